/*
 * Shows a modal captcha dialog and talks to the backend for it. showDialog must run first: it
 * stores the activity, inflates the layout and binds the views into the annotated fields. Only
 * then can the refresh button call getCaptchaImage, which reads the stored login username from
 * preferences to build its request URL. Submitting fires an asynchronous POST to the validation
 * URL. Both requests report back through listener callbacks.
 */
package cdss.guide.cerebrovascular.models;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.config.BackendConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaDialog {

  @BindView(R.id.captcha_image)
  ImageView mCaptchaImage;

  @BindView(R.id.captcha_refresh_button)
  Button mCaptchaRefreshButton;

  @BindView(R.id.captcha_code)
  EditText mCaptchaCode;

  @BindView(R.id.submit)
  Button mSubmitButton;

  private Activity mActivity;

  /**
   * Stores the activity before any listener can fire, because getCaptchaImage reads preferences
   * through mActivity.
   */
  public void showDialog(Activity activity, String msg) {
    mActivity = activity;
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Back presses and outside taps do not dismiss it; submitting does.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_captcha);
    // The bound views live in the dialog's layout, so bind after it is inflated
    ButterKnife.bind(this, dialog);

    // Each tap sends a fresh captcha request and does not wait for the previous one to finish.
    mCaptchaRefreshButton.setOnClickListener(v -> getCaptchaImage());

    // The dialog closes as soon as the request is queued, without waiting for the asynchronous
    // reply.
    mSubmitButton.setOnClickListener(v -> {
      validateCaptcha();
      dialog.dismiss();
    });

    dialog.show();
  }

  private void getCaptchaImage() {
    SharedPreferences prefs = mActivity.getSharedPreferences(
        "LoginUserData",
        Context.MODE_PRIVATE
    );
    // With no saved username this is the empty string, which still goes into the captcha URL.
    String username = prefs.getString("username", "");
    String url = BackendConfig.getCaptchaUrl(username);
    // POST with no body; the result arrives later on one of the listener callbacks.
    AndroidNetworking.post(url)
        .build()
        .getAsJSONObject(new JSONObjectRequestListener() {
          @Override
          public void onResponse(JSONObject response) {
            try {
              // Expects an integer "status" field; a missing or non-integer value raises
              // JSONException, which the catch below absorbs.
              int status = response.getInt("status");
            } catch (JSONException e) {

            }
          }

          @Override
          public void onError(ANError anError) {
          }
        });
  }

  private void validateCaptcha() {
    // POST to the validation URL with no body attached.
    String url = BackendConfig.getCaptchaValidationUrl();
    AndroidNetworking.post(url)
        .build()
        .getAsJSONObject(new JSONObjectRequestListener() {
          @Override
          public void onResponse(JSONObject response) {

          }

          @Override
          public void onError(ANError anError) {

          }
        });
  }
}
