/*
 * Builds the home screen from the root chapters that GuideDatabaseHelper returns. It inflates one
 * rounded card per chapter into mLayout and stores the same list in ResourceHelper, where
 * IndexActivity later reads the root chapter names. Tapping a card clears every card's highlight,
 * marks the tapped card as selected and opens IndexActivity with the chapter name under
 * "root_layer". onResume resets all highlights, so no card stays selected after the user comes
 * back. The search bar opens SearchActivity, and the keyword button opens KeywordActivity at its
 * top level.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * MainActivity uses this as the tag for the fragment and as its saved current-tab value.
     */
    public static final String TAG = "Home";

    @BindView(R.id.search_layout)
    ConstraintLayout mSearchLayout;
    @BindView(R.id.search_keyword)
    TextView mKeywordSearchButton;
    @BindView(R.id.linear_layout)
    LinearLayout mLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must come before requestHomeItems, which adds cards to mLayout; until this call
        // the view fields are null.
        ButterKnife.bind(this, view);

        // set things up
        requestHomeItems();

        mSearchLayout.setOnClickListener(v -> startActivity(
                new Intent(getActivity(), SearchActivity.class)));

        mKeywordSearchButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), KeywordActivity.class);
            // With ROOT_LAYER true, KeywordActivity lists only the first word of each keyword path
            // and reads no parent keywords.
            intent.putExtra(KeywordActivity.ROOT_LAYER, true);
            startActivity(intent);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLayout is null until the views are bound, and this check skips the reset in that case.
        if (mLayout != null) {
            clearBackground();
        }
    }

    /**
     * Maps the listed root chapter names to the icons a_1 to a_8; the last named case and any name
     * not listed both fall through to a_8.
     */
    private int getDrawableByName(final String name) {
        switch (name) {
            case "概述":
                return R.drawable.a_1;
            case "卒中组织化管理":
                return R.drawable.a_2;
            case "脑血管病高危人群管理":
                return R.drawable.a_3;
            case "缺血性脑血管病临床管理":
                return R.drawable.a_4;
            case "脑出血":
                return R.drawable.a_5;
            case "蛛网膜下腔出血患者管理指南":
                return R.drawable.a_6;
            case "CVST":
                return R.drawable.a_7;
            case "脑卒中康复指南":
            default:
                return R.drawable.a_8;
        }
    }

    private void requestHomeItems() {
        List<Chapter> rootChapters = GuideDatabaseHelper.getInstance().getRootChapters();
        inflateHomeItemsView(rootChapters);
        // The list is stored after the cards are built; IndexActivity's previous/next navigation
        // looks up the current chapter among the root chapter names kept by ResourceHelper.
        ResourceHelper.getInstance().setRootChapters(rootChapters);
    }

    private void inflateHomeItemsView(List<Chapter> rootChapters) {
        for (Chapter chapter : rootChapters) {
            // Inflated with no parent, so no layout params come from the XML root; they are built
            // and set explicitly below.
            LinearLayout homeCard = (LinearLayout) getLayoutInflater().inflate(R.layout.home_card, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.home_item_height));
            // The margins are raw pixels, not dp: 5 px above and 5 px below each card.
            layoutParams.setMargins(0, 5, 0, 5);
            homeCard.setLayoutParams(layoutParams);
            homeCard.setBackground(getResources().getDrawable(R.drawable.rounded_layout));

            ImageView imageView = homeCard.findViewById(R.id.icon);
            TextView textView = homeCard.findViewById(R.id.text);

            textView.setText(chapter.getName());
            // The icon bitmap is fetched from the database by chapter name.
            imageView.setImageBitmap(
                    GuideDatabaseHelper.getInstance().getDefaultIcon(chapter.getName()));

            homeCard.setOnClickListener(v -> {
                // Every card is reset first, so only the tapped card ends up with the selected
                // background.
                clearBackground();

                v.setBackground(getResources().getDrawable(R.drawable.selected_rounded_layout));
                Intent intent = new Intent(getContext(), IndexActivity.class);
                intent.putExtra("root_layer", chapter.getName());
                startActivity(intent);
            });

            // Appending at the current child count keeps the cards in the order the database
            // returned the chapters.
            mLayout.addView(homeCard, mLayout.getChildCount());
        }
    }

    /**
     * Puts the unselected rounded background back on every child of mLayout, which covers all the
     * home cards.
     */
    private void clearBackground() {
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            child.setBackground(getResources().getDrawable(R.drawable.rounded_layout));
        }
    }
}
