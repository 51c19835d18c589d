/*
 * Lists the keywords available at one level of a keyword tree. The keyword paths are the keys of a
 * map that ResourceHelper caches, loading it from the database on first use. At the root level the
 * first word of every path is listed; otherwise it is the word that follows the parent keywords
 * passed in KEYWORDS. Results keep the map's key order and drop duplicates. The adapter receives
 * the parent keywords on each resume, and the database helper is closed when the activity is
 * destroyed.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.KeywordAdapter;
import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KeywordActivity extends ToolbarActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GuideDatabaseHelper mGuideDatabaseHelper;

    private KeywordAdapter mAdapter;
    /**
     * Intent extras: ROOT_LAYER true lists first-level words, and otherwise KEYWORDS must carry
     * the parent path, since its size is read directly.
     */
    public static final String ROOT_LAYER = "rootLayer";
    public static final String KEYWORDS = "keywords";
    private boolean isRootLayer;
    private List<String> mParentKeywords;
    private String mRootKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword);

        setTitle("关键字搜索");

        ButterKnife.bind(this);

        mGuideDatabaseHelper = GuideDatabaseHelper.getInstance();
        Intent intent = getIntent();

        isRootLayer = intent.getBooleanExtra(ROOT_LAYER, false);
        mParentKeywords = intent.getStringArrayListExtra(KEYWORDS);

        mAdapter = new KeywordAdapter(this, getKeywords());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Copies the values in index order, which SparseArray keeps sorted by key; a null array gives
     * null.
     */
    public static <C> List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }

        List<C> arrayList = new ArrayList<C>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }

        return arrayList;
    }

    private List<String> getKeywords() {
        // The map is loaded from the database only while the ResourceHelper copy is null, and
        // later calls reuse the cached copy.
        if (ResourceHelper.getInstance().getKeywordRecommendationItems() == null) {
            ResourceHelper
                .getInstance()
                .setKeywordRecommendationItems(mGuideDatabaseHelper.getAllKeywordRecommendations());
        }
        LinkedHashMap<List<String>, List<RecommendationItem>> maps = ResourceHelper
            .getInstance()
            .getKeywordRecommendationItems();
        List<String> result = new ArrayList<>();

        if (isRootLayer) {
            for (List<String> list : maps.keySet()) {
                // Example: the keys [A, B], [A, C] and [D] give the list [A, D].
                String word = list.get(0);
                if (!result.contains(word)) {
                    result.add(word);
                }
            }
        } else {
            for (List<String> list : maps.keySet()) {
                int parentKeywordSize = mParentKeywords.size();
                // Example: with parents [A, B], the key [A, B, C] contributes C, while the key [A,
                // B] is skipped because it has no word after the parent path.
                if (list.size() > parentKeywordSize &&
                    list.subList(0, parentKeywordSize).containsAll(mParentKeywords)) {
                    String word = list.get(parentKeywordSize);
                    if (!result.contains(word)) {
                        result.add(word);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter gets the parent path on every resume, after being built in onCreate with
        // only the keyword list.
        mAdapter.setParentKeywords(mParentKeywords);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper obtained in onCreate once the activity is gone.
        mGuideDatabaseHelper.close();
    }
}
