/*
 * Binds the history fragment's RecyclerView and button to its fields from the root view the caller
 * passes in, and sets them back to null on unbind. A binding can be cleared once; a second unbind
 * throws IllegalStateException.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  @UiThread
  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    // Both lookups must find a view of the given type under source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdditionalButton = Utils.findRequiredViewAsType(source, R.id.additional_feature, "field 'mAdditionalButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind call fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mAdditionalButton = null;
  }
}
