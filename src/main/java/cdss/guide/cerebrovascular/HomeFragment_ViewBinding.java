/*
 * Fills HomeFragment's three view fields by id from the inflated view passed to ButterKnife.bind,
 * and sets them back to null on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout mismatch fails at bind time instead of later as a null field.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLayout'",
            LinearLayout.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout,
            "field 'mSearchLayout'", ConstraintLayout.class);
        target.mKeywordSearchButton = Utils.findRequiredViewAsType(source, R.id.search_keyword,
            "field 'mKeywordSearchButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because target is cleared to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayout = null;
        target.mSearchLayout = null;
        target.mKeywordSearchButton = null;
    }
}
