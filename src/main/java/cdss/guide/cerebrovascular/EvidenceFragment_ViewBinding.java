/*
 * Binds EvidenceFragment's table row, content text and evidence-level container to views found
 * under the fragment's root view, and nulls them on unbind. There is only one constructor, taking
 * an explicit source view, because a fragment has no window of its own to search from.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EvidenceFragment_ViewBinding implements Unbinder {
  private EvidenceFragment target;

  @UiThread
  public EvidenceFragment_ViewBinding(EvidenceFragment target, View source) {
    this.target = target;

    // tableRowView is declared as a plain View, so no type check is done for it.
    target.tableRowView = Utils.findRequiredView(source, R.id.table_row, "field 'tableRowView'");
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTV'", TextView.class);
    target.mEvidenceLayout = Utils.findRequiredViewAsType(source, R.id.evidence_level_parent, "field 'mEvidenceLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvidenceFragment target = this.target;
    // Clearing the target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableRowView = null;
    target.contentTV = null;
    target.mEvidenceLayout = null;
  }
}
