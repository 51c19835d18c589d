package cdss.guide.cerebrovascular;

import android.os.Bundle;
import android.widget.TextView;

public class UserPrivacyAgreementActivity extends ToolbarActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("隐私协议");
    TextView text = new TextView(this);
    text.setPadding(32, 32, 32, 32);
    text.setText(R.string.privacy_agreement);
    setContentView(text);
  }
}
