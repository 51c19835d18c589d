/*
 * Shows the recommendations for one chapter path as table rows. Each row holds an item's
 * recommendation, its grade and evidence level, and a button that opens EvidenceActivity.
 * Arguments carry the root name, the path and a keyword flag. onCreateView builds the first table,
 * and the host activity calls update with a new path to clear and rebuild it. Rows share
 * mAlternateRow for gray shading, which is reset before each build.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.RecommendationAdapter;
import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecommendationTableFragment extends Fragment {

    public static final String ROOT_NAME = "root_name";
    public static final String MENU_LIST = "menu_list";
    public static final String ITEM_NAME = "item_name";
    public static final String FROM_KEYWORD = "from_keyword";
    static final String FRAGMENT_TAG = "recommendation_table";

    private String mRootName;
    private String mItemName;
    private List<String> mMenuList;
    private boolean isFromKeyword = false;
    /**
     * Flips with each inserted row, so every second row is gray.
     */
    private boolean mAlternateRow = false;

    private RecommendationAdapter mAdapter;

    @BindView(R.id.table_layout) TableLayout mTableLayout;

    private GuideDatabaseHelper mGuideDatabaseHelper;

    static RecommendationTableFragment newInstance(String rootName, List<String> menuList){
        RecommendationTableFragment fragment = new RecommendationTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOT_NAME, rootName);
        // The path is copied into a new ArrayList because the bundle stores ArrayLists.
        bundle.putStringArrayList(MENU_LIST, new ArrayList<>(menuList));

        fragment.setArguments(bundle);
        return fragment;
    }

    static RecommendationTableFragment newInstance(String rootName, List<String> menuList, boolean isFromKeyword){
        RecommendationTableFragment fragment = new RecommendationTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOT_NAME, rootName);
        bundle.putStringArrayList(MENU_LIST, new ArrayList<>(menuList));
        bundle.putBoolean(FROM_KEYWORD, isFromKeyword);

        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRootName = getArguments().getString(ROOT_NAME);
            mMenuList = getArguments().getStringArrayList(MENU_LIST);
            isFromKeyword = getArguments().getBoolean(FROM_KEYWORD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_recommendation_table, container, false);

            ButterKnife.bind(this, view);


            mGuideDatabaseHelper = GuideDatabaseHelper.getInstance();

            // A recreated view starts its table unshaded again.
            mAlternateRow = false;
            // The first load adds rows without clearing the table.
            retrieveRecommendationData(false);

            return view;
        } catch (Exception e){
            System.out.println("WHAT IS THIS ERROR: " + e);
            throw e;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The helper taken in onCreateView is closed when the fragment detaches.
        mGuideDatabaseHelper.close();
    }

    /**
     * Called by the host with a new path. Unlike the first load, this one removes the existing
     * rows before adding the new ones.
     */
    void update(String rootName, final List<String> menuList){
        mRootName = rootName;
        mMenuList = menuList;
        mAlternateRow = false;
        retrieveRecommendationData(true);
    }

    /**
     * Copies up to three path levels into fixed slots and fills the rest with null, so the path
     * [A, B] queries A, B, null. Keyword launches query without the root name.
     */
    private void retrieveRecommendationData(boolean isUpdate){
        List<RecommendationItem> items;
        String[] menu = new String[3];
        int menuSize = mMenuList.size();
        int i;
        for (i = 0; i <menuSize; i++){
            menu[i] = mMenuList.get(i);
        }

        for (; i < menu.length; i++) {
            menu[i] = null;
        }

        if (isFromKeyword){
            items = mGuideDatabaseHelper
                    .getRecommendationsFromKeyword(menu[0], menu[1], menu[2]);
        }else {
            items = mGuideDatabaseHelper
                    .getRecommendations(mRootName, menu[0], menu[1], menu[2]);
        }

        inflateTableRows(items, isUpdate);
    }

    private void insertTableRow(final RecommendationItem item){
        final TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.custom_table_row, null);

        final TextView recommendationTextView = tableRow.findViewById(R.id.recommendation);
        final TextView levelTextView = tableRow.findViewById(R.id.recommendation_level);
        final TextView evidenceTextView = tableRow.findViewById(R.id.evidence_level);
        TextView button = tableRow.findViewById(R.id.button);

        button.setOnClickListener(view -> {
            Intent i = new Intent(getContext(), EvidenceActivity.class);

            // The item goes to EvidenceActivity as a JSON string under the key
            // recommendation_item.
            i.putExtra("recommendation_item", new Gson().toJson(item));
            view.getContext().startActivity(i);

        });

        recommendationTextView.setText(item.getRecommendation());

        // Both calls shade the recommendation cell gray, so rows 2, 4, 6 and so on get it.
        if (mAlternateRow) {
            recommendationTextView.setBackgroundResource(R.color.gray);
            recommendationTextView.setBackgroundColor(getResources().getColor(R.color.gray));
            mAlternateRow = false;
        } else {
            mAlternateRow = true;
        }


        levelTextView.setText(item.getRecommendationLevel());
        evidenceTextView.setText(item.getEvidenceLevel());

        // Appends the row at the end of the table.
        mTableLayout.addView(tableRow, mTableLayout.getChildCount());
    }

    private void inflateTableRows(final List<RecommendationItem> items, boolean update){
        if (update){
            mTableLayout.removeAllViews();
        }
        // The full item list is stored in ResourceHelper before the rows are built.
        ResourceHelper.getInstance().setRecommendationItems(items);

        for (final RecommendationItem item : items){
            insertTableRow(item);
        }
    }
}
