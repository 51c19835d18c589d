/*
 * Binds FeedbackActivity's feedback input and submit button to views found by id under a root
 * view, and nulls them on unbind.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searching from the decor view covers the whole activity layout. Any missing or wrongly
        // typed view makes findRequiredViewAsType fail at bind time.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    FeedbackActivity target = this.target;
        // Clearing the target first makes any second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedback = null;
        target.submitButton = null;
    }
}
