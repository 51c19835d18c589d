/*
 * Opens a plain text page titled 许可协议 holding the license_agreement string, through
 * ToolbarActivity.showText.
 */
package cdss.guide.cerebrovascular;

import android.os.Bundle;

public class LicenseAgreementActivity extends ToolbarActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showText("许可协议", R.string.license_agreement);
  }
}
