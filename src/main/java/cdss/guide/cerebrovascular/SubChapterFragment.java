/*
 * Shows the chapter tree under one root chapter as an expandable multi-level list. When opened
 * from a search, it also expands the path that leads to the matched chapter. onCreate reads the
 * root name and, for the search variant, the keyword and a list of chapter names forming the path.
 * setAdapter fetches the root's children from GuideDatabaseHelper, wraps them under a new root
 * chapter at level 0, stores that one-item list in ResourceHelper and installs a ChapterAdapter.
 * openItems then walks the stored tree along the path and toggles the groups it finds. The host
 * must implement OnFragmentInteractionListener, and it is called once the activity is created.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.ChapterAdapter;
import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import com.multilevelview.MultiLevelRecyclerView;
import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubChapterFragment#newInstance} factory method to
 * create an instance of this fragment.
 * This fragment displays the chapter tree below a root chapter
 * <p>
 */
public class SubChapterFragment extends Fragment {
    static final String FRAGMENT_TAG = "document_layer";
    public static final String KEYWORD = "keyword";
    public static final String FROM_KEYWORD = "from_keyword";
    public static final String ROOT_LAYER = "root_layer";
    public static final String TARGET_LAYER = "target_layer";

    /**
     * True only when the three-argument newInstance set it. It decides whether the adapter gets
     * the keyword and whether openItems expands anything.
     */
    private boolean isFromKeyword;

    private String mRootLayer, mKeyword;
    /**
     * Chapter names, outermost first, forming the path to open. onCreate replaces this list with
     * the bundle entry, which is null after the one-argument newInstance; openItems returns before
     * reading it in that case.
     */
    private List<String> mTargetKeywords = new ArrayList<>();

    @BindView(R.id.multilevel_recycler_view)
    MultiLevelRecyclerView recyclerView;

    private OnFragmentInteractionListener mListener;

    public SubChapterFragment() {
    }

    /**
     * This is for manual
     *
     * @param rootLayer Parent's chapter
     * @return A new instance of fragment SubChapterFragment.
     */
    public static SubChapterFragment newInstance(String rootLayer) {
        SubChapterFragment fragment = new SubChapterFragment();
        Bundle args = new Bundle();
        // FROM_KEYWORD is left out here, so onCreate reads its default of false.
        args.putString(ROOT_LAYER, rootLayer);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is for recommendation
     *
     * @param rootLayer - Parent's chapter
     * @param targetLayers - a list of paths
     * @return - instance that contains all the data
     */
    public static SubChapterFragment newInstance(String rootLayer, List<String> targetLayers, String keyword) {
        SubChapterFragment fragment = new SubChapterFragment();
        Bundle args = new Bundle();
        args.putString(ROOT_LAYER, rootLayer);
        args.putString(KEYWORD, keyword);
        args.putBoolean(FROM_KEYWORD, true);
        // The paths are copied into an ArrayList because a Bundle stores only ArrayList string
        // lists, so later changes to targetLayers do not reach the fragment.
        args.putStringArrayList(TARGET_LAYER, new ArrayList<>(targetLayers));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRootLayer = getArguments().getString(ROOT_LAYER);
            isFromKeyword = getArguments().getBoolean(FROM_KEYWORD, false);
            mTargetKeywords = getArguments().getStringArrayList(TARGET_LAYER);
            mKeyword = getArguments().getString(KEYWORD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_document_drawer, container, false);
        ButterKnife.bind(this, root);

        // Rows slide in from below with a constant-speed interpolator when they are added.
        recyclerView.setItemAnimator(new SlideInUpAnimator(
                new LinearInterpolator()
        ));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.removeItemClickListeners();
        // Needs recyclerView bound by ButterKnife.bind above, because setAdapter and openItems use
        // it.
        setAdapter();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach runs before this callback, so mListener is already set here.
        mListener.onFragmentLoaded();
    }

    /**
     * Replaces only the root name. The keyword flag, the keyword and the path set in onCreate stay
     * as they are, and setAdapter applies them again to the new tree.
     */
    void update(String rootLayer) {
        mRootLayer = rootLayer;
        setAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the host after it is detached.
        mListener = null;
    }

    private List<Chapter> generateRecyclerViewItems() {
        List<Chapter> ret = GuideDatabaseHelper.getInstance().getChildrenChapters(mRootLayer);

        // A new Chapter named after mRootLayer stands for the root itself, so the list shows the
        // root as its single top item with the fetched chapters nested below it.
        Chapter rootChapter = new Chapter(0);
        rootChapter.setName(mRootLayer);
        rootChapter.setSubChapters(ret);

        // Levels must be set, and children added, before the tree reaches the adapter.
        setLevel(rootChapter, 0);

        ret = new ArrayList<Chapter>() {{
            add(rootChapter);
        }};

        // Stored so that openItems walks this same tree after the adapter is built.
        ResourceHelper.getInstance().setSubChapters(ret);
        return ret;
    }

    /**
     * Works depth first: each chapter gets its depth, and its sub-chapters are also added as its
     * children in the multi-level view. For example, the root gets 0, its chapters get 1 and
     * theirs get 2.
     */
    private void setLevel(Chapter root, int level) {
        root.setLevel(level);
        List<RecyclerViewItem> ret = new ArrayList<>();
        for (Chapter i : root.getSubChapters()) {
            setLevel(i, level + 1);
            ret.add(i);
        }

        root.addChildren(ret);
    }

    private void setAdapter() {
        ChapterAdapter adapter = new ChapterAdapter(getContext(),
                generateRecyclerViewItems(), recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.openTill(0);

        // The adapter flags are set before notifyDataSetChanged, so the rebind that follows
        // already sees the keyword.
        if (isFromKeyword) {
            adapter.setIsFromKeyword(true);
            adapter.setTargetWord(mKeyword);
        }
        adapter.notifyDataSetChanged();

        // Expanding comes last, after the adapter has its data.
        openItems();
    }

    /**
     * This is to just open items
     */
    private void openItems() {
        if (!isFromKeyword) return;
        // Starts at the top level, which holds only the root chapter.
        List list = ResourceHelper.getInstance().getSubChapters();

        List<Integer> waitingList = new ArrayList<>();
        // For each path name in order, scans the current level for a name match (case ignored),
        // records the match's index within that level, then moves down into its children. A name
        // with no match at a level records nothing, and the next name is searched on the same
        // level.
        for (int i = 0; i < mTargetKeywords.size(); i++) {
            for (Chapter j : (List<Chapter>) list) {
                if (j.getName().equalsIgnoreCase(mTargetKeywords.get(i))) {
                    // This index counts only within the current level, not within the whole
                    // flattened list.
                    waitingList.add(list.indexOf(j));

                    list = j.getChildren();
                    break;
                }
            }
        }

        // each later position is relative to its parent, hence the extra step
        int index = waitingList.size();
        boolean isFirstLoop = true;
        int base = 0;
        // Example: with waitingList [0, 2, 1], the first pass toggles 0. The second gives 0+2+1 =
        // 3 and the third gives 3+1+1 = 5, because the children of the group at base start at
        // base+1.
        while (index > 0) {
            // Consumes the recorded indexes from the front, so they are applied outermost first.
            base += waitingList.remove(0);

            if (isFirstLoop) isFirstLoop = false;
            else base++;

            // Toggles the group at the computed flat position, which puts its children into the
            // list for the next pass.
            recyclerView.toggleItemsGroup(base);

            index--;
        }
    }


    /**
     * Lets the host know when the fragment's view and activity are ready.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentLoaded();
    }
}
