/*
 * Assigns UserInfoFragment's six menu rows, logout button and name label from an inflated layout,
 * in the form ButterKnife.bind uses. The constructor resolves each id in source and casts it. A
 * missing view or a wrong type therefore fails at bind time rather than later as a null field.
 * unbind reverses these assignments and may run only once per binding.
 */
package cdss.guide.cerebrovascular;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        // The description string names the field in the failure message when its view cannot be
        // found or cast.
        target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
        target.mBookmarksLayout = Utils.findRequiredViewAsType(source, R.id.bookmarks_layout, "field 'mBookmarksLayout'", LinearLayout.class);
        target.mNotesLayout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'mNotesLayout'", LinearLayout.class);
        target.mPrivacyAgreementLayout = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_layout, "field 'mPrivacyAgreementLayout'", LinearLayout.class);
        target.mLicenseAgreementLayout = Utils.findRequiredViewAsType(source, R.id.license_agreement_layout, "field 'mLicenseAgreementLayout'", LinearLayout.class);
        target.mFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'mFeedbackLayout'", LinearLayout.class);
        target.mLogoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'mLogoutButton'", Button.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // The first unbind clears target, so a repeat call throws IllegalStateException;
        // afterwards every bound field is null, and handlers that touch them must not run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordLayout = null;
        target.mBookmarksLayout = null;
        target.mNotesLayout = null;
        target.mPrivacyAgreementLayout = null;
        target.mLicenseAgreementLayout = null;
        target.mFeedbackLayout = null;
        target.mLogoutButton = null;
        target.mUsername = null;
    }
}
