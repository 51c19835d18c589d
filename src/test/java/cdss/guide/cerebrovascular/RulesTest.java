/*
 * Tests of the rules beneath the screens: password format, parsing of cited ids, the search
 * history and bookmark files, and path and keyword lookups in the guide database. Most tests build
 * a helper directly on the application context. The database test calls launch before asking
 * GuideDatabaseHelper for its instance.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cdss.guide.cerebrovascular.models.BookmarkItem;
import cdss.guide.cerebrovascular.models.BookmarkNote;
import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.BookmarkFileHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.HistoryFileHelper;
import cdss.guide.cerebrovascular.utils.PasswordValidation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on, each at its edges. */
public class RulesTest extends AppTestBase {

    /**
     * The length bounds are inclusive: 5 and 17 characters fail, while 6 and 16 pass. A space or
     * Chinese characters fail even at a valid length.
     */
    @Test
    public void passwordMustBeSixToSixteenLettersOrDigits() {
        assertFalse(PasswordValidation.isValidPassword("abc12"));
        assertTrue(PasswordValidation.isValidPassword("abc123"));
        assertTrue(PasswordValidation.isValidPassword("abcdefgh12345678"));
        assertFalse(PasswordValidation.isValidPassword("abcdefgh123456789"));
        assertFalse(PasswordValidation.isValidPassword("abc 123"));
        assertFalse(PasswordValidation.isValidPassword("密码abc123"));
    }

    /**
     * The ninth argument is the comma-separated id list. '3, 4' yields only 3, because ' 4' with
     * its space is not a number and parsing stops there. An empty string gives an empty list.
     */
    @Test
    public void citedIdsStopAtFirstEntryThatIsNoNumber() {
        assertEquals(List.of(3, 7, 12), new RecommendationItem(1, "a", "", "", "c", "l", "e", "el", "3,7,12").getThesisIds());
        assertEquals(List.of(3), new RecommendationItem(1, "a", "", "", "c", "l", "e", "el", "3, 4").getThesisIds());
        assertEquals(List.of(), new RecommendationItem(1, "a", "", "", "c", "l", "e", "el", "").getThesisIds());
    }

    /**
     * Inserting a word that is already present moves it to the front instead of adding a copy, so
     * three inserts leave two entries.
     */
    @Test
    public void searchHistoryKeepsOneEntryPerWordNewestFirst() throws Exception {
        HistoryFileHelper history = new HistoryFileHelper(app());
        history.insertHistory("溶栓");
        history.insertHistory("卒中");
        history.insertHistory("溶栓");
        assertEquals(List.of("卒中", "溶栓"), history.retrieveHistory());
        history.removeHistory("卒中");
        assertEquals(List.of("溶栓"), history.retrieveHistory());
    }

    /**
     * The same title and path inserted twice give one bookmark, as a fresh helper sees. Lookup
     * ignores the title's case but compares the path in order, so B, A finds nothing.
     */
    @Test
    public void bookmarkIsStoredOnceAndFoundByTitleIgnoringCase() {
        BookmarkFileHelper bookmarks = new BookmarkFileHelper(app());
        List<String> path = new ArrayList<>(List.of("A", "B"));
        bookmarks.insertBookmark(new BookmarkItem("cvst", path, BookmarkNote.BookmarkType.ORDINARY));
        bookmarks.insertBookmark(new BookmarkItem("cvst", path, BookmarkNote.BookmarkType.ORDINARY));
        assertEquals(1, new BookmarkFileHelper(app()).getBookmarks().size());
        assertEquals(path, new BookmarkFileHelper(app()).findBookmark("CVST", List.of("A", "B")).getMenuList());
        assertNull(bookmarks.findBookmark("CVST", List.of("B", "A")));
    }

    /**
     * Lookups take up to four levels, with null for unused ones. An unknown chapter yields an
     * empty list, while the root alone yields null, so callers must handle both results.
     */
    @Test
    public void recommendationsAreFoundByPathOfTwoOrThreeLevels() {
        launch();
        GuideDatabaseHelper guide = GuideDatabaseHelper.getInstance();
        assertEquals(1, guide.getRecommendations("概述", "流行病学", "发病率", null).size());
        assertEquals(1, guide.getRecommendations("缺血性脑血管病临床管理", "急性期治疗", "静脉溶栓", "禁忌证").size());
        assertEquals(0, guide.getRecommendations("没有这一章", "流行病学", "发病率", null).size());
        assertNull(guide.getRecommendations("概述", null, null, null));

        // The keyword item carries chapter keyword 2, which is then passed to getThesisById with
        // the work's number. For an absent work, getThesisById returns an object whose title is
        // null rather than null itself.
        List<RecommendationItem> keyword = guide.getRecommendationsFromKeyword("抗血小板", "阿司匹林", "剂量");
        assertEquals(1, keyword.size());
        assertEquals("literature section of the deepest keyword", 2, keyword.get(0).getChapterKeyword());
        assertEquals("急性缺血性脑卒中早期评估的随机对照试验", guide.getThesisById(2, 1).getTitle());
        assertNull("no such work in that section", guide.getThesisById(3, 3).getTitle());
    }
}
