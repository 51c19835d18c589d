/*
 * Collects a verification code in six single-character boxes for the mobile number passed in the
 * arguments. A TextSwitcher counts down from 120 seconds alongside them. Text watchers on each box
 * move focus forward or back as characters are typed or deleted. A full code in the last box, or
 * the keyboard's done action there, calls validateToken, which posts the number and joined code to
 * the backend. The outcome goes to the hosting TokenActivity through onVerifySuccess or
 * onVerifyFailed. mActivity is set only when the host is a TokenActivity, and onResume and
 * onDestroy rely on it.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFragment extends Fragment {
    public static final String TAG = "tokenFragment";

    @BindView(R.id.first_digit)
    EditText firstDigit;
    @BindView(R.id.second_digit)
    EditText secondDigit;
    @BindView(R.id.third_digit)
    EditText thirdDigit;
    @BindView(R.id.fourth_digit)
    EditText fourthDigit;
    @BindView(R.id.fifth_digit)
    EditText fifthDigit;
    @BindView(R.id.sixth_digit)
    EditText sixthDigit;
    @BindView(R.id.timer)
    TextSwitcher timer;

    private String mMobileNumber;
    private TokenActivity mActivity;
    /**
     * Seconds still to show; each timer tick displays this value and then decrements it.
     */
    private int timeLeft = 120;
    /**
     * Digit boxes in input order; this order drives focus movement and the order in which getToken
     * joins the digits.
     */
    private List<EditText> views;
    /**
     * Created once in onResume and cancelled either when the countdown passes zero or in
     * onDestroy.
     */
    private Timer mTimer;

    /**
     * Supplies the TextView children the TextSwitcher flips between: centred, with the platform's
     * default text appearance.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            t.setTextAppearance(getContext(), android.R.style.TextAppearance);
            return t;
        }
    };


    /**
     * Packs the mobile number into the arguments bundle under "mobile_number", which onCreate
     * reads back into mMobileNumber.
     */
    static TokenFragment newInstance(String mobile) {
        TokenFragment fragment = new TokenFragment();
        Bundle args = new Bundle();
        args.putString("mobile_number", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    static TokenFragment newInstance(String mobile, String registerType) {
        TokenFragment fragment = new TokenFragment();
        Bundle args = new Bundle();
        args.putString("mobile_number", mobile);
        args.putString("register_type", registerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMobileNumber = getArguments().getString("mobile_number");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_token, container, false);
        ButterKnife.bind(this, v);
        // The factory has to be installed before the first setCurrentText, otherwise the switcher
        // has no TextView to write into.
        timer.setFactory(mFactory);
        // Shows the starting value at once, matching the initial timeLeft of 120.
        timer.setCurrentText("120s");
        views = new ArrayList<>();
        views.add(firstDigit);
        views.add(secondDigit);
        views.add(thirdDigit);
        views.add(fourthDigit);
        views.add(fifthDigit);
        views.add(sixthDigit);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (EditText editText: views) {
            setListener(editText);
        }

        // The done action on the last box submits whatever has been typed, even if earlier boxes
        // are still empty; returning true marks the action as handled.
        sixthDigit.setOnEditorActionListener((v, actionId, event) -> {
           if (actionId == EditorInfo.IME_ACTION_DONE) {
               validateToken();
               return true;
           }
           return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts focus on the first box and forces the soft keyboard up so typing can start
        // immediately; this goes through mActivity, so the host must be a TokenActivity.
        firstDigit.setFocusableInTouchMode(true);
        firstDigit.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // The null check keeps a second timer from starting when the fragment resumes after a
        // pause; the existing countdown simply continues.
        if (mTimer == null) {
            mTimer = new Timer();
            startTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        mTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TokenActivity) {
            mActivity = (TokenActivity) context;
        }
    }

    /**
     * Returns the box after currentView, or currentView itself when it is the last box, so focus
     * never runs past the sixth box.
     */
    private EditText getNextView(EditText currentView) {
        if (views.indexOf(currentView) == views.size() - 1)
            return currentView;

        return views.get(views.indexOf(currentView) + 1);
    }

    /**
     * Returns the box before currentView, or currentView itself when it is the first box.
     */
    private EditText getPreviousView(EditText currentView) {
        if (views.indexOf(currentView) == 0)
            return currentView;

        return views.get(views.indexOf(currentView) - 1);
    }

    private void setListener(EditText view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit first drops focus from the edited box, then hands it to a neighbour.
                // Example: typing 4 into the third box moves focus to the fourth; clearing the
                // third box moves it back to the second.
                view.clearFocus();
                if (view.getText().toString().trim().length() > 0) {
                    // A character in the sixth box submits only when the joined code is exactly
                    // six characters, e.g. 123456; if an earlier box is empty the length falls
                    // short and getNextView leaves focus on the sixth box.
                    if (view.getId() == sixthDigit.getId() && getToken().length() == views.size()) {
                        validateToken();
                        view.requestFocus();
                    } else {
                        getNextView(view).requestFocus();
                    }
                } else {
                    getPreviousView(view).requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Joins box contents in views order; an empty box adds nothing, so the result can be shorter
     * than six characters.
     */
    private String getToken() {
        StringBuilder token = new StringBuilder();
        for (EditText editText: views) {
            token.append(editText.getText().toString());
        }

        return token.toString();
    }

    private void validateToken() {
        // The mobile number and current code go into the URL built by BackendConfig; the response
        // is parsed as a JSON object whose integer status field decides the outcome.
        AndroidNetworking.post(BackendConfig.getValidationUrl(mMobileNumber, getToken()))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Drops the result when no TokenActivity is attached to receive it.
                        if (mActivity == null)
                            return;

                        try {
                            // Status 100 is success, and the code is re-read from the boxes at
                            // response time and passed on; any other status is failure. A response
                            // without an integer status throws JSONException, which is caught, so
                            // neither callback runs.
                            if (response.getInt("status") == 100) {
                                mActivity.onVerifySuccess(getToken());
                            } else {
                                mActivity.onVerifyFailed();
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Request errors are printed, and the activity is told the check failed.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        System.out.println(error.getResponse());
                        if (mActivity != null)
                            mActivity.onVerifyFailed();
                    }
                });
    }

    private void startTimer() {
        // First tick runs at once, then every 1000 ms on the Timer's background thread. The view
        // update is posted to the UI thread because views may only be changed there.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks that fire while no activity is attached do nothing, so timeLeft does not
                // drop during that time.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Post-decrement shows the current value, then lowers it. The first tick
                        // shows 120s and leaves 119; after 0s is shown, timeLeft becomes -1 and
                        // the timer is cancelled, giving 121 ticks.
                        timer.setCurrentText(timeLeft-- + "s");
                        if (timeLeft < 0) {
                            mTimer.cancel();
                        }
                    });
                }
            }
        }, 0, 1000);
    }
}
