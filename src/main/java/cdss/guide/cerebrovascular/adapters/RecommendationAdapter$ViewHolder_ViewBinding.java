/*
 * Binds the four text fields of RecommendationAdapter's row holder, including the button that
 * opens the evidence screen, to their views by id. Each lookup fails during construction if the
 * view is missing or not a TextView, so a mismatched layout fails when the row is created rather
 * than later. unbind nulls all four fields and refuses to run twice.
 */
package cdss.guide.cerebrovascular.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cdss.guide.cerebrovascular.R;

public class RecommendationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendationAdapter.ViewHolder target;

  @UiThread
  public RecommendationAdapter$ViewHolder_ViewBinding(RecommendationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recommendation = Utils.findRequiredViewAsType(source, R.id.recommendation, "field 'recommendation'", TextView.class);
    target.recommendationLevel = Utils.findRequiredViewAsType(source, R.id.recommendation_level, "field 'recommendationLevel'", TextView.class);
    target.evidence = Utils.findRequiredViewAsType(source, R.id.evidence_level, "field 'evidence'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendation = null;
    target.recommendationLevel = null;
    target.evidence = null;
    target.button = null;
  }
}
