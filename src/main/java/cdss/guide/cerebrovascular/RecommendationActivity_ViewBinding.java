/*
 * Binds RecommendationActivity's mLayout to the view with id linear_layout and clears it again on
 * unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecommendationActivity_ViewBinding implements Unbinder {
  private RecommendationActivity target;

  @UiThread
  public RecommendationActivity_ViewBinding(RecommendationActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendationActivity_ViewBinding(RecommendationActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is of another type.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationActivity target = this.target;
    // A second unbind fails at once with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
