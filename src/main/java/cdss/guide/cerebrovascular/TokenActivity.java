/*
 * Hosts a TokenFragment for requesting and checking a verification code, then acts on a successful
 * check according to the flow that launched it. onCreate reads an optional JSON-encoded
 * RegisterUser and a mobile number from the intent. It picks the fragment factory by whether user
 * data is present, and reads the register and reset-password flags. onVerifySuccess either posts
 * the user's details to the backend register URL or opens ResetPasswordActivity with the number.
 * onVerifyFailed only shows a toast.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cdss.guide.cerebrovascular.config.BackendConfig;
import cdss.guide.cerebrovascular.models.RegisterUser;
import cdss.guide.cerebrovascular.ui.login.LoginActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenActivity extends FragmentActivity {
    /**
     * Both constants are intent extra keys for boolean flags that choose what a verified code
     * triggers.
     */
    public static final String TYPE_RESET_PASSWORD = "reset_password_type";
    public static final String TYPE_REGISTER = "register_type";

    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String USER = "User";

    private String mMobileNumber;
    private RegisterUser mUser;
    private TokenFragment mFragment;
    private boolean requestFromRegister;
    private boolean requestFromResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);
        setTitle("获取验证码");

        Intent intent = getIntent();
        String stringObject = intent.getStringExtra(USER);
        // Gson returns null for a missing extra, so mUser is set only when user data was passed
        // in.
        mUser = new Gson().fromJson(stringObject, RegisterUser.class);
        mMobileNumber = intent.getStringExtra(MOBILE_NUMBER);

        // Without user data the fragment gets only the number. Otherwise it gets the number and
        // the raw JSON string, not the parsed object.
        mFragment = stringObject == null ? TokenFragment.newInstance(mMobileNumber) :
                TokenFragment.newInstance(intent.getStringExtra(MOBILE_NUMBER), stringObject);

        // Both flags default to false when the extra is absent.
        requestFromRegister = intent.getBooleanExtra(TYPE_REGISTER, false);
        requestFromResetPassword = intent.getBooleanExtra(TYPE_RESET_PASSWORD, false);
        addFragment(R.id.fragment, mFragment, "tokenFragment");
    }

    protected void onVerifySuccess(String code) {
        // Register is checked first, so it wins if both flags are set. With neither flag set, a
        // verified code does nothing.
        if (requestFromRegister) {
            registerUser(code);
            // The request is asynchronous, so this toast shows before the server replies.
            Toast.makeText(TokenActivity.this, "注册中", Toast.LENGTH_SHORT).show();
        } else if (requestFromResetPassword) {
            Intent intent = new Intent(TokenActivity.this,
                    ResetPasswordActivity.class);

            // The request type travels as the enum's ordinal, so the receiver must map the int
            // back using the same constant order.
            intent.putExtra("request_type", ResetPasswordActivity.RequestType.RESET.ordinal());
            intent.putExtra("reset_mobile_number", mMobileNumber);
            startActivity(intent);
        }
    }

    protected void onVerifyFailed() {
        Toast.makeText(TokenActivity.this, "failed", Toast.LENGTH_SHORT).show();
    }

    private void registerUser(String code) {
        // The keys are the field names sent in the body of the registration request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trueName", mUser.getName());
            jsonObject.put("hospName", mUser.getHospital());
            jsonObject.put("title", mUser.getPosition());
            jsonObject.put("emailAddr", mUser.getEmail());
            jsonObject.put("mobile", mUser.getMobileNumber());
            jsonObject.put("password", mUser.getPassword());
        } catch (JSONException e) {
        }

        // Posts the JSON body to the register URL. One of the two callbacks below handles the
        // reply.
        AndroidNetworking.post(BackendConfig.getRegisterUrl())
                .addJSONObjectBody(jsonObject) // posting json
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String message;
                                try {
                                    int status = response.getInt("status");
                                    // Status 100 counts as success and opens LoginActivity. Any
                                    // other status shows the server's own message.
                                    if (status == 100) {
                                        message = "注册成功";
                                        Context context = getApplicationContext();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    } else message = response.getString("message");

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    System.out.println(e.toString());
                                    Toast.makeText(getApplicationContext(), "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Network or HTTP failures show the same generic failure text as
                                // an unreadable reply.
                                Toast.makeText(getApplicationContext(), "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                );

    }

}
