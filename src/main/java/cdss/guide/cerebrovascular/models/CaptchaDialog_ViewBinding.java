/*
 * Links CaptchaDialog's four annotated view fields to views in a given root view, and clears those
 * links again. The constructor fills the fields; unbind empties them and may be called only once
 * per binding.
 */
package cdss.guide.cerebrovascular.models;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  @UiThread
  public CaptchaDialog_ViewBinding(CaptchaDialog target, View source) {
    this.target = target;

    target.mCaptchaImage = Utils.findRequiredViewAsType(source, R.id.captcha_image, "field 'mCaptchaImage'", ImageView.class);
    target.mCaptchaRefreshButton = Utils.findRequiredViewAsType(source, R.id.captcha_refresh_button, "field 'mCaptchaRefreshButton'", Button.class);
    target.mCaptchaCode = Utils.findRequiredViewAsType(source, R.id.captcha_code, "field 'mCaptchaCode'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaptchaImage = null;
    target.mCaptchaRefreshButton = null;
    target.mCaptchaCode = null;
    target.mSubmitButton = null;
  }
}
