package cdss.guide.cerebrovascular;

import android.os.Bundle;
import android.widget.TextView;

public class LicenseAgreementActivity extends ToolbarActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("许可协议");
    TextView text = new TextView(this);
    text.setPadding(32, 32, 32, 32);
    text.setText(R.string.license_agreement);
    setContentView(text);
  }
}
