/*
 * Binds each BookmarkNote to the search_result_item layout and launches RecommendationActivity for
 * the tapped row. The type string given at construction decides how a row's title is read, and
 * setList only replaces the list reference.
 */
package cdss.guide.cerebrovascular.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.RecommendationActivity;
import cdss.guide.cerebrovascular.RecommendationTableFragment;
import cdss.guide.cerebrovascular.ViewBookmarksActivity;
import cdss.guide.cerebrovascular.models.BookmarkItem;
import cdss.guide.cerebrovascular.models.BookmarkNote;
import cdss.guide.cerebrovascular.models.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved bookmarks or notes: the page's title and menu path, and a note's text. A tap opens
 * that recommendation page without its navigation bars.
 */
public class BookmarkNoteAdapter extends RecyclerView.Adapter<BookmarkNoteAdapter.ViewHolder> {

    private Context mContext;
    private List<? extends BookmarkNote> mList;
    /**
     * Compared case-insensitively with ViewBookmarksActivity.BOOKMARK; any other value makes
     * binding cast every item to Note.
     */
    private String mType;

    public BookmarkNoteAdapter(Context context, List<? extends BookmarkNote> list, String type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    /**
     * Replaces the reference only; no notify call is made here.
     */
    public void setList(List<? extends BookmarkNote> list) {
        mList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView path;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
            path = view.findViewById(R.id.item_path);

            view.setOnClickListener(v -> {
                // getAdapterPosition gives the row's position at tap time, so the tap reads the
                // item shown there now.
                BookmarkNote item = mList.get(getAdapterPosition());
                Intent intent = new Intent(mContext, RecommendationActivity.class);
                intent.putExtra(RecommendationTableFragment.ROOT_NAME, item.getTitle());
                // Copied into an ArrayList because putStringArrayListExtra takes only that type.
                intent.putStringArrayListExtra(RecommendationTableFragment.MENU_LIST, new ArrayList<>(item.getMenuList()));
                intent.putExtra(RecommendationActivity.SHOW_TOP_BAR, false);
                // True only for a BookmarkItem whose bookmark type is KEYWORD; a Note or any other
                // bookmark sends false.
                intent.putExtra(RecommendationActivity.FROM_KEYWORD, item instanceof BookmarkItem
                        && ((BookmarkItem) item).getBookmarkType() == BookmarkNote.BookmarkType.KEYWORD);
                mContext.startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookmarkNote item = mList.get(position);
        // For the bookmark type the title is the last menu entry, so the menu list must not be
        // empty.
        List<String> menu = item.getMenuList();
        // A note shows its text; a bookmark the page it marks.
        holder.title.setText(ViewBookmarksActivity.BOOKMARK.equalsIgnoreCase(mType)
                ? menu.get(menu.size() - 1) : ((Note) item).getNote());
        // Title "A" with menu ["B", "C"] shows the path "A > B > C".
        holder.path.setText(item.getTitle() + " > " + TextUtils.join(" > ", menu));
    }

    @Override
    public int getItemCount() {
        // The count follows mList, so after setList it reflects the new list.
        return mList.size();
    }
}
