/*
 * Runs a keyword search over the guide content and shows search history, a result list or a
 * no-result message in a single container. Typing toggles a clear icon. The keyboard's search
 * action or a tapped history entry calls onSearch, which records the keyword in the history file
 * and then queries the full-text helper. Matches from three directory levels and from content are
 * merged, given a result type, a display name and a root chapter name, and passed as JSON to
 * SearchResultFragment. Focusing the search box brings the history back.
 */
package cdss.guide.cerebrovascular;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.FTSDatabaseHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.HistoryFileHelper;
import cdss.guide.cerebrovascular.utils.ResultType;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends FragmentActivity implements SearchHistoryFragment.OnHistoryClickListener {

  @BindView(R.id.search_text)
  EditText mSearchText;
  @BindView(R.id.cancel_icon)
  ImageView mCancelTextIcon;
  @BindView(R.id.no_search_result)
  TextView mInfoText;
  @BindView(R.id.fragment)
  FrameLayout mFragmentLayout;
  @BindView(R.id.cancel_button)
  TextView mCancelSearchButton;

  /**
   * Shared full-text search helper, fetched once in onCreate and used by every level query.
   */
  private FTSDatabaseHelper mDatabaseHelper;
  private HistoryFileHelper mHistoryFileHelper;
  private ProgressDialog mProgressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    // The search field takes the place of the action bar on this screen.
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    ButterKnife.bind(this);

    mDatabaseHelper = FTSDatabaseHelper.getInstance();
    mHistoryFileHelper = new HistoryFileHelper(this);

    setOnSearchListener();
    setOnSearchCancelListener();

    showKeyboard();
    mSearchText.requestFocus();

    // The screen opens on the history list under the tag searchHistory. The focus listener reuses
    // the same tag when it brings history back.
    addFragment(R.id.fragment, SearchHistoryFragment.newInstance(), "searchHistory");
  }

  @Override
  public void onHistorySelected(String searchKeyword) {
    // A tapped history entry runs the same path as a typed search, so it is also written to
    // history again through insertHistory.
    onSearch(searchKeyword);
  }

  private void showKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
  }

  private void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Closing the keyboard needs the window token of the field it was opened for.
    inputMethodManager.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
  }

  private void setHintText(String text) {
    mSearchText.setHint(text);
    // Clearing focus means the next tap on the field fires the focus listener, which swaps the
    // results for the history list.
    mSearchText.clearFocus();
  }

  private void setOnSearchListener() {
    mSearchText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon shows only while there is text. Tapping it empties the field, which fires
        // this watcher again and hides the icon.
        if (s.length() > 0) {
          mCancelTextIcon.setVisibility(View.VISIBLE);
          mCancelTextIcon.setOnClickListener(v -> mSearchText.setText(""));
        } else {
          mCancelTextIcon.setVisibility(View.GONE);
        }
      }
    });

    mSearchText.setOnEditorActionListener((v, actionId, event) -> {
      // Only the keyboard's search action starts a search. Returning false for other actions
      // leaves them to the default handling.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        onSearch(v.getText().toString());
        return true;
      }
      return false;
    });

    mSearchText.setOnFocusChangeListener(((v, hasFocus) -> {
      // Whenever the field gains focus, the container and history are shown and any no-result
      // message from an earlier empty search is hidden.
      if (hasFocus) {
        replaceFragment(R.id.fragment, new SearchHistoryFragment(), "searchHistory");
        mFragmentLayout.setVisibility(View.VISIBLE);
        mInfoText.setVisibility(View.GONE);
      }
    }));
  }

  private void setOnSearchCancelListener() {
    mCancelSearchButton.setOnClickListener(v -> {
      // Cancelling starts MainActivity and finishes this activity, so the search screen does not
      // stay on the back stack.
      startActivity(new Intent(this, MainActivity.class));
      finish();
    });
  }

  public void onSearch(String keyword) {
    // If writing the history throws an IOException, the rest of the block is skipped. No search is
    // run, and only a console message is printed.
    try {
      // set hint text with the search keyword
      setHintText(keyword);
      // hide keyboard
      hideKeyboard();
      // insert the search keyword to history file
      mHistoryFileHelper.insertHistory(keyword);
      // search the keyword
      getSearchResult(keyword);
    } catch (IOException e) {
      System.out.println("saveHistory failed: " + e.getMessage());
    }
  }

  private void getSearchResult(String keyword) {
    List<RecommendationItem> recommendationItems = new ArrayList<>();
    // The merged list keeps the order of these calls: first-level, second-level and third-level
    // matches, then content matches.
    recommendationItems.addAll(getFirstLevelRecs(keyword));
    recommendationItems.addAll(getSecondLevelRecs(keyword));
    recommendationItems.addAll(getThirdLevelRecs(keyword));
    recommendationItems.addAll(getContentRecs(keyword));
    // An empty total shows no fragment: the container is hidden and the no-result text appears
    // instead.
    if (recommendationItems.size() > 0) {
      // Results travel to SearchResultFragment as a JSON string together with the keyword,
      // replacing history or earlier results under the searchResult tag.
      replaceFragment(R.id.fragment, SearchResultFragment.newInstance(new Gson().toJson(recommendationItems), keyword), "searchResult");
    } else {
      mFragmentLayout.setVisibility(View.GONE);
      mInfoText.setVisibility(View.VISIBLE);
    }
  }

  private List<RecommendationItem> getFirstLevelRecs(String keyword) {
    List<RecommendationItem> firstLevelRecs = mDatabaseHelper.searchKeyword("dir0", keyword, 10, "dir0");
    for (RecommendationItem item : firstLevelRecs) {
      setRootName(item);
      item.setResultType(ResultType.DOCUMENT_LAYER);
      String itemName = item.getFirstLevelSubChapter();
      // First-level items are named by their first-level sub-chapter alone.
      item.setItemName(itemName);
    }
    return firstLevelRecs;
  }

  private List<RecommendationItem> getSecondLevelRecs(String keyword) {
    List<RecommendationItem> secondLevelRecs = mDatabaseHelper.searchKeyword("dir1", keyword, 10, "dir0, dir1");
    for (RecommendationItem item : secondLevelRecs) {
      setRootName(item);
      item.setResultType(ResultType.DOCUMENT_LAYER);
      // Names join the chapter path with #@. For example, first level A and second level B give
      // A#@B.
      String itemName = item.getFirstLevelSubChapter() + "#@" + item.getSecondLevelSubChapter();
      item.setItemName(itemName);
    }
    return secondLevelRecs;
  }

  private List<RecommendationItem> getThirdLevelRecs(String keyword) {
    List<RecommendationItem> thirdLevelRecs = mDatabaseHelper.searchKeyword("dir2", keyword, 10, "dir0, dir1, dir2");
    for (RecommendationItem item : thirdLevelRecs) {
      setRootName(item);
      item.setResultType(ResultType.DOCUMENT_LAYER);
      // Third-level names add a third part in the same way, so A, B and C give A#@B#@C.
      String itemName = item.getFirstLevelSubChapter() + "#@" + item.getSecondLevelSubChapter() + "#@" + item.getThirdLevelSubChapter();
      item.setItemName(itemName);
    }
    return thirdLevelRecs;
  }

  private List<RecommendationItem> getContentRecs(String keyword) {
    List<RecommendationItem> contentRecs = mDatabaseHelper.searchKeyword("content", keyword, 10, "content");
    for (RecommendationItem item : contentRecs) {
      setRootName(item);
      // Content matches are marked EVIDENT instead of DOCUMENT_LAYER and are named by their
      // recommendation text, not by a chapter path.
      item.setResultType(ResultType.EVIDENT);
      item.setItemName(item.getRecommendation());
    }
    return contentRecs;
  }

  private List<RecommendationItem> getEvidenceRecs(String keyword) {
    List<RecommendationItem> evidenceRecs = mDatabaseHelper.searchKeyword("evidence", keyword, 10, "evidence");
    for (RecommendationItem item : evidenceRecs) {
      setRootName(item);
      item.setResultType(ResultType.EVIDENT);
      item.setItemName(item.getEvidence());
    }
    return evidenceRecs;
  }

  private void setRootName(RecommendationItem item) {
    // Finds the item's chapter through GuideDatabaseHelper using its chapter keyword, and stores
    // that chapter's name as the item's root name.
    item.setRootName(GuideDatabaseHelper.getInstance().getChapterByKeyword(item.getChapterKeyword()).getName());
  }
}
