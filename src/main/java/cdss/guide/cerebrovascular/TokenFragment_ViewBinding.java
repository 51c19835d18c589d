/*
 * Assigns TokenFragment's six digit boxes and countdown switcher from an inflated layout, in the
 * form ButterKnife.bind uses. The constructor looks up each id in source and casts it to the
 * field's type, failing there when a view is absent or of the wrong type. unbind releases the same
 * seven fields.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TokenFragment_ViewBinding implements Unbinder {
    private TokenFragment target;

    @UiThread
    public TokenFragment_ViewBinding(TokenFragment target, View source) {
        this.target = target;

        target.firstDigit = Utils.findRequiredViewAsType(source, R.id.first_digit, "field 'firstDigit'", EditText.class);
        target.secondDigit = Utils.findRequiredViewAsType(source, R.id.second_digit, "field 'secondDigit'", EditText.class);
        target.thirdDigit = Utils.findRequiredViewAsType(source, R.id.third_digit, "field 'thirdDigit'", EditText.class);
        target.fourthDigit = Utils.findRequiredViewAsType(source, R.id.fourth_digit, "field 'fourthDigit'", EditText.class);
        target.fifthDigit = Utils.findRequiredViewAsType(source, R.id.fifth_digit, "field 'fifthDigit'", EditText.class);
        target.sixthDigit = Utils.findRequiredViewAsType(source, R.id.sixth_digit, "field 'sixthDigit'", EditText.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TokenFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating; the fields are
        // then nulled so the fragment stops holding views from a discarded layout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstDigit = null;
        target.secondDigit = null;
        target.thirdDigit = null;
        target.fourthDigit = null;
        target.fifthDigit = null;
        target.sixthDigit = null;
        target.timer = null;
    }
}
