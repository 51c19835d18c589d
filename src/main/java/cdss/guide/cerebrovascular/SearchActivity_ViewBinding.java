/*
 * Binds five views of a SearchActivity to its fields by looking each id up under a root view, and
 * sets those fields back to null on unbind. The one-argument constructor takes the activity
 * window's decor view as that root. A binding can be cleared once; a second unbind call throws
 * IllegalStateException.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the top of the window's view tree, so every id set by the activity's
    // content view can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the named type, and the quoted field name labels the failure
    // when it does not.
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    target.mCancelTextIcon = Utils.findRequiredViewAsType(source, R.id.cancel_icon, "field 'mCancelTextIcon'", ImageView.class);
    target.mCancelSearchButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelSearchButton'", TextView.class);
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragmentLayout'", FrameLayout.class);
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.no_search_result, "field 'mInfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.mSearchText = null;
    target.mCancelTextIcon = null;
    target.mCancelSearchButton = null;
    target.mFragmentLayout = null;
    target.mInfoText = null;
  }
}
