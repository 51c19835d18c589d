/*
 * Sets and clears KeywordActivity.mRecyclerView. The one-argument constructor searches the
 * activity's whole window from its decor view, and unbind nulls the field again.
 */
package cdss.guide.cerebrovascular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;

public class KeywordActivity_ViewBinding implements Unbinder {
  private KeywordActivity target;

  @UiThread
  public KeywordActivity_ViewBinding(KeywordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeywordActivity_ViewBinding(KeywordActivity target, View source) {
    this.target = target;

    // Fails at once if the source has no view with id recycler_view, or if that view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeywordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
