/*
 * Shows the evidence for one recommendation item, passed in as JSON, together with a list of the
 * theses it cites. onCreate decodes the item and adds an EvidenceFragment built from the same
 * JSON. The fragment calls back onFragmentLoaded, and only then does the activity keep a reference
 * to it, set up previous/next navigation over the item list from ResourceHelper, and fill the
 * thesis cards. Each navigation step changes mIndex and mRecommendationItem, then refreshes the
 * nav bar, the fragment and the cards in turn. When opened with FROM_KEYWORD set, the nav bar is
 * hidden and navigation is never wired.
 */
package cdss.guide.cerebrovascular;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.models.Thesis;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvidenceActivity extends FragmentActivity implements EvidenceFragment.OnFragmentInteractionListener {
  @BindView(R.id.evidence_nav_bar) View mNavBar;
  @BindView(R.id.linear_layout) LinearLayout mLayout;

  private RecommendationItem mRecommendationItem;
  private GuideDatabaseHelper mGuideDatabaseHelper;
  private EvidenceFragment mFragment;

  private LinearLayout previousLayout;
  private LinearLayout nextLayout;

  /**
   * Position of mRecommendationItem in mItems, found with indexOf (equals), and moved by one on
   * each navigation click.
   */
  private int mIndex;
  private List<RecommendationItem> mItems;

  /**
   * When true, setClickListener is never called, so mItems and mIndex stay unset for the whole
   * life of the activity.
   */
  private boolean isFromKeyword;
  public static final String FROM_KEYWORD = "from_keyword";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_evidence);
    if (getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle("推荐证据");
    }
    ButterKnife.bind(this);
    mGuideDatabaseHelper = GuideDatabaseHelper.getInstance();

    previousLayout = mNavBar.findViewById(R.id.previous_layout);
    nextLayout = mNavBar.findViewById(R.id.next_layout);
    Intent intent = getIntent();
    String recommendationItemJson = intent.getStringExtra("recommendation_item");

    // The JSON is also handed unchanged to the fragment below, so the activity and the fragment
    // each decode their own copy of the item.
    mRecommendationItem = new Gson().fromJson(recommendationItemJson, RecommendationItem.class);
    isFromKeyword = intent.getBooleanExtra(FROM_KEYWORD, false);

    if (!isFromKeyword) {
      setTextOnNavBar();
    } else {
      mNavBar.setVisibility(View.GONE);
    }
    // addFragment commits asynchronously, so mFragment stays null until the fragment reports back
    // through onFragmentLoaded.
    addFragment(R.id.fragment, EvidenceFragment.newInstance(recommendationItemJson), EvidenceFragment.FRAGMENT_TAG);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the helper obtained in onCreate; thesis lookups after this point are not expected.
    mGuideDatabaseHelper.close();
  }

  private void setTextOnNavBar() {
    TextView previous = previousLayout.findViewById(R.id.previous_text);
    previous.setText(R.string.previous_suggestion);
    TextView next = nextLayout.findViewById(R.id.next_text);
    next.setText(R.string.next_suggestion);
  }

  private void setClickListener() {
    mItems = ResourceHelper.getInstance().getRecommendationItems();
    // hideViewsOnEdge needs mIndex and mItems, so they are set before it runs.
    mIndex = mItems.indexOf(mRecommendationItem);
    hideViewsOnEdge();

    previousLayout.setOnClickListener(v -> {
      // At index 0 there is nothing earlier, so the control hides itself instead of moving.
      if (mIndex != 0) {
        mRecommendationItem = mItems.get(--mIndex);
        updateAllViews();
      } else {
        v.setVisibility(View.INVISIBLE);
      }

    });

    nextLayout.setOnClickListener(v -> {
      // The last valid index is size - 1; at that index the next control hides itself.
      if (mIndex != mItems.size() - 1) {
        mRecommendationItem = mItems.get(++mIndex);
        updateAllViews();
      } else {
        v.setVisibility(View.INVISIBLE);
      }
    });
  }

  private void updateAllViews() {
    // The nav bar is updated first, then the fragment, then the thesis cards, which are rebuilt
    // from the new item's thesis ids.
    updateNavigationBarView();
    mFragment.update(mRecommendationItem);
    updateThesisViews();
  }

  private void updateNavigationBarView() {
    // Restoring everything to VISIBLE first lets a control hidden at one edge come back once the
    // index moves away from it.
    restoreViews();
    hideViewsOnEdge();
  }

  private void restoreViews() {
    mNavBar.setVisibility(View.VISIBLE);
    previousLayout.setVisibility(View.VISIBLE);
    nextLayout.setVisibility(View.VISIBLE);
  }

  private void hideViewsOnEdge() {
    // Example: with 3 items, index 0 hides previous, index 2 hides next, and index 1 hides
    // nothing. With 1 item the index is both first and last, so the whole bar is GONE.
    boolean isFirstItem = (mIndex == 0), isLastItem = (mIndex == mItems.size() - 1);
    if (isFirstItem && !isLastItem) {
      previousLayout.setVisibility(View.INVISIBLE);
    } else if (isLastItem && !isFirstItem) {
      nextLayout.setVisibility(View.INVISIBLE);
    } else if (isLastItem) {
      mNavBar.setVisibility(View.GONE);
    }
  }

  private void inflateThesisView(List<Thesis> theses) {
    for (Thesis thesis : theses) {
      // The card is inflated with no parent, so its layout params are set explicitly below before
      // it is added.
      LinearLayout thesisLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.thesis, null);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
      );

      // LayoutParams margins are in pixels, so 14 is not scaled by screen density.
      params.topMargin = 14;
      params.bottomMargin = 14;
      thesisLayout.setLayoutParams(params);
      thesisLayout.setBackgroundResource(R.drawable.rounded_layout);

      final TextView thesisId = thesisLayout.findViewById(R.id.thesis_id);
      final TextView thesisContent = thesisLayout.findViewById(R.id.thesis_content);
      final TextView viewAbstractBtn = thesisLayout.findViewById(R.id.view_abstract);

      thesisId.setText("[" + thesis.getId() + "]");
      thesisId.setTextColor(getResources().getColor(R.color.lightBlue));
      thesisId.setTextSize(12);
      thesisContent.setText(thesis.getTitle());

      // The thesis is serialized to JSON under "thesis_item" for DocumentActivity to read.
      viewAbstractBtn.setOnClickListener(v -> {
        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("thesis_item", new Gson().toJson(thesis));
        startActivity(intent);
      });

      mLayout.addView(thesisLayout);
    }

  }

  private void clearThesisViews() {
    // The first two children of mLayout stay in place; only the cards appended after them are
    // removed. Example: with 5 children the loop runs for i = 3, 2, 1 and removes the last child
    // each time, leaving 2.
    if (mLayout.getChildCount() <= 2) return;
    for (int i = mLayout.getChildCount() - 2; i > 0; i--) {
      mLayout.removeViewAt(mLayout.getChildCount() - 1);
    }
  }

  private void updateThesisViews() {
    clearThesisViews();
    List<Thesis> theses = extractTheses();
    inflateThesisView(theses);
  }

  private Matcher getKeywordMatcher(String content) {
    // Matches bracketed text with no inner brackets; group 1 is the inside, e.g. "[3-5]" gives
    // "3-5".
    String regex = "\\[([^\\[\\]]+)\\]";
    Pattern pattern = Pattern.compile(regex);
    return pattern.matcher(content);
  }

  private List<Integer> extractIds(String content) {
    // Examples: "3 - 5" becomes "3-5" and expands to the inclusive range [3, 4, 5]; "1,4" gives
    // [1, 4]; "7" gives [7]. A range whose start exceeds its end gives an empty list, and any
    // non-numeric piece makes parseInt throw NumberFormatException.
    String contentWithoutBlank = content.replaceAll("\\s+", "");
    List<Integer> ids = new ArrayList<>();
    if (contentWithoutBlank.contains("-")) {
      String[] rawIds = contentWithoutBlank.split("-");
      int start = Integer.parseInt(rawIds[0]), end = Integer.parseInt(rawIds[1]);
      for (int i = start; i < end + 1; i++) {
        ids.add(i);
      }
    } else if (contentWithoutBlank.contains(",")) {
      String[] rawIds = contentWithoutBlank.split(",");
      for (String id : rawIds) {
        ids.add(Integer.parseInt(id));
      }
    } else {
      ids.add(Integer.parseInt(contentWithoutBlank));
    }

    return ids;
  }

  private List<Thesis> extractTheses() {
    List<Thesis> theses = new ArrayList<>();
    // One lookup per id, in the item's order, scoped by the item's chapter keyword; each result is
    // added as returned.
    for (int number : mRecommendationItem.getThesisIds()) {
      Thesis thesis = mGuideDatabaseHelper.getThesisById(mRecommendationItem.getChapterKeyword(), number);
      theses.add(thesis);
    }

    return theses;
  }

  @Override
  public void onFragmentLoaded() {
    // Found by the same tag used in addFragment, so this is the instance created in onCreate.
    mFragment = ((EvidenceFragment) getSupportFragmentManager().findFragmentByTag(EvidenceFragment.FRAGMENT_TAG));
    if (!isFromKeyword) {
      setClickListener();
    }
    // Runs in both modes, so keyword entries still show their thesis cards.
    updateThesisViews();
  }
}
