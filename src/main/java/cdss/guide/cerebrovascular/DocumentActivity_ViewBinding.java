/*
 * Binds three TextView fields of DocumentActivity to views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as that
 * root.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // The decor view is the top of the activity window, so the lookups reach every view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
    this.target = target;

    target.mThesisId = Utils.findRequiredViewAsType(source, R.id.thesis_id, "field 'mThesisId'", TextView.class);
    target.mThesisName = Utils.findRequiredViewAsType(source, R.id.thesis_name, "field 'mThesisName'", TextView.class);
    target.mThesisAbstract = Utils.findRequiredViewAsType(source, R.id.thesis_abstract, "field 'mThesisAbstract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThesisId = null;
    target.mThesisName = null;
    target.mThesisAbstract = null;
  }
}
