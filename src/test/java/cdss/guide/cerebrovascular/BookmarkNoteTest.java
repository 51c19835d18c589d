/*
 * Robolectric tests of the bookmark toggle and the note dialog on a recommendation page, and of
 * the saved bookmark and note lists. Each test starts from the home activity opened before it and
 * reaches the same leaf page through openFromTree. Note checks look at the row label on the page
 * and at what a new NoteFileHelper reads back. openNotes fetches the latest shown dialog, so each
 * step opens the dialog again instead of reusing one already pressed.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cdss.guide.cerebrovascular.utils.NoteFileHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookmarkNoteTest extends AppTestBase {
    private MainActivity mMain;

    @Before
    public void openHome() {
        mMain = home();
    }

    /**
     * Walks the tree by visible labels: the home card, then three nested index rows. It ends on
     * the leaf that the bookmark list later shows with the path '概述 > 流行病学 > 发病率'.
     */
    private RecommendationActivity openFromTree() {
        click(mMain, "概述");
        IndexActivity index = follow(IndexActivity.class);
        click(index, "概述");
        click(index, "流行病学");
        click(index, "发病率");
        return follow(RecommendationActivity.class);
    }

    /**
     * idle lets the click's work run before the dialog is fetched. The cast fails if the latest
     * dialog is not an AlertDialog.
     */
    private static AlertDialog openNotes(RecommendationActivity page) {
        page.findViewById(R.id.notes_layout).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText noteText(AlertDialog dialog) {
        return firstEditText(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null when there is
     * none, so the note field must be the dialog's first text field.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows' texts from the top of the screen down. */
    private static List<String> shown(ViewBookmarksActivity activity) {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        // Rows are ordered by their top edge so the list reads as it does on screen, not in child
        // order.
        rows.sort((a, b) -> a.getTop() - b.getTop());
        List<String> texts = new ArrayList<>();
        // A row can add several texts, which is why each saved item appears as its title followed
        // by its path.
        for (View row : rows) texts.addAll(texts(row));
        return texts;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * The label switches between '收藏' and '已收藏'. The state is checked on a newly opened page each
     * time, not on the activity that was clicked.
     */
    @Test
    public void bookmarkTogglesAndHoldsOnReopening() {
        RecommendationActivity page = openFromTree();
        assertTrue(texts(page).contains("收藏"));
        click(page, "收藏");
        assertTrue(texts(page).contains("已收藏"));
        page.finish();

        page = openFromTree();
        assertTrue(texts(page).contains("已收藏"));
        click(page, "已收藏");
        page = openFromTree();
        assertTrue(texts(page).contains("收藏"));
    }

    @Test
    public void noteIsSavedEditedRemovedAndEmptyNoteIgnored() {
        RecommendationActivity page = openFromTree();
        AlertDialog dialog = openNotes(page);
        // Confirming an empty field stores no note and leaves the label at '添加笔记'.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue("empty note ignored", texts(page).contains("添加笔记"));
        assertEquals(0, new NoteFileHelper(page).getNotes().size());

        dialog = openNotes(page);
        noteText(dialog).setText("复查血压");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(texts(page).contains("查看笔记"));

        // The dialog shows the stored text, and saving a changed text replaces that note instead
        // of adding a second.
        dialog = openNotes(page);
        assertEquals("复查血压", noteText(dialog).getText().toString());
        noteText(dialog).setText("每月复查血压");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("每月复查血压", new NoteFileHelper(page).getNotes().get(0).getNote());
        assertEquals(1, new NoteFileHelper(page).getNotes().size());

        // The negative button deletes the note, and the next dialog opens with an empty field.
        dialog = openNotes(page);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(texts(page).contains("添加笔记"));
        assertEquals(0, new NoteFileHelper(page).getNotes().size());
        dialog = openNotes(page);
        assertEquals("a removed note is gone", "", noteText(dialog).getText().toString());
    }

    @Test
    public void savedListsShowNewestFirstAndOpenTheirPages() {
        // Bookmarks the tree page first, then a page started directly with a root name, a menu
        // path and the from_keyword flag.
        click(openFromTree(), "收藏");
        RecommendationActivity keywordPage = start(RecommendationActivity.class,
                new Intent(app(), RecommendationActivity.class).putExtra("root_name", "阿替普酶")
                        .putStringArrayListExtra("menu_list", new ArrayList<>(List.of("溶栓", "阿替普酶")))
                        .putExtra("from_keyword", true));
        click(keywordPage, "收藏");

        mMain.findViewById(R.id.navigation_user).performClick();
        idle();
        click(mMain, "我的收藏");
        ViewBookmarksActivity bookmarks = follow(ViewBookmarksActivity.class);
        // Newest first: the keyword bookmark leads, and its path is the root name followed by the
        // menu list.
        assertEquals(List.of("阿替普酶", "阿替普酶 > 溶栓 > 阿替普酶", "发病率", "概述 > 流行病学 > 发病率"), shown(bookmarks));

        click(bookmarks, "阿替普酶");
        RecommendationActivity page = follow(RecommendationActivity.class);
        assertTrue(texts(page).contains("阿替普酶静脉溶栓应在发病4.5小时内开始"));
        // A page opened from the list has no navigation bars, so the parent chapter's name is
        // absent, yet its label still reads '已收藏'.
        click(bookmarks, "发病率");
        page = follow(RecommendationActivity.class);
        assertFalse("no navigation bars", texts(page).contains("流行病学"));
        assertTrue(texts(page).containsAll(List.of("应定期开展脑卒中发病率的人群监测", "已收藏")));

        AlertDialog dialog = openNotes(page);
        noteText(dialog).setText("注意降压速度");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The note list opens from the user page shown earlier. Its row gives the note text above
        // the page path, and opening it leads to a page labelled '查看笔记'.
        click(mMain, "我的笔记");
        ViewBookmarksActivity notes = follow(ViewBookmarksActivity.class);
        assertEquals(List.of("注意降压速度", "概述 > 流行病学 > 发病率"), shown(notes));
        click(notes, "注意降压速度");
        assertTrue(texts(follow(RecommendationActivity.class)).contains("查看笔记"));
    }
}
