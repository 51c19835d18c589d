/*
 * Robolectric tests of the search screen and the keyword browser: results for a word, their
 * highlighting, opening a hit, the no-result state, the kept history and the keyword levels.
 * search submits a word as the keyboard's search key would. list reads the first text of each row
 * in the fragment's RecyclerView, which shows history entries or results depending on state.
 * openSearchAgain starts a new SearchActivity to show what the history holds after an earlier one
 * finished.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SearchTest extends AppTestBase {
    private MainActivity mMain;

    @Before
    public void openHome() {
        mMain = home();
    }

    private SearchActivity openSearch() {
        mMain.findViewById(R.id.search_layout).performClick();
        idle();
        return follow(SearchActivity.class);
    }

    /**
     * onEditorAction hands IME_ACTION_SEARCH to the field's editor-action listener, just as
     * pressing search on the keyboard does. idle then lets the results appear.
     */
    private static void search(SearchActivity activity, String word) {
        EditText text = activity.findViewById(R.id.search_text);
        text.setText(word);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Takes only each row's first text, such as a hit's text and not its path. As with
     * GuideReadingTest.rows, every position must be laid out.
     */
    private static List<String> list(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment).findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return texts;
    }

    @Test
    public void wordInsideUnspacedTextIsFoundHighlightedAndOpensEvidence() {
        SearchActivity activity = openSearch();
        search(activity, "缺血性");
        assertTrue(list(activity).toString(), list(activity).contains("急性缺血性脑卒中患者应尽早进行评估"));

        TextView hit = (TextView) find(activity.getWindow().getDecorView(), "急性缺血性脑卒中患者应尽早进行评估");
        Spanned text = (Spanned) hit.getText();
        // The word is found inside text without spaces. '缺血性' starts at index 2 of the hit, so the
        // single colour span runs from 2 to 5, end exclusive, covering its three characters.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));

        click(activity, "急性缺血性脑卒中患者应尽早进行评估");
        EvidenceActivity evidence = follow(EvidenceActivity.class);
        // A recommendation opened from a hit shows its evidence without the bar that steps through
        // the table.
        assertFalse("no stepping from a search hit", evidence.findViewById(R.id.evidence_nav_bar).isShown());
        assertTrue(texts(evidence).contains("急性缺血性脑卒中早期评估的随机对照试验"));
    }

    @Test
    public void chapterHitOpensTreeOnItsPath() {
        SearchActivity activity = openSearch();
        // A chapter hit reads as parent > chapter. Opening it shows the tree with each level on
        // its path open, so 适应证 and 禁忌证 appear under 静脉溶栓.
        search(activity, "溶栓");
        assertTrue(list(activity).toString(), list(activity).contains("急性期治疗 > 静脉溶栓"));
        click(activity, "急性期治疗 > 静脉溶栓");
        IndexActivity index = follow(IndexActivity.class);
        assertEquals(List.of("缺血性脑血管病临床管理", "急性期治疗", "静脉溶栓", "适应证", "禁忌证", "血管内治疗", "二级预防"),
                GuideReadingTest.rows(index));
    }

    @Test
    public void wordFoundNowhereShowsNoResult() {
        SearchActivity activity = openSearch();
        search(activity, "肿瘤");
        assertTrue(activity.findViewById(R.id.no_search_result).isShown());
        assertFalse(activity.findViewById(R.id.fragment).isShown());
    }

    @Test
    public void historyKeepsSearchesShowsFiveThenAllAndDeletes() {
        SearchActivity activity = openSearch();
        // Six searches, none with a hit. The new page shows the five newest, newest first, and
        // '全部搜索记录' expands the list to all six.
        for (String word : List.of("一", "二", "三", "四", "五", "六")) search(activity, word);
        activity.finish();
        activity = openSearchAgain();
        assertEquals(List.of("六", "五", "四", "三", "二"), list(activity));

        click(activity, "全部搜索记录");
        assertEquals(6, list(activity).size());
        assertTrue(texts(activity).contains("清除搜索记录"));

        RecyclerView list = activity.findViewById(R.id.fragment).findViewById(R.id.recycler_view);
        // Removing the top entry drops '六', so the full list now holds the other five.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_remove).performClick();
        idle();
        assertEquals(List.of("五", "四", "三", "二", "一"), list(activity));

        // Clicking an entry runs the search again. The word finds nothing and becomes the field's
        // hint, not its text.
        click(activity, "三");
        assertTrue("searched again", activity.findViewById(R.id.no_search_result).isShown());
        assertEquals("三", ((EditText) activity.findViewById(R.id.search_text)).getHint().toString());

        activity = openSearchAgain();
        click(activity, "全部搜索记录");
        // '清除搜索记录' empties the list on screen.
        click(activity, "清除搜索记录");
        assertEquals(List.of(), list(activity));
    }

    @Test
    public void unreadableHistoryShowsNone() {
        // A directory at the history file's path cannot be read as a file, and the page must then
        // open without history instead of failing.
        new File(app().getFilesDir(), "search_history.txt").mkdirs();
        SearchActivity activity = openSearch();
        assertFalse(texts(activity).contains("全部搜索记录"));
    }

    private SearchActivity openSearchAgain() {
        return start(SearchActivity.class, new Intent(app(), SearchActivity.class));
    }

    @Test
    public void keywordLevelsLeadToRecommendationsAndTheirEvidence() {
        // Each keyword level opens a new KeywordActivity. The third level lists only '剂量', whose
        // page carries FROM_KEYWORD in its intent and whose evidence lists two works.
        mMain.findViewById(R.id.search_keyword).performClick();
        idle();
        KeywordActivity keywords = follow(KeywordActivity.class);
        assertTrue(texts(keywords).containsAll(List.of("溶栓", "抗血小板")));
        click(keywords, "抗血小板");
        keywords = follow(KeywordActivity.class);
        click(keywords, "阿司匹林");
        keywords = follow(KeywordActivity.class);
        assertEquals(List.of("剂量"), texts((View) keywords.findViewById(R.id.recycler_view)));
        click(keywords, "剂量");
        RecommendationActivity page = follow(RecommendationActivity.class);
        assertTrue(page.getIntent().getBooleanExtra(RecommendationActivity.FROM_KEYWORD, false));
        assertTrue(texts(page).contains("阿司匹林长期预防的常用剂量为每日75至100毫克"));

        click(page, "证据");
        EvidenceActivity evidence = follow(EvidenceActivity.class);
        assertTrue(texts(evidence).containsAll(List.of("急性缺血性脑卒中早期评估的随机对照试验", "溶栓后出血转化的观察性研究")));
    }
}
