/*
 * Opens a plain text page titled 隐私协议 holding the privacy_agreement string, through
 * ToolbarActivity.showText.
 */
package cdss.guide.cerebrovascular;

import android.os.Bundle;

public class UserPrivacyAgreementActivity extends ToolbarActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showText("隐私协议", R.string.privacy_agreement);
  }
}
