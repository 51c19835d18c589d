/*
 * Shows the results of one search. newInstance stores the results as a JSON string, together with
 * the keyword, in the argument bundle. onCreate parses that JSON with Gson into a list of
 * RecommendationItem, and onCreateView hands the list and the keyword to a SearchResultAdapter
 * shown in a vertical linear list. Nothing changes the list after the fragment is created.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.SearchResultAdapter;
import cdss.guide.cerebrovascular.models.RecommendationItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items found for a search keyword
 */
public class SearchResultFragment extends Fragment {
    public static final String FRAGMENT_TAG = "searchResult";
    public static final String KEYWORD = "keyword";

    private static final String RESULT_LIST = "result_list";
    /**
     * Stays an empty list when the fragment has no arguments; onCreate replaces it otherwise.
     */
    private List<RecommendationItem> mList = new ArrayList<>();
    private String mSearchKeyword;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SearchResultAdapter mAdapter;

    /**
     * Since the list will not be mutable and be used only once,
     * there will not be any listener attached
     *
     * @param resultList - the list of results into the fragment, as JSON
     * @param searchWord - the searched keyword
     * @return this fragment
     */
    public static SearchResultFragment newInstance(String resultList, String searchWord) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle args = new Bundle();
        // Passing the results as one JSON string means the bundle needs only string entries. The
        // arguments stay with the fragment, so a recreated fragment can parse them again.
        args.putString(RESULT_LIST, resultList);
        args.putString(KEYWORD, searchWord);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            String stringObject = getArguments().getString(RESULT_LIST);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RecommendationItem objects and not plain maps.
            mList = new Gson().fromJson(stringObject, new TypeToken<List<RecommendationItem>>() {
            }.getType());
            mSearchKeyword = getArguments().getString(KEYWORD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, root);
        // The layout manager is set before inflateSearchResults attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        inflateSearchResults(root.getContext());
        return root;
    }

    private void inflateSearchResults(Context context) {
        // The adapter receives the list parsed in onCreate and the keyword together.
        mAdapter = new SearchResultAdapter(context, mList, mSearchKeyword);
        mRecyclerView.setAdapter(mAdapter);
    }

}
