/*
 * Shows the saved search keywords in a list, with one button that first reveals the whole list and
 * then erases it. onCreateView binds the views, builds a HistoryFileHelper from the view's
 * context, fills the list from the history file, and only then wires the button, because the
 * button setup reads the adapter made in the step before. The host context must implement
 * OnHistoryClickListener, or attaching fails with a RuntimeException. The button's visible label
 * holds the state that decides what a click does.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.SearchHistoryAdapter;
import cdss.guide.cerebrovascular.utils.HistoryFileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment responsibility is to show all the relevant history
 * consisting of what users search up before
 *
 * Users may be able to delete the history
 */
public class SearchHistoryFragment extends Fragment {
    public static final String FRAGMENT_TAG = "searchHistory";

    private Context mContext;
    private HistoryFileHelper mHistoryFileHelper;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.additional_feature)
    TextView mAdditionalButton;

    private SearchHistoryAdapter mAdapter;

    /**
     * Set in onAttach from the host context.
     */
    private OnHistoryClickListener mListener;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Binding must happen before inflateSearchHistory and the button setup, which both use the
        // bound views.
        ButterKnife.bind(this, root);
        mContext = root.getContext();
        mHistoryFileHelper = new HistoryFileHelper(mContext);

        // Must run first: setOnAdditionalButtonClickListener calls mAdapter.getItemCount(), so
        // mAdapter must not be null.
        inflateSearchHistory();
        setOnAdditionalButtonClickListener();

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHistoryClickListener) {
            mListener = (OnHistoryClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Lets the host receive a keyword picked from the history list.
     */
    public interface OnHistoryClickListener {
        void onHistorySelected(String keyword);
    }

    /**
     * Get the history file's content and show
     *
     * Sometimes may be no result
     */
    private void inflateSearchHistory() {
        try {
            // On IOException the adapter is still created, with an empty list, so the item-count
            // check in the button setup finds zero and hides the button.
            List<String> arrayList = mHistoryFileHelper.retrieveHistory();
            mAdapter = new SearchHistoryAdapter(mContext, arrayList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

        } catch (IOException e) {
            // An unreadable file shows no history.
            mAdapter = new SearchHistoryAdapter(mContext, new ArrayList<>());
        }
    }

    /**
     * Set the button's functionality
     *
     * Note that there are two types:
     * 1. show the rest of the histories
     * 2. delete history
     *
     * To show the second function, it requires that
     * all the history are shown
     *
     */
    private void setOnAdditionalButtonClickListener() {
        // An empty history hides the button and sets no click handler.
        if (mAdapter.getItemCount() == 0) mAdditionalButton.setVisibility(View.GONE);
        else {
            mAdditionalButton.setVisibility(View.VISIBLE);
            mAdditionalButton.setOnClickListener(view -> {
                // A label equal to get_all_history (case ignored) means the list is still limited,
                // so this click lifts the limit and relabels the button to clear_history. Any
                // other label means the list is full and the click clears it.
                if (mAdditionalButton.getText().toString().equalsIgnoreCase(getString(R.string.get_all_history))) {
                    mAdapter.setHasDisplayLimit(false);
                    mAdapter.notifyDataSetChanged();
                    mAdditionalButton.setText(R.string.clear_history);
                } else {
                    /// it will be the "clear history" button
                    try {
                        // The file is written with an empty list before the adapter is emptied. If
                        // the write throws, the list and the label stay as they were.
                        mHistoryFileHelper.saveHistory(new ArrayList<>());
                        mAdapter.setList(new ArrayList<>());
                        mAdapter.notifyDataSetChanged();
                        // With the label back at get_all_history, the next click takes the first
                        // branch again.
                        mAdditionalButton.setText(R.string.get_all_history);
                    } catch (IOException e) {
                    }
                }
                // Runs after either branch, even when clearing the history failed.
                hideKeyboard();
            });
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the button, using the button's window
     * token.
     */
    private void hideKeyboard() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mAdditionalButton.getWindowToken(), 0);
    }


}
