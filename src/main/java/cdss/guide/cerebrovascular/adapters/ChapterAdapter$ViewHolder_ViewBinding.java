/*
 * Connects the five view fields of ChapterAdapter's row holder to the views of an inflated row,
 * and clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type, failing at once if a view is absent or of another type. unbind nulls every field
 * and may run only once.
 */
package cdss.guide.cerebrovascular.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class ChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterAdapter.ViewHolder target;

  @UiThread
  public ChapterAdapter$ViewHolder_ViewBinding(ChapterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.expand_field, "field 'button'", LinearLayout.class);
    target.indexIcon = Utils.findRequiredViewAsType(source, R.id.root_index_icon, "field 'indexIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layer_text, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'icon'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.indexIcon = null;
    target.title = null;
    target.icon = null;
    target.image = null;
  }
}
