/*
 * Looks up the three text views of a thesis row in the source view and stores them in the holder's
 * fields, then sets them to null on unbind. The constructor must run before unbind, and a second
 * unbind throws.
 */
package cdss.guide.cerebrovascular.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class ThesisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThesisAdapter.ViewHolder target;

  @UiThread
  public ThesisAdapter$ViewHolder_ViewBinding(ThesisAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in its message.
    target.id = Utils.findRequiredViewAsType(source, R.id.thesis_id, "field 'id'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.thesis_content, "field 'content'", TextView.class);
    target.viewMore = Utils.findRequiredViewAsType(source, R.id.view_abstract, "field 'viewMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThesisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id = null;
    target.content = null;
    target.viewMore = null;
  }
}
