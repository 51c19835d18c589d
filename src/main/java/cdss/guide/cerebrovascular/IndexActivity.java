/*
 * Shows one root chapter's contents in a SubChapterFragment and lets the user step to the previous
 * or next root chapter from a bottom bar. onCreate reads the chapter name from "root_layer". When
 * FROM_KEYWORD is set, it also reads a target path, split on "#@", and a keyword. Either way it
 * adds the fragment under the tag "document_layer". The bar's click handlers are wired only once
 * the fragment calls onFragmentLoaded. At that point mIndex is located in the root chapter names
 * from ResourceHelper. mIndex then moves by one on each step and decides which arrow is hidden.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.utils.ResourceHelper;

import java.util.Arrays;
import java.util.List;

public class IndexActivity extends FragmentActivity
    implements SubChapterFragment.OnFragmentInteractionListener {

    @BindView(R.id.index_nav_bar)
    View navBarView;

    private LinearLayout previousLayout;
    private LinearLayout nextLayout;
    private String mRootName;
    private int mIndex;
    /**
     * Intent extra; when it is true, the caller must also supply "target_layer" and "keyword",
     * because target_layer is split directly.
     */
    public static final String FROM_KEYWORD = "from_keyword";

    private List<String> mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("目录");
        }

        ButterKnife.bind(this);

        // Both layouts are looked up inside navBarView, so ButterKnife.bind must already have run.
        previousLayout = navBarView.findViewById(R.id.previous_layout);
        nextLayout = navBarView.findViewById(R.id.next_layout);

        Intent intent = getIntent();
        mRootName = intent.getStringExtra("root_layer");
        boolean fromKeyword = intent.getBooleanExtra(FROM_KEYWORD, false);

        setTextOnNavBar();

        if (fromKeyword) {
            String targetLayer = intent.getStringExtra("target_layer");
            String keyword = intent.getStringExtra("keyword");
            SubChapterFragment fragment = SubChapterFragment
                    .newInstance(mRootName, Arrays.asList(targetLayer.split("#@")), keyword);
            addFragment(R.id.fragment, fragment, "document_layer");
        } else {
            SubChapterFragment fragment = SubChapterFragment.newInstance(mRootName);
            addFragment(R.id.fragment, fragment, "document_layer");
        }
    }

    @Override
    public void onFragmentLoaded() {
        setClickListener();
    }

    private void setTextOnNavBar() {
        TextView previousTextView = previousLayout.findViewById(R.id.previous_text);
        previousTextView.setText(R.string.previous_chapter);

        TextView nextTextView = nextLayout.findViewById(R.id.next_text);
        nextTextView.setText(R.string.next_chapter);
    }

    private void setClickListener() {
        mItems = ResourceHelper.getInstance().getRootChapterNames();
        SubChapterFragment fragment = (SubChapterFragment) getSupportFragmentManager().findFragmentByTag(
            "document_layer");
        // Position of the current root chapter in the ordered name list; each tap below moves it
        // by exactly one.
        mIndex = mItems.indexOf(mRootName);

        hideViewsOnEdge();

        previousLayout.setOnClickListener(v -> {
            // Pre-decrement moves mIndex before the lookup: from index 2 this shows item 1 and
            // leaves mIndex at 1.
            if (mIndex != 0) {
                updateTopBarAndFragment(fragment, mItems.get(--mIndex));
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        });

        nextLayout.setOnClickListener(v -> {
            // Pre-increment, mirroring the previous button: from index 1 this shows item 2 and
            // leaves mIndex at 2.
            if (mIndex != mItems.size() - 1) {
                updateTopBarAndFragment(fragment, mItems.get(++mIndex));
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void updateTopBarAndFragment(@NonNull SubChapterFragment fragment, String rootName) {
        // Both arrows are shown again first because hideViewsOnEdge only hides; stepping from the
        // first chapter to the second would otherwise leave the previous arrow hidden.
        restoreViews();
        fragment.update(rootName);
        hideViewsOnEdge();
    }

    private void restoreViews() {
        previousLayout.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps each arrow's space, so the bar does not shift; index 0 hides only the
     * previous arrow and the last index hides only the next arrow.
     */
    private void hideViewsOnEdge() {
        if (mIndex == 0) {
            previousLayout.setVisibility(View.INVISIBLE);
        } else if (mIndex == mItems.size() - 1) {
            nextLayout.setVisibility(View.INVISIBLE);
        }
    }
}
