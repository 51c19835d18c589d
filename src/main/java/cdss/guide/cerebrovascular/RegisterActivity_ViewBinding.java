/*
 * Connects RegisterActivity's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each view by id under a root view and assigns it to the matching field.
 * unbind nulls those same fields and works only once per binding object.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // When no root is given, the search starts at the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the stated type. The quoted text
    // names the field in the error raised when it does not.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.click_to_login, "field 'loginButton'", TextView.class);
    target.tokenButton = Utils.findRequiredViewAsType(source, R.id.token_button, "field 'tokenButton'", Button.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobileNumber'", TextView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'organization'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.viewPrivacyAgreementButton = Utils.findRequiredViewAsType(source, R.id.privacy_button, "field 'viewPrivacyAgreementButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because target is cleared first, a second unbind call fails with this exception instead of
    // repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views once unbound.
    target.loginButton = null;
    target.tokenButton = null;
    target.mobileNumber = null;
    target.organization = null;
    target.position = null;
    target.email = null;
    target.name = null;
    target.viewPrivacyAgreementButton = null;
  }
}
