/*
 * Sets IndexActivity's navBarView by id when bound and clears it on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IndexActivity_ViewBinding implements Unbinder {

    private IndexActivity target;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        // The one-argument form searches the window's decor view, which contains everything set
        // through setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target, View source) {
        this.target = target;

        target.navBarView = Utils.findRequiredView(source, R.id.index_nav_bar, "field 'navBarView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        IndexActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navBarView = null;
    }
}
