/*
 * Attaches the single text field of KeywordAdapter's row holder to the view with id keyword,
 * failing if the row lacks it or it is not a TextView. unbind clears the field and throws if
 * called a second time.
 */
package cdss.guide.cerebrovascular.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class KeywordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KeywordAdapter.ViewHolder target;

  @UiThread
  public KeywordAdapter$ViewHolder_ViewBinding(KeywordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeywordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
