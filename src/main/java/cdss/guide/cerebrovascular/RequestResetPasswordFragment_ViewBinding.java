/*
 * Binds RequestResetPasswordFragment's phone-number field and token button to views under the
 * fragment's inflated view, and clears them on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RequestResetPasswordFragment_ViewBinding implements Unbinder {
  private RequestResetPasswordFragment target;

  @UiThread
  public RequestResetPasswordFragment_ViewBinding(RequestResetPasswordFragment target,
      View source) {
    this.target = target;

    // Both views must exist under source with these types. Otherwise the lookup reports the quoted
    // field name.
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mobileNumber'", TextView.class);
    target.getTokenButton = Utils.findRequiredViewAsType(source, R.id.token_button, "field 'getTokenButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestResetPasswordFragment target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumber = null;
    target.getTokenButton = null;
  }
}
