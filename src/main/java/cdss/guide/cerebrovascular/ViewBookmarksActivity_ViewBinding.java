/*
 * Sets ViewBookmarksActivity.mRecyclerView from the view tree, starting at the window's decor view
 * when only the activity is given, and nulls it again in unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;

public class ViewBookmarksActivity_ViewBinding implements Unbinder {
  private ViewBookmarksActivity target;

  @UiThread
  public ViewBookmarksActivity_ViewBinding(ViewBookmarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewBookmarksActivity_ViewBinding(ViewBookmarksActivity target, View source) {
    this.target = target;

    // Fails immediately when no RecyclerView with id recycler_view is under source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBookmarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so calling unbind twice throws.
    this.target = null;

    target.mRecyclerView = null;
  }
}
