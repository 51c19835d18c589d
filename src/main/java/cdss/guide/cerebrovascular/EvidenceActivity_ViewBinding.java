/*
 * Binds EvidenceActivity's navigation bar and thesis container to views found by id under a root
 * view, and nulls them on unbind. The one-argument constructor uses the activity's decor view as
 * that root.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EvidenceActivity_ViewBinding implements Unbinder {
  private EvidenceActivity target;

  @UiThread
  public EvidenceActivity_ViewBinding(EvidenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvidenceActivity_ViewBinding(EvidenceActivity target, View source) {
    this.target = target;

    // mNavBar is declared as a plain View, so it is found without a type check, unlike mLayout.
    target.mNavBar = Utils.findRequiredView(source, R.id.evidence_nav_bar, "field 'mNavBar'");
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvidenceActivity target = this.target;
    // Clearing the target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBar = null;
    target.mLayout = null;
  }
}
