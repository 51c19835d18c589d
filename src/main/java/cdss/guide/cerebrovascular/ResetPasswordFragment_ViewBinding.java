/*
 * Binds ResetPasswordFragment's password field and submit button to views under the given source
 * view, and clears them on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  @UiThread
  public ResetPasswordFragment_ViewBinding(ResetPasswordFragment target, View source) {
    this.target = target;

    // Both lookups require the id to be present under source with the stated type.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'mPassword'", TextInputEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second unbind fails here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.submitButton = null;
  }
}
