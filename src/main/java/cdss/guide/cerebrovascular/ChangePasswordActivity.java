package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;

/**
 * Sets a new password for the signed-in number, and finishes instead of returning to login.
 */
public class ChangePasswordActivity extends ResetPasswordActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getIntent().putExtra(REQUEST_TYPE, RequestType.RESET.ordinal())
        .putExtra(RESET_MOBILE_NUMBER, getSharedPreferences("LoginUserData", Context.MODE_PRIVATE).getString("username", ""))
        .putExtra(ResetPasswordFragment.ACTIVITY_REDIRECT, false);
    super.onCreate(savedInstanceState);
    setTitle("修改密码");
  }
}
