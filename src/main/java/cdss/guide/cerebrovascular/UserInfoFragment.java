/*
 * Builds the user profile page: the signed-in display name, menu rows that each open another
 * screen, and a logout button. Each row's click handler repaints every row white, highlights the
 * tapped row, then starts its activity. onResume repaints all rows white so the highlight is gone
 * when the user comes back. The display name and logout both use the "LoginUserData" shared
 * preferences file, which logout empties before returning to the login screen.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.ui.login.LoginActivity;

public class UserInfoFragment extends Fragment {
    public static final String TAG = "UserInfo";

    @BindView(R.id.password_layout)
    LinearLayout mPasswordLayout;

    @BindView(R.id.bookmarks_layout)
    LinearLayout mBookmarksLayout;

    @BindView(R.id.notes_layout)
    LinearLayout mNotesLayout;

    @BindView(R.id.privacy_agreement_layout)
    LinearLayout mPrivacyAgreementLayout;

    @BindView(R.id.license_agreement_layout)
    LinearLayout mLicenseAgreementLayout;

    @BindView(R.id.feedback_layout)
    LinearLayout mFeedbackLayout;

    @BindView(R.id.logout_button)
    Button mLogoutButton;

    @BindView(R.id.username)
    TextView mUsername;

    private Context mContext;
    private SharedPreferences mPreferences;

    public UserInfoFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Views must be bound before setListeners and the name lookup touch them.
        ButterKnife.bind(this, v);
        setListeners();
        // The same fallback name is used when there is no host activity and when the preferences
        // hold no displayName.
        String displayName = "普通用户";
        if (getActivity() != null) {
            mPreferences = getActivity().getSharedPreferences("LoginUserData", Context.MODE_PRIVATE);
            displayName = mPreferences.getString("displayName", "普通用户");
        }
        mUsername.setText(displayName);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the highlight left on the row that was tapped before leaving for another screen.
        resetBackgroundColor();
    }

    /**
     * Sets all six menu rows to white; click handlers call this before highlighting one row, so at
     * most one row shows the highlight.
     */
    private void resetBackgroundColor() {
        mPasswordLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mBookmarksLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mNotesLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mPrivacyAgreementLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mLicenseAgreementLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mFeedbackLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Wires one handler per row plus one for logout; each setter dereferences a bound view, so
     * this runs only after ButterKnife.bind.
     */
    private void setListeners() {
        setChangePasswordListener();
        setViewBookmarksListener();
        setViewNotesListener();
        setViewPrivacyAgreementListener();
        setViewLicenseAgreementListener();
        setFeedbackListener();
        setLogoutListener();
    }

    private void setChangePasswordListener() {
        mPasswordLayout.setOnClickListener(v -> {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
        });
    }

    private void setViewBookmarksListener() {
        mBookmarksLayout.setOnClickListener(v -> {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            // Bookmarks and notes share ViewBookmarksActivity. The VIEW_TYPE extra selects which
            // list it shows.
            Intent intent = new Intent(getContext(), ViewBookmarksActivity.class);
            intent.putExtra(ViewBookmarksActivity.VIEW_TYPE, ViewBookmarksActivity.BOOKMARK);
            startActivity(intent);
        });
    }

    private void setViewNotesListener() {
        mNotesLayout.setOnClickListener(v -> {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            Intent intent = new Intent(getContext(), ViewBookmarksActivity.class);
            intent.putExtra(ViewBookmarksActivity.VIEW_TYPE, ViewBookmarksActivity.NOTE);
            startActivity(intent);
        });
    }

    private void setViewPrivacyAgreementListener() {
        mPrivacyAgreementLayout.setOnClickListener(v -> {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            startActivity(new Intent(getContext(), UserPrivacyAgreementActivity.class));
        });
    }

    private void setViewLicenseAgreementListener() {
        mLicenseAgreementLayout.setOnClickListener(v ->  {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            startActivity(new Intent(getContext(), LicenseAgreementActivity.class));
        });
    }

    private void setFeedbackListener() {
        mFeedbackLayout.setOnClickListener(v -> {
            resetBackgroundColor();
            v.setBackgroundColor(getResources().getColor(R.color.onClickColor));
            startActivity(new Intent(getContext(), FeedbackActivity.class));
        });
    }

    private void setLogoutListener() {
        mLogoutButton.setOnClickListener(v -> {
            resetBackgroundColor();
            // Without a context the preferences cannot be opened, so logout does nothing.
            if (getContext() == null)
                return;
            // Clearing removes every key in LoginUserData, including displayName, so the next
            // profile page falls back to the default name; apply writes in the background.
            getContext()
                    .getSharedPreferences("LoginUserData", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();

            Intent intent = new Intent(getContext(), LoginActivity.class);
            // CLEAR_TOP reuses a LoginActivity already in the task and removes the activities
            // above it; finishing the host as well keeps the profile screen off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            if (getActivity() != null)
                getActivity().finish();
        });

    }
}
