/*
 * Lists the user's saved bookmarks or saved notes in a RecyclerView, with the VIEW_TYPE extra
 * picking which file helper supplies the entries. onCreate sets the title and attaches an adapter.
 * onResume reloads the chosen list from a new helper each time the screen comes forward, then
 * refreshes the adapter.
 */
package cdss.guide.cerebrovascular;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.adapters.BookmarkNoteAdapter;
import cdss.guide.cerebrovascular.models.BookmarkNote;
import cdss.guide.cerebrovascular.utils.BookmarkFileHelper;
import cdss.guide.cerebrovascular.utils.NoteFileHelper;

import java.util.List;

/**
 * Shows either saved bookmarks or saved notes, chosen by the VIEW_TYPE intent extra.
 */
public class ViewBookmarksActivity extends ToolbarActivity {
    public static final String VIEW_TYPE = "viewType";
    public static final String BOOKMARK_NOTES = "bookmarkNotes";
    public static final String BOOKMARK = "bookmark";
    public static final String NOTE = "note";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<BookmarkNote> mBookmarkNotes;
    private BookmarkNoteAdapter mAdapter;
    private BookmarkFileHelper mBookmarkFileHelper;
    private NoteFileHelper mNoteFileHelper;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bookmarks);
        ButterKnife.bind(this);

        String title;
        // The extra must be present, since mType is dereferenced here and in onResume. Matching
        // ignores case, and any value other than bookmark, such as note, takes the notes branch.
        mType = getIntent().getStringExtra(VIEW_TYPE);
        if (mType.equalsIgnoreCase(BOOKMARK)) {
            mBookmarkFileHelper = new BookmarkFileHelper(this);
            mAdapter = new BookmarkNoteAdapter(this, mBookmarkFileHelper.getBookmarks(), mType);
            title = "我的收藏";
        } else {
            mNoteFileHelper = new NoteFileHelper(this);
            mAdapter = new BookmarkNoteAdapter(this, mNoteFileHelper.getNotes(), mType);
            title = "我的笔记";
        }
        setTitle(title);

        mAdapter = new BookmarkNoteAdapter(this, mBookmarkNotes, mType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end renders the list in reverse order, so the last entry
        // of the list is shown at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up bookmarks or notes changed while this
        // screen was in the background.
        if(mType.equalsIgnoreCase(BOOKMARK)) {
            mBookmarkFileHelper = new BookmarkFileHelper(this);
            mAdapter.setList(mBookmarkFileHelper.getBookmarks());
        } else {
            mNoteFileHelper = new NoteFileHelper(this);
            mAdapter.setList(mNoteFileHelper.getNotes());
        }
        mAdapter.notifyDataSetChanged();
    }

}
