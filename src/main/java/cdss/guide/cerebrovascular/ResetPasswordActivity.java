/*
 * Hosts the password-reset flow in a single container and picks the first fragment from the
 * intent. A RESET request shows ResetPasswordFragment for a given mobile number; any other request
 * shows RequestResetPasswordFragment. ResetPasswordFragment calls the protected methods back to
 * leave or restart the flow.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cdss.guide.cerebrovascular.ui.login.LoginActivity;

public class ResetPasswordActivity extends FragmentActivity {

  public static final String REQUEST_TYPE = "request_type";
  public static final String RESET_MOBILE_NUMBER = "reset_mobile_number";
  private boolean redirect;

  public enum RequestType {
    REQUEST, RESET
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    setTitle("重置密码");

    Fragment fragment;
    String fragmentTag;

    // The request type arrives as an enum ordinal. If the extra is missing it defaults to REQUEST,
    // so an intent with no extras starts at the phone-number step.
    int requestType = getIntent().getIntExtra(REQUEST_TYPE, RequestType.REQUEST.ordinal());
    if (requestType == RequestType.RESET.ordinal()) {
      String mobileNumber = getIntent().getStringExtra(RESET_MOBILE_NUMBER);
      // If the redirect extra is missing it defaults to true. The fragment then goes to login or
      // back to the request step after a reset, instead of closing.
      boolean redirect = getIntent().getBooleanExtra(ResetPasswordFragment.ACTIVITY_REDIRECT, true);
      fragment = ResetPasswordFragment.newInstance(mobileNumber, redirect);
      fragmentTag = ResetPasswordFragment.TAG;
    } else {
      fragment = new RequestResetPasswordFragment();
      fragmentTag = RequestResetPasswordFragment.TAG;
    }

    addFragment(R.id.fragment, fragment, fragmentTag);
  }

  protected void backToLogin() {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
  }

  protected void backToRequestResetPassword() {
    // Swaps whatever fragment is in the container for a new phone-number step.
    replaceFragment(R.id.fragment, new RequestResetPasswordFragment(), RequestResetPasswordFragment.TAG);
  }

  protected void finishResetPasswordActivity() {
    finish();
  }

}
