/*
 * Binds SubChapterFragment.recyclerView to the MultiLevelRecyclerView found under a given root
 * view, and releases it in unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.multilevelview.MultiLevelRecyclerView;

public class SubChapterFragment_ViewBinding implements Unbinder {
  private SubChapterFragment target;

  @UiThread
  public SubChapterFragment_ViewBinding(SubChapterFragment target, View source) {
    this.target = target;

    // Needs a view with id multilevel_recycler_view of that class under source; otherwise this
    // fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.multilevel_recycler_view, "field 'recyclerView'", MultiLevelRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws.
    this.target = null;

    target.recyclerView = null;
  }
}
