/*
 * Robolectric tests of reading the guide: the home cards, the chapter tree in IndexActivity, a
 * leaf's recommendation table, its evidence page and a cited work's abstract. Tests start from the
 * home activity and move by clicking visible labels. rows reads the tree through the
 * RecyclerView's bound view holders, and SearchTest reuses it to check a tree opened from a search
 * hit. Expected values come from the guide data loaded at start, such as three root chapters and a
 * three-row table for one leaf.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GuideReadingTest extends AppTestBase {
    private MainActivity mMain;

    @Before
    public void openHome() {
        mMain = home();
    }

    /**
     * Reads layer_text at each adapter position. findViewHolderForAdapterPosition returns null for
     * a position that is not laid out, so this only works while every row fits on screen.
     */
    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.multilevel_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layer_text)).getText().toString());
        }
        return names;
    }

    /**
     * Opens the leaf '适应证' under 急性期治疗 > 静脉溶栓. Its table has three rows, and its next sibling is
     * '禁忌证'.
     */
    private RecommendationActivity openRecommendations() {
        click(mMain, "缺血性脑血管病临床管理");
        IndexActivity index = follow(IndexActivity.class);
        click(index, "缺血性脑血管病临床管理");
        click(index, "急性期治疗");
        click(index, "静脉溶栓");
        click(index, "适应证");
        return follow(RecommendationActivity.class);
    }

    @Test
    public void homeShowsRootChaptersAndSwitchesToUserPage() {
        LinearLayout cards = mMain.findViewById(R.id.linear_layout);
        // One card per root chapter, and each card's icon must hold a drawable taken from the
        // guide.
        assertEquals(3, cards.getChildCount());
        ImageView icon = cards.getChildAt(0).findViewById(R.id.icon);
        assertTrue("card icon from the guide", icon.getDrawable() != null);

        // The bottom navigation swaps content within the same activity: the user tab shows the
        // signed-in user's name, and the docs tab lists the chapters again.
        mMain.findViewById(R.id.navigation_user).performClick();
        idle();
        assertTrue(texts(mMain).contains("张医生"));
        mMain.findViewById(R.id.navigation_docs).performClick();
        idle();
        assertTrue(texts(mMain).contains("脑出血"));
    }

    @Test
    public void chapterTreeOpensClosesAndStepsThroughRootChapters() {
        click(mMain, "缺血性脑血管病临床管理");
        IndexActivity index = follow(IndexActivity.class);
        assertEquals(List.of("缺血性脑血管病临床管理"), rows(index));
        // Opening the root and then 急性期治疗 lists that chapter's two children, followed by its
        // sibling 二级预防. Clicking 急性期治疗 again closes it and also hides the rows of 静脉溶栓, which was
        // opened below it.
        click(index, "缺血性脑血管病临床管理");
        click(index, "急性期治疗");
        assertEquals(List.of("缺血性脑血管病临床管理", "急性期治疗", "静脉溶栓", "血管内治疗", "二级预防"), rows(index));
        click(index, "静脉溶栓");
        click(index, "急性期治疗");
        assertEquals(List.of("缺血性脑血管病临床管理", "急性期治疗", "二级预防"), rows(index));

        View previous = index.findViewById(R.id.previous_layout);
        View next = index.findViewById(R.id.next_layout);
        assertTrue(previous.isShown() && next.isShown());
        // The bars step through root chapters in the order 概述, 缺血性脑血管病临床管理, 脑出血. One step forward
        // from the middle reaches the last chapter, where next hides. Two steps back reach the
        // first, where previous hides.
        next.performClick();
        idle();
        assertEquals(List.of("脑出血"), rows(index));
        assertFalse("no chapter after the last", next.isShown());
        previous.performClick();
        previous.performClick();
        idle();
        assertEquals(List.of("概述"), rows(index));
        assertFalse("no chapter before the first", previous.isShown());
        assertTrue(next.isShown());
    }

    @Test
    public void leafOpensRecommendationTableAndBarsStepToSiblings() {
        RecommendationActivity page = openRecommendations();
        TableLayout table = page.findViewById(R.id.table_layout);
        assertEquals(3, table.getChildCount());
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("急性期治疗", "静脉溶栓", "适应证",
                "急性缺血性脑卒中患者应尽早进行评估", "Ⅰ级推荐", "A级证据", "Ⅱ级推荐")));

        // A tap near the bar's right edge steps to the next sibling leaf, whose table has one row.
        // A tap at x = 1 steps back to the first leaf and its three rows.
        View bar = find(page.getWindow().getDecorView(), "适应证");
        tap(bar, bar.getRight() - 1);
        assertEquals(1, table.getChildCount());
        assertTrue(texts(page).contains("近期有颅内出血病史者不宜溶栓"));
        bar = find(page.getWindow().getDecorView(), "禁忌证");
        tap(bar, 1);
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void barOfAnOnlyChildStaysOnTap() {
        click(mMain, "概述");
        IndexActivity index = follow(IndexActivity.class);
        click(index, "概述");
        click(index, "诊断原则");
        click(index, "临床评估");
        RecommendationActivity page = follow(RecommendationActivity.class);
        View bar = find(page.getWindow().getDecorView(), "临床评估");
        tap(bar, bar.getRight() - 1);
        tap(bar, 1);
        assertTrue(texts(page).contains("疑似脑卒中患者应尽快完成神经功能评估"));
    }

    /**
     * Sends a down and an up event at the same instant, at x and y = 5 in the view's own
     * coordinates, so the x value alone decides which side is tapped.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    @Test
    public void evidenceShowsCitedLiteratureAndStepsThroughTable() {
        RecommendationActivity page = openRecommendations();
        // The evidence page shows the cited works of the table's first row, one card each. next
        // moves to the following row, which has four cards, and next hides on the third and last
        // row.
        click(page, "证据");
        EvidenceActivity evidence = follow(EvidenceActivity.class);
        LinearLayout layout = evidence.findViewById(R.id.linear_layout);
        List<String> texts = texts(evidence);
        assertTrue(texts.toString(), texts.contains("随机对照试验显示发病后尽早评估和治疗可改善预后[1]。"));
        assertTrue(texts.contains("急性缺血性脑卒中早期评估的随机对照试验"));
        assertEquals("one card per cited work", 3, layout.getChildCount());
        View previous = evidence.findViewById(R.id.previous_layout);
        View next = evidence.findViewById(R.id.next_layout);
        assertFalse(previous.isShown());

        next.performClick();
        idle();
        assertTrue(texts(evidence).contains("发病4.5小时内的患者可给予静脉溶栓治疗"));
        assertEquals(4, layout.getChildCount());
        assertTrue(previous.isShown() && next.isShown());
        next.performClick();
        idle();
        assertTrue(texts(evidence).contains("溶栓后出血转化的观察性研究"));
        assertFalse("no recommendation after the last", next.isShown());
    }

    @Test
    public void literatureShowsNumberTitleAndAbstract() {
        RecommendationActivity page = openRecommendations();
        click(page, "证据");
        EvidenceActivity evidence = follow(EvidenceActivity.class);
        // Opens the first cited work. Its abstract is split into parts, and each part, the last
        // included, is followed by a blank line.
        click(evidence, "查看摘要");
        DocumentActivity document = follow(DocumentActivity.class);
        assertEquals("[1]", ((TextView) document.findViewById(R.id.thesis_id)).getText().toString());
        assertEquals("急性缺血性脑卒中早期评估的随机对照试验", ((TextView) document.findViewById(R.id.thesis_name)).getText().toString());
        assertEquals("目的：评价早期评估的效果。\n\n方法：多中心随机对照试验。\n\n结论：早期评估改善预后。\n\n",
                ((TextView) document.findViewById(R.id.thesis_abstract)).getText().toString());
    }
}
