/*
 * Binds RecommendationTableFragment's mTableLayout to the table_layout view inside the given
 * fragment view, and clears it on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecommendationTableFragment_ViewBinding implements Unbinder {
  private RecommendationTableFragment target;

  @UiThread
  public RecommendationTableFragment_ViewBinding(RecommendationTableFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TableLayout.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationTableFragment target = this.target;
    // Unbinding twice throws instead of clearing a field that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
  }
}
