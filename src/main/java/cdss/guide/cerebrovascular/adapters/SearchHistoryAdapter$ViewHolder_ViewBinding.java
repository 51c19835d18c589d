/*
 * Connects SearchHistoryAdapter's row holder to the history text and the remove icon of the
 * inflated search_history row. Construction fails if either id is missing or belongs to another
 * view type. unbind clears both fields and throws when called again.
 */
package cdss.guide.cerebrovascular.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.search_history_text, "field 'text'", TextView.class);
    target.binIcon = Utils.findRequiredViewAsType(source, R.id.history_remove, "field 'binIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.binIcon = null;
  }
}
