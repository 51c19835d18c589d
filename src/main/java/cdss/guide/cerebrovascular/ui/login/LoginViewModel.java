/*
 * Registers itself as LoginDataSource's listener, so each outcome passes through here before
 * reaching the view given at construction. Success is stored first and then forwarded; failure is
 * forwarded unchanged.
 */
package cdss.guide.cerebrovascular.ui.login;

import android.content.Context;

import cdss.guide.cerebrovascular.data.LoginDataSource;
import cdss.guide.cerebrovascular.data.Result;
import cdss.guide.cerebrovascular.data.model.LoggedInUser;

/**
 * Logs in through LoginDataSource and keeps the signed-in user in "LoginUserData": username is
 * the mobile number, displayName the user's name.
 */
public class LoginViewModel implements LoginDataSource.OnLoginListener {
    private final Context mContext;
    private final LoginDataSource.OnLoginListener mView;
    private final LoginDataSource mDataSource = new LoginDataSource();

    public LoginViewModel(Context context, LoginDataSource.OnLoginListener view) {
        mContext = context;
        mView = view;
    }

    public void login(String username, String password) {
        // Passes this object, not the view, as the listener.
        mDataSource.login(mContext, this, username, password);
    }

    @Override
    public void onLoginSuccess(Result<LoggedInUser> result) {
        // Success results arrive as Result.Success, whose data is the logged-in user.
        LoggedInUser user = ((Result.Success<LoggedInUser>) result).getData();
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // screen can read username straight away.
        mContext.getSharedPreferences("LoginUserData", Context.MODE_PRIVATE)
                .edit()
                .putString("username", user.getUserId())
                .putString("displayName", user.getDisplayName())
                .apply();
        mView.onLoginSuccess(result);
    }

    @Override
    public void onLoginFailed() {
        mView.onLoginFailed();
    }
}
