/*
 * Lets the user set a new password for a mobile number passed in through the fragment arguments,
 * and posts the number and password to the backend's forget-password endpoint. newInstance stores
 * the number and a redirect flag, onCreate reads them back, onAttach keeps the hosting
 * ResetPasswordActivity, and resetPassword sends the request. The backend's status and the
 * redirect flag together decide whether the host goes back to login, returns to the request step,
 * or closes.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;
import cdss.guide.cerebrovascular.utils.PasswordValidation;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment {

  static final String TAG = "ResetPassword";

  public static final String MOBILE_NUMBER = "mobile_number";
  /**
   * Argument key that ResetPasswordActivity also reads as an intent extra, so both layers share
   * one name.
   */
  public static final String ACTIVITY_REDIRECT = "activity_redirect";

  @BindView(R.id.edit_text_password)
  TextInputEditText mPassword;
  @BindView(R.id.submit)
  Button submitButton;
  private String mMobileNumber;
  /**
   * Set only when the host is a ResetPasswordActivity. The reply handler calls this activity's
   * methods, so the fragment depends on that host.
   */
  private ResetPasswordActivity mActivity;
  private boolean redirect;

  /**
   * The values go through the arguments bundle, which Android keeps when it recreates the
   * fragment.
   */
  static ResetPasswordFragment newInstance(String mobileNumber, boolean redirect) {
    ResetPasswordFragment fragment = new ResetPasswordFragment();
    Bundle args = new Bundle();
    args.putString(MOBILE_NUMBER, mobileNumber);
    args.putBoolean(ACTIVITY_REDIRECT, redirect);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mMobileNumber stays null and redirect keeps its field default of false.
    if (getArguments() != null) {
      mMobileNumber = getArguments().getString(MOBILE_NUMBER);
      // Defaults to true when the arguments hold no redirect key.
      redirect = getArguments().getBoolean(ACTIVITY_REDIRECT, true);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
    ButterKnife.bind(this, view);

    submitButton.setOnClickListener(v -> {
      resetPassword();
    });
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ResetPasswordActivity) {
      mActivity = (ResetPasswordActivity) context;
    }
  }

  private void resetPassword() {
    // The password is checked locally with PasswordValidation before any request is made. A
    // rejected password only shows a toast.
    if (!PasswordValidation.isValidPassword(mPassword.getText().toString())) {
      Toast.makeText(getContext(), "密码不符合要求",
          Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject content = new JSONObject();
        // The request body holds the mobile number from the arguments under "mobile" and the new
        // password under "password".
        content.put("mobile", mMobileNumber);
        content.put("password", mPassword.getText().toString());

        AndroidNetworking.post(BackendConfig.getForgetPasswordUrl())
            .addJSONObjectBody(content)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
              @Override
              public void onResponse(JSONObject response) {
                String message;
                try {
                  int status = response.getInt("status");
                  // Status 100 means success. With redirect true, success goes to the login screen
                  // and failure goes back to the phone-number step. With redirect false, both
                  // outcomes just close the activity.
                  if (status == 100) {
                    message = "重置密码成功";
                    if (redirect) {
                      mActivity.backToLogin();
                    } else {
                      mActivity.finishResetPasswordActivity();
                    }
                  } else {
                    message = "重置密码失败";
                    if (redirect) {
                      mActivity.backToRequestResetPassword();
                    } else {
                      mActivity.finishResetPasswordActivity();
                    }
                  }

                  // The result toast is shown after navigation has already been started.
                  Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                }
              }

              @Override
              public void onError(ANError anError) {
                // A network or server error shows the failure message but leaves this screen in
                // place, so the user can submit again.
                Toast.makeText(getContext(), "重置密码失败", Toast.LENGTH_SHORT).show();
              }
            });
      } catch (JSONException e) {

      }
    }
  }
}
