/*
 * Sends a mobile number and password as a JSON body to the login endpoint and reports the outcome
 * to the given LoginViewModel through its success or failure method. The callbacks run
 * asynchronously, after login has returned. A response counts as success only when its status is
 * 100 and its respObj holds every field read. Any other status, a missing field, a network error,
 * or an exception while building the request ends in onLoginFailed.
 */
package cdss.guide.cerebrovascular.data;

import android.content.Context;

import cdss.guide.cerebrovascular.config.BackendConfig;
import cdss.guide.cerebrovascular.data.model.LoggedInUser;
import cdss.guide.cerebrovascular.ui.login.LoginViewModel;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that handles authentication w/ login credentials and retrieves user information.
 */
public class LoginDataSource {

    public void login(Context context, LoginViewModel loginViewModel, String username, String password) {
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("mobile", username);
            requestObj.put("password", password);
            AndroidNetworking
                    .post(BackendConfig.getLoginUrl())
                    .addJSONObjectBody(requestObj)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing status or respObj key throws JSONException, which the
                                // catch below reports as a failed login.
                                if (response.getInt("status") == 100) {
                                    JSONObject jsonObject = response.getJSONObject("respObj");
                                    // The user id is the mobile number that was typed in, not a
                                    // value from the response. The fields trueName, hospName and
                                    // title fill the display name, hospital and position.
                                    LoggedInUser user =
                                            new LoggedInUser(username , jsonObject.getString("trueName"), jsonObject.getString("hospName"), jsonObject.getString("title"), jsonObject.getString("email"));
                                    loginViewModel.onLoginSuccess(new Result.Success<>(user));
                                } else {
                                    loginViewModel.onLoginFailed();
                                }

                            } catch (JSONException e) {
                                loginViewModel.onLoginFailed();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loginViewModel.onLoginFailed();
                        }
                    });
        } catch (Exception e) {
            System.out.println(e.getMessage());
            loginViewModel.onLoginFailed();
        }
    }

    public void logout() {
    }

    public interface OnLoginListener {
        void onLoginSuccess(Result<LoggedInUser> result);

        void onLoginFailed();
    }
}
