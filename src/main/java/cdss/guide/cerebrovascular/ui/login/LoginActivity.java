/*
 * Collects the mobile number and password on tap and passes them to LoginViewModel, which answers
 * through this activity's OnLoginListener methods. Success opens MainActivity and finishes this
 * screen; failure shows a toast and leaves the form as it was. The register and forgot-password
 * buttons open their own screens on top.
 */
package cdss.guide.cerebrovascular.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cdss.guide.cerebrovascular.MainActivity;
import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.RegisterActivity;
import cdss.guide.cerebrovascular.ResetPasswordActivity;
import cdss.guide.cerebrovascular.ToolbarActivity;
import cdss.guide.cerebrovascular.data.LoginDataSource;
import cdss.guide.cerebrovascular.data.Result;
import cdss.guide.cerebrovascular.data.model.LoggedInUser;

public class LoginActivity extends ToolbarActivity implements LoginDataSource.OnLoginListener {

    private LoginViewModel mLoginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");

        // This activity serves as both context and listener; the view model stores the user before
        // calling onLoginSuccess.
        mLoginViewModel = new LoginViewModel(this, this);
        EditText mobile = findViewById(R.id.mobile_number);
        EditText password = findViewById(R.id.password);

        findViewById(R.id.login).setOnClickListener(v ->
                mLoginViewModel.login(mobile.getText().toString(), password.getText().toString()));
        findViewById(R.id.register).setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.forget_password).setOnClickListener(v ->
                startActivity(new Intent(this, ResetPasswordActivity.class)));
    }

    @Override
    public void onLoginSuccess(Result<LoggedInUser> result) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps back from returning to the login form.
        finish();
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
    }
}
