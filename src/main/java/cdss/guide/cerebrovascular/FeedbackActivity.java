/*
 * Screen where a user types feedback and submits it. Each click on submit reads the current text,
 * builds a JSON body with the stored username and that text, and posts it asynchronously to the
 * URL from BackendConfig. The outcome is shown only as a short toast on success or on failure.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends ToolbarActivity {
    @BindView(R.id.feedback)
    EditText feedback;
    @BindView(R.id.submit)
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("用户反馈及意见");
        }
        ButterKnife.bind(this);
        // The text is read at click time, so each click sends whatever the field holds at that
        // moment.
        submitButton.setOnClickListener(v -> submitFeedback(feedback.getText().toString()));
    }

    private void submitFeedback(String text) {
        SharedPreferences prefs = getSharedPreferences(
                "LoginUserData", Context.MODE_PRIVATE);
        // If this check returns, nothing is sent and no toast is shown.
        if (prefs == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // Sent as an empty string when no username is stored under "username".
            body.put("mobile", prefs.getString("username", ""));
            body.put("feedback", text);
        } catch (JSONException e) {
        }
        // The post does not block this method; the listener below is called once the request
        // completes or fails.
        AndroidNetworking.post(BackendConfig.getUserFeedbackUrl())
                 .addJSONObjectBody(body)
                 .build()
                 .getAsJSONObject(new JSONObjectRequestListener(){
                     @Override
                     public void onResponse(JSONObject response) {
                         Toast.makeText(FeedbackActivity.this.getApplicationContext(),
                                "提交成功", Toast.LENGTH_SHORT).show();
                     }
                     @Override
                     public void onError(ANError anError) {
                         Toast.makeText(FeedbackActivity.this.getApplicationContext(),
                                "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                     }
        });
    }
}
