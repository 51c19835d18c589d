/*
 * Starts a password reset by asking the backend to send a verification code to the entered phone
 * number. It then opens TokenActivity with that number and reset_password_type set to true. A
 * button click drives the flow: sendVerificationCode posts the request, and goToTokenActivity
 * builds the intent.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestResetPasswordFragment extends Fragment {

  /**
   * Tag under which ResetPasswordActivity adds or replaces this fragment in its container.
   */
  static final String TAG = "RequestResetPassword";

  @BindView(R.id.phone_number)
  TextView mobileNumber;
  @BindView(R.id.token_button)
  Button getTokenButton;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_request_reset_password, container,false);
    // Views are bound against the freshly inflated view, so the fields can be used only after this
    // call.
    ButterKnife.bind(this, view);

    getTokenButton.setOnClickListener(v -> {
      sendVerificationCode();
    });

    return view;
  }

  private void goToTokenActivity() {
    Intent intent = new Intent(getActivity(), TokenActivity.class);
    intent.putExtra("mobile_number", mobileNumber.getText().toString());
    intent.putExtra("reset_password_type", true);
    startActivity(intent);
  }

  private void sendVerificationCode() {
    AndroidNetworking.post(BackendConfig.getRequestTokenUrl(mobileNumber.getText().toString()))
        .build().getAsJSONObject(new JSONObjectRequestListener() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          int state = response.getInt("status");
          // Only a status of 100 moves on. Any other status, or a reply without an integer status,
          // leaves the user on this screen with no message.
          if (state == 100) {
            goToTokenActivity();
          }
        } catch (JSONException e) {
        }
      }

      @Override
      public void onError(ANError anError) {
        // A failed request also opens the token screen, the same as a status of 100.
        goToTokenActivity();
      }
    });
  }
}
