/*
 * Shows the recommendation table for one path through the guide's chapter tree, and lets the user
 * move between sibling chapters, bookmark the path and attach a note. onCreate reads the root name
 * and menu path from the intent. It builds one navigation bar per path level unless the launch
 * came from a keyword or had the top bar turned off, then adds a feature bar and hosts a
 * RecommendationTableFragment. Tapping a navigation bar computes a new path from the chapter tree,
 * and updatePage pushes it to the fragment and rebuilds the bars. mMenuList is the shared state:
 * the bars and the bookmark and note lookups all read it.
 */
package cdss.guide.cerebrovascular;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.BookmarkItem;
import cdss.guide.cerebrovascular.models.BookmarkNote;
import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.models.Note;
import cdss.guide.cerebrovascular.utils.BookmarkFileHelper;
import cdss.guide.cerebrovascular.utils.NoteFileHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendationActivity extends FragmentActivity implements NotesFragment.OnFragmentInteractionListener{

    /**
     * Intent extra keys. A keyword launch skips the navigation bars and has the fragment query by
     * keyword. SHOW_TOP_BAR counts as true when the extra is absent.
     */
    public static final String FROM_KEYWORD = "from_keyword";
    public static final String SHOW_TOP_BAR = "show_top_bar";

    private BookmarkFileHelper mBookmarkFileHelper;
    private NoteFileHelper mNoteFileHelper;
    private BookmarkItem mBookmarkItem;
    private Note mNote;

    /**
     * Chapter names from the top level down; the navigation bar for level n shows entry n-1.
     */
    private List<String> mMenuList;
    private String mRootName;
    private boolean isFromKeyword;

    @BindView(R.id.linear_layout) LinearLayout mLayout;

    /**
     * Reassigned each time a feature bar is inflated, so they point at the newest bar's sections.
     */
    private ConstraintLayout mNoteLayout;
    private ConstraintLayout mBookmarkLayout;
    private boolean showTopBar;


    private enum ItemType{
        BOOKMARK,
        NOTE
    }

    private enum POSITION{
        START,
        END,
        BETWEEN,
        ONLY
    }

    private enum Mode{
        PREVIOUS,
        NEXT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("推荐意见");
        }

        Intent intent = getIntent();

        /*
        Set item name and parent pages from intent.
         */
        mRootName = intent.getStringExtra(RecommendationTableFragment.ROOT_NAME);
        mMenuList = intent.getStringArrayListExtra(RecommendationTableFragment.MENU_LIST);

        this.mBookmarkFileHelper = new BookmarkFileHelper(this);
        this.mNoteFileHelper = new NoteFileHelper(this);

        isFromKeyword = intent.getBooleanExtra(FROM_KEYWORD, false);

        /*
        Inflate Navigation bar
         */
        if (!isFromKeyword){
            // When this extra is false, no navigation bars are built and updateFeatureBar puts the
            // feature bar at index 0 instead.
            if (intent.getBooleanExtra(SHOW_TOP_BAR, true)){
                updateTopBar();
            }

            /*
            Inflate feature bar
             */
            updateFeatureBar();

            // The fragment is tagged so that updatePage can find it again later.
            addFragment(R.id.fragment,
                    RecommendationTableFragment.newInstance(mRootName, mMenuList),
                    RecommendationTableFragment.FRAGMENT_TAG);

        }else{
            updateFeatureBar();

            addFragment(R.id.fragment,
                    RecommendationTableFragment.newInstance(mRootName, mMenuList, true),
                    RecommendationTableFragment.FRAGMENT_TAG);
        }


    }

    /**
     * Classifies a menu name among its siblings at the given level. A single child reports ONLY,
     * and a name not found (index -1) reports BETWEEN, or END when there are no siblings.
     */
    private POSITION findIndexOfMenuItem(final String menuItem, final int currentLevel){
        final List<String> childrenNames = retrieveChildrenNames(currentLevel);

        final int i = childrenNames.indexOf(menuItem);
        if (i == 0 && childrenNames.size() == 1){
            return POSITION.ONLY;
        }else if (i == 0){
            return POSITION.START;
        }else if (i == childrenNames.size() -1){
            return POSITION.END;
        }else {
            return POSITION.BETWEEN;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void inflateTopNavigationBar(final int level){
        // level is 1-based: the bar for level 1 shows mMenuList entry 0.
        final TextView textView = (TextView) getLayoutInflater()
                .inflate(R.layout.navigation_bar, null);

        textView.setText(mMenuList.get(level -1));
        textView.setBackgroundResource(R.drawable.rounded_layout);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams
                        (
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.nav_bar_height)
                        );
        layoutParams.setMargins(0, 6, 0, 0);
        textView.setLayoutParams(layoutParams);

        //Draw drawables

        final Bitmap left = getBitmapFromVectorDrawable(R.drawable.ic_chevron_left_black_24dp);
        // The bitmaps are rendered only to measure the chevrons' widths for the padding below.
        final Bitmap right = getBitmapFromVectorDrawable(R.drawable.ic_chevron_right_black_24dp);

        // The position is computed among the siblings at this level, which are reached by walking
        // the path above it.
        final POSITION position = findIndexOfMenuItem(mMenuList.get(level - 1), level);

        // The missing chevron's width is added as padding on that side so the text stays centred
        // against the single chevron. ONLY shows neither. BETWEEN leaves the inflated layout's
        // drawables as they are.
        if (position.equals(POSITION.START)){
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0);
            textView.setPaddingRelative(left.getWidth(), 0, 0, 0);
        }else if (position.equals(POSITION.END)){
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chevron_left_black_24dp, 0, 0, 0);
            textView.setPaddingRelative(0, 0, right.getWidth(), 0);
        }else if (position.equals(POSITION.ONLY)){
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        textView.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                // Consuming ACTION_DOWN is what makes this view receive the matching ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    // The tap is split at half of the view's right edge and compared with the raw
                    // screen X. With getRight() of 1080, a tap at 600 counts as NEXT and a tap at
                    // 400 counts as PREVIOUS.
                    final int width = view.getRight() / 2;

                    //Do not react on the side that has no neighbouring item.
                    if (position.equals(POSITION.ONLY)
                            || position.equals(POSITION.START) && motionEvent.getRawX() < width){
                        break;
                    }else if (position.equals(POSITION.END) && motionEvent.getRawX() >= width){
                        break;
                    }

                    List<String> newList;
                    if (motionEvent.getRawX() < width){
                        newList = getNewMenuList(level, Mode.PREVIOUS);
                    }else{
                        newList = getNewMenuList(level, Mode.NEXT);
                    }

                    updatePage(newList);
                    return true;

            }
            // Reached by the ignored taps above and by any other action, so those events are not
            // consumed.
            return false;
        });
        mLayout.addView(textView, 0);
    }

    /**
     * Walks the chapter tree from the children of the first sub-chapter, following mMenuList
     * entries 0 to currentLevel-2 by case-insensitive name. Level 1 returns the top children
     * unchanged. A name with no match leaves the walk at the current list instead of failing.
     * Example: for path [A, B, C] at level 3, it descends into A, then into B, and returns B's
     * children.
     */
    private List<RecyclerViewItem> retrieveChildren(final int currentLevel){
        final List<Chapter> chapters = ResourceHelper.getInstance().getSubChapters();
        List<RecyclerViewItem> children = chapters.get(0).getChildren();

        for (int i = 0; i < currentLevel -1; i++){
            String menuOfLevel = this.mMenuList.get(i);
            for (RecyclerViewItem child : children){
                Chapter c = (Chapter) child;
                if (c.getName().equalsIgnoreCase(menuOfLevel)){
                    children = child.getChildren();
                    break;
                }
            }
        }

        return children;
    }

    /**
     * Names of the siblings at currentLevel in tree order, used for index lookups.
     */
    private List<String> retrieveChildrenNames(final int currentLevel){
        List<String> children = new ArrayList<>();
        for (RecyclerViewItem item : retrieveChildren(currentLevel)){
            children.add(((Chapter)item).getName());
        }

        return children;
    }

    /**
     * Builds the path that results from stepping to the previous or next sibling at level. Entries
     * above level are kept, the entry at level is replaced by its neighbour, and deeper entries
     * are dropped. If the neighbour has children, its first child's name is appended. Example:
     * path [A, B2, X] at level 2 with NEXT gives [A, B3], plus B3's first child when B3 has one.
     */
    private List<String> getNewMenuList(final int level, Mode mode){
        final List<String> stringList = new ArrayList<>();
        final List<String> newList = new ArrayList<>();
        final List<RecyclerViewItem> recyclerViewItems = retrieveChildren(level);

        for (RecyclerViewItem r: recyclerViewItems){
            stringList.add(((Chapter)r).getName());
        }
        int i = stringList.indexOf(mMenuList.get(level -1));

        for (int n = 0; n < level -1; n++){
            newList.add(mMenuList.get(n));
        }

        if (mode == Mode.NEXT){
            i++;
        }else{
            i--;
        }


        newList.add(stringList.get(i));

        if (recyclerViewItems.get(i).hasChildren()){
            newList.add(((Chapter)recyclerViewItems.get(i).getChildren().get(0)).getName());
        }

        return newList;
    }

    /**
     * Removes every child of mLayout except the last one, and leaves the layout untouched when it
     * has one child or none.
     */
    private void removePreviousTopBar(){
        if (mLayout.getChildCount() > 1) {
            mLayout.removeViewsInLayout(0, mLayout.getChildCount() -1);
        }
    }

    /**
     * If the last path entry names a top-level sub-chapter with children, that chapter's first
     * child is appended to mMenuList first. Bars are then inflated from the deepest level up, each
     * at index 0, so for three levels the final order from the top is 1, 2, 3.
     */
    private void updateTopBar(){
        removePreviousTopBar();
        String menu = mMenuList.get(mMenuList.size() -1);

        final List<Chapter> chapters = ResourceHelper.getInstance().getSubChapters();

        for (Chapter chapter : chapters){
            if (chapter.getName().equalsIgnoreCase(menu)){
                if (chapter.hasChildren()){
                    mMenuList.add(((Chapter) chapter.getChildren().get(0)).getName());
                }
                break;
            }
        }


        for (int i = mMenuList.size(); i > 0; i--){
            inflateTopNavigationBar(i);
        }
    }

    /**
     * With no navigation bars the feature bar goes to the top. Otherwise it goes straight after
     * the bars at index mMenuList.size(), which is why updateTopBar must run first.
     */
    private void updateFeatureBar(){
        if (!getIntent().getBooleanExtra(SHOW_TOP_BAR, true) || isFromKeyword){
            mLayout.addView(getFeatureBar(), 0);
        }else {
            mLayout.addView(getFeatureBar(), mMenuList.size());
        }
    }

    private void updateMenuList(List<String> list){
        this.mMenuList = list;
    }

    /**
     * The order matters. The fragment reloads its table for the new path, and mMenuList is swapped
     * before the bars are rebuilt. The feature bar comes last because its index and its bookmark
     * and note lookups read the new mMenuList.
     */
    private void updatePage(final List<String>newMenu){
        final RecommendationTableFragment fragment =
                (RecommendationTableFragment) getSupportFragmentManager().findFragmentByTag(RecommendationTableFragment.FRAGMENT_TAG);
        fragment.update(mRootName, newMenu);
        updateMenuList(newMenu);
        updateTopBar();
        updateFeatureBar();
    }

    /**
     * Each call inflates a fresh bar, repoints mNoteLayout and mBookmarkLayout at it, and reloads
     * the bookmark and note state for the current path.
     */
    private LinearLayout getFeatureBar(){
        final LinearLayout featureBarLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.feature_bar, null);

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams
                        (
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.search_bar_height)
                        );
        layoutParams.setMargins(0, 12, 0, 12);

        featureBarLayout.setLayoutParams(layoutParams);
        mNoteLayout = featureBarLayout.findViewById(R.id.notes_layout);
        mBookmarkLayout = featureBarLayout.findViewById(R.id.bookmark_layout);

        setBookmarkListener();
        setNoteListener();

        return featureBarLayout;
    }

    /**
     * selected means the item exists for this path: it gets the filled icon, item_exist_color and
     * the view or bookmarked label. Otherwise it gets the plain icon, orange and the add label.
     */
    private void setDrawableAndColor(final ItemType type, final boolean selected){
        Drawable drawable;
        int color;
        String text;
        ImageView imageView;
        TextView textView;

        if (type == ItemType.NOTE){
            imageView = mNoteLayout.findViewById(R.id.notes_icon);
            textView = mNoteLayout.findViewById(R.id.notes_text);

            if (selected){
                drawable = getResources().getDrawable(R.drawable.a_biji_a);
                color = getResources().getColor(R.color.item_exist_color);
                text = getResources().getString(R.string.view_notes);
            }else{
                drawable = getResources().getDrawable(R.drawable.a_biji);
                color = getResources().getColor(R.color.orange);
                text = getResources().getString(R.string.add_notes);
            }


        }else{
            imageView = mBookmarkLayout.findViewById(R.id.bookmark_icon);

            textView = mBookmarkLayout.findViewById(R.id.bookmark_text);

            if (selected){
                drawable = getResources().getDrawable(R.drawable.a_shoucang_a);
                color = getResources().getColor(R.color.item_exist_color);
                text = getResources().getString(R.string.bookmarked);
            }else{
                drawable = getResources().getDrawable(R.drawable.a_shoucang);
                color = getResources().getColor(R.color.orange);
                text = getResources().getString(R.string.bookmark);
            }
        }

        imageView.setImageDrawable(drawable);
        textView.setText(text);
        textView.setTextColor(color);
    }

    /**
     * mNote holds the stored note for the current path, or null. A click opens the notes dialog
     * prefilled with the existing text, or empty when there is none.
     */
    private void setNoteListener(){
        mNote = mNoteFileHelper.findNote(mRootName, mMenuList);
        setDrawableAndColor(ItemType.NOTE, mNote != null);

        mNoteLayout.setOnClickListener(view -> {
            if (mNote != null){
                showNoticeDialog(mNote.getNote());
            }else{
                showNoticeDialog();
            }
        });
    }

    /**
     * mBookmarkItem doubles as the toggle state. A click removes and clears an existing bookmark,
     * or else creates and stores one for the current path, typed KEYWORD for keyword launches and
     * ORDINARY otherwise.
     */
    private void setBookmarkListener(){
        mBookmarkItem = mBookmarkFileHelper.findBookmark(mRootName, mMenuList);
        setDrawableAndColor(ItemType.BOOKMARK, mBookmarkItem != null);

        mBookmarkLayout.setOnClickListener(click -> {
            if (mBookmarkItem != null){
                mBookmarkFileHelper.removeBookmark(mBookmarkItem);
                setDrawableAndColor(ItemType.BOOKMARK, false);
                mBookmarkItem =  null;
            }else{
                mBookmarkItem = new BookmarkItem(mRootName, mMenuList, isFromKeyword ? BookmarkNote.BookmarkType.KEYWORD : BookmarkNote.BookmarkType.ORDINARY);
                mBookmarkFileHelper.insertBookmark(mBookmarkItem);
                setDrawableAndColor(ItemType.BOOKMARK, true);
            }
        });
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap of its intrinsic size. Before Lollipop the
     * drawable is wrapped with DrawableCompat and mutated, so its state is not shared with other
     * users of the resource.
     */
    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Opens an empty notes dialog; the dialog reports back through onNoteAdd or onNoteRemove.
     */
    public void showNoticeDialog(){
        NotesFragment notesFragment = NotesFragment.newInstance();
        notesFragment.show(getSupportFragmentManager(), "notesFragment");
    }

    /**
     * Empty text is ignored, so saving a blank note neither creates nor clears one. The Note is
     * created on the first save and updated in place afterwards, and updateNote stores it for this
     * root and path.
     */
    @Override
    public void onNoteAdd(String s) {
        if (!s.isEmpty()){
            if (mNote == null){
                mNote = new Note(mRootName, mMenuList);
            }

            mNote.setNote(s);
            mNoteFileHelper.updateNote(mNote);

            setDrawableAndColor(ItemType.NOTE, true);

        }
    }

    /**
     * Deletes the stored note for this path and resets the note section to its add state.
     */
    @Override
    public void onNoteRemove() {
        mNoteFileHelper.removeNote(mNote);
        mNote = null;
        setDrawableAndColor(ItemType.NOTE, false);
    }

    /**
     * Opens the same dialog under the same tag, prefilled with the existing note text.
     */
    public void showNoticeDialog(String noteDescription){
        NotesFragment notesFragment = NotesFragment.newInstance(noteDescription);
        notesFragment.show(getSupportFragmentManager(), "notesFragment");
    }

}
