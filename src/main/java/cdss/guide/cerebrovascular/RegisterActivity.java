/*
 * Collects a user's name, organization, position, email and mobile number, asks the backend to
 * send a verification code to that number, and then passes the entered data to TokenActivity. The
 * token button starts the flow: validateForm gates the request, sendVerificationCode posts it, and
 * goToTokenActivity builds the intent, using createUser to turn the form into JSON. The login and
 * privacy links only start other screens.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;
import cdss.guide.cerebrovascular.models.RegisterUser;
import cdss.guide.cerebrovascular.ui.login.LoginActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RegisterActivity extends ToolbarActivity {

  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.organization)
  TextView organization;
  @BindView(R.id.position)
  TextView position;
  @BindView(R.id.email)
  TextView email;
  @BindView(R.id.mobile_number)
  TextView mobileNumber;
  @BindView(R.id.click_to_login)
  TextView loginButton;
  @BindView(R.id.token_button)
  Button tokenButton;
  @BindView(R.id.privacy_button)
  TextView viewPrivacyAgreementButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);

    // Binding has to come after setContentView, because the views are looked up in the inflated
    // layout. The annotated fields stay null until this call.
    ButterKnife.bind(this);

    setTitle("注册");

    loginButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), LoginActivity.class)));

    tokenButton.setOnClickListener(v -> {
      // If any field is empty, no request is sent, and the toast is the only feedback.
      if (validateForm()) {
        sendVerificationCode();
      } else {
        Toast.makeText(getApplicationContext(), "请填入每一项", Toast.LENGTH_SHORT).show();
      }
    });

    viewPrivacyAgreementButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), UserPrivacyAgreementActivity.class)));

  }

  /**
   * Returns true only when all five fields are non-empty. Whitespace counts as content, so a field
   * that holds a single space passes.
   */
  private boolean validateForm() {
    return !name.getText().toString().isEmpty() &&
        !organization.getText().toString().isEmpty() && !position.getText().toString().isEmpty() &&
        !email.getText().toString().isEmpty() && !mobileNumber.getText().toString().isEmpty();
  }

  private RegisterUser createUser() {
    RegisterUser u = new RegisterUser();
    u.setName(name.getText().toString());
    u.setEmail(email.getText().toString());
    u.setHospital(organization.getText().toString());
    u.setPosition(position.getText().toString());
    u.setMobileNumber(mobileNumber.getText().toString());
    u.setPassword("default999");
    return u;
  }

  private void sendVerificationCode() {
    // The mobile number is read when the request is sent and goes into the request URL. The
    // response body is never inspected.
    AndroidNetworking.post(BackendConfig.getRequestTokenUrl(mobileNumber.getText().toString())).build().getAsJSONObject(new JSONObjectRequestListener() {
      @Override
      public void onResponse(JSONObject response) {
        // The form is checked again when the reply arrives, because fields can be edited while the
        // request is pending.
        if (validateForm()) {
          goToTokenActivity();
        } else {
          Toast.makeText(getApplicationContext(), "请输入每一项", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onError(ANError anError) {
        // A failed request also opens the token screen, so the user gets there whether or not the
        // backend answered.
        goToTokenActivity();
      }
    });
  }

  private void goToTokenActivity() {
    Intent intent = new Intent(getApplicationContext(), TokenActivity.class);
    // TokenActivity receives three extras: the mobile number, the form serialized with Gson under
    // "User", and register_type set to true.
    intent.putExtra("mobile_number", mobileNumber.getText().toString());
    intent.putExtra("User", new Gson().toJson(createUser()));
    intent.putExtra("register_type", true);
    startActivity(intent);
  }

}
