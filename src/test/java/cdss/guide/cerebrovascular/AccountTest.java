/*
 * Drives the account screens end to end against the SERVER backend: login, sign-up and password
 * reset by SMS code, password change, the user page and the captcha dialog. Helpers seed accounts
 * over HTTP, type into fields, enter codes digit by digit and poll the main looper until toasts or
 * new activities appear. Each test starts from the launcher, so which first screen opens depends
 * on whether a username is stored.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import cdss.guide.cerebrovascular.models.CaptchaDialog;
import cdss.guide.cerebrovascular.ui.login.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /** Registers a user on the server stand-in, as an earlier sign-up would have. */
    private static void registered(String mobile, String password) throws Exception {
        // Posts the sign-up JSON straight to /user/reg, bypassing the app's form.
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.getUrl() + "/user/reg").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("trueName", "李医生").put("hospName", "第一医院").put("title", "主治医师")
                    .put("emailAddr", "li@example.org").put("mobile", mobile).put("password", password)
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, so the account
        // exists before the test goes on.
        connection.getResponseCode();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("LoginUserData", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls because the toast comes only after the server answers.
     */
    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitForStart() {
        // Peeks so the intent stays in place for the follow call that comes next.
        waitFor("an activity to start", () -> peekStarted() != null);
    }

    private static void enterCode(TokenActivity activity, String code) {
        int[] boxes = {R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit, R.id.fifth_digit, R.id.sixth_digit};
        // One digit goes in each box, so the code must have six characters; the idle after lets
        // the screen react to the full code.
        for (int i = 0; i < 6; i++) ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        idle();
    }

    /**
     * With no username stored, the launcher opens login, which is then started.
     */
    private static LoginActivity loginScreen() {
        launch();
        return follow(LoginActivity.class);
    }

    @Test
    public void loginRefusesWrongPasswordThenStoresUserAndOpensHome() throws Exception {
        registered("13900000001", "secret123");
        LoginActivity login = loginScreen();
        type(login, R.id.mobile_number, "13900000001");
        type(login, R.id.password, "wrong999");
        click(login, "登录");
        // A wrong password only shows a toast: the screen stays and nothing new starts.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(nextStarted());

        type(login, R.id.password, "secret123");
        click(login, "登录");
        waitFor("login", login::isFinishing);
        // The stored username is the mobile number, and the display name comes from the
        // registration above.
        assertEquals("13900000001", prefs().getString("username", null));
        assertEquals("李医生", prefs().getString("displayName", null));
        follow(MainActivity.class);
    }

    @Test
    public void signUpWithSmsCode() {
        click(loginScreen(), "注册新账号");
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, "获取验证码");
        // Empty fields are caught on the device, so the toast is already there without waiting and
        // no code screen opens.
        assertEquals("请填入每一项", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        type(register, R.id.name, "王医生");
        type(register, R.id.organization, "第二医院");
        type(register, R.id.position, "住院医师");
        type(register, R.id.email, "wang@example.org");
        type(register, R.id.mobile_number, "13900000002");
        click(register, "获取验证码");
        waitForStart();
        TokenActivity token = follow(TokenActivity.class);
        String code = SERVER.codeFor("13900000002");
        // Picks a six-digit code that differs from the server's: 111111 when the real one is
        // 000000, and 000000 otherwise.
        enterCode(token, code.equals("000000") ? "111111" : "000000");
        waitForToast("failed");

        enterCode(token, code);
        waitForStart();
        follow(LoginActivity.class);
        assertEquals("王医生", SERVER.user("13900000002").optString("trueName"));
        // Nothing was typed as a password, and the test expects the server to hold default999 for
        // the new account.
        assertEquals("default999", SERVER.user("13900000002").optString("password"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        registered("13900000003", "secret123");
        click(loginScreen(), "忘记密码");
        ResetPasswordActivity request = follow(ResetPasswordActivity.class);
        type(request, R.id.phone_number, "13900000003");
        click(request, "获取验证码");
        waitForStart();
        TokenActivity token = follow(TokenActivity.class);
        enterCode(token, SERVER.codeFor("13900000003"));
        waitForStart();
        // After the code is accepted, the app reopens the reset screen to take the new password.
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);

        type(reset, R.id.edit_text_password, "abc");
        click(reset, "提交");
        // A three-letter password is refused locally with a toast before any request.
        assertEquals("密码不符合要求", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_text_password, "newpass123");
        click(reset, "提交");
        waitForStart();
        follow(LoginActivity.class);
        assertEquals("newpass123", SERVER.user("13900000003").optString("password"));
    }

    private MainActivity userPage(String mobile) {
        // Signs in by writing the preferences directly instead of going through the login form.
        signIn(mobile, "李医生");
        launch();
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.navigation_user).performClick();
        idle();
        return main;
    }

    @Test
    public void passwordIsChangedForSignedInNumber() throws Exception {
        registered("13900000004", "secret123");
        MainActivity main = userPage("13900000004");
        click(main, "修改密码");
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.edit_text_password, "changed456");
        click(change, "提交");
        waitFor("the change to finish", change::isFinishing);
        assertEquals("changed456", SERVER.user("13900000004").optString("password"));
        // Changing the password finishes the screen without opening login, so the user stays
        // signed in.
        assertNull("stays signed in", nextStarted());
    }

    @Test
    public void userPageShowsNameSendsFeedbackAgreementsAndLogsOut() {
        MainActivity main = userPage("13900000005");
        assertTrue(texts(main).contains("李医生"));

        click(main, "用户反馈及意见");
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        type(feedback, R.id.feedback, "希望增加更多章节");
        click(feedback, "提交");
        waitForToast("提交成功");
        // The latest feedback the server received carries the stored mobile number.
        JSONObject sent = SERVER.feedback().get(SERVER.feedback().size() - 1);
        assertEquals("13900000005", sent.optString("mobile"));
        assertEquals("希望增加更多章节", sent.optString("feedback"));

        click(main, "隐私协议");
        assertTrue(texts(follow(UserPrivacyAgreementActivity.class)).contains(app().getString(R.string.privacy_agreement)));
        click(main, "许可协议");
        assertTrue(texts(follow(LicenseAgreementActivity.class)).contains(app().getString(R.string.license_agreement)));

        click(main, "退出登录");
        // Logging out removes username, finishes the home screen and opens login.
        assertFalse(prefs().contains("username"));
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void captchaSubmitClosesTheDialog() {
        // Shows the dialog over a login screen with an empty string argument; submit must dismiss
        // it.
        new CaptchaDialog().showDialog(start(LoginActivity.class), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
