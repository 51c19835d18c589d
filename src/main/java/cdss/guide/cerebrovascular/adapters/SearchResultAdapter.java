/*
 * Turns RecommendationItem hits into rows: the item name, with path separators shown as arrows and
 * the keyword colored, above its root name. A tap opens IndexActivity for DOCUMENT_LAYER hits and
 * EvidenceActivity for all others, and both receive from_keyword.
 */
package cdss.guide.cerebrovascular.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cdss.guide.cerebrovascular.EvidenceActivity;
import cdss.guide.cerebrovascular.IndexActivity;
import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.ColorizedStringHelper;
import cdss.guide.cerebrovascular.utils.ResultType;

import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists search hits with the searched word highlighted. A chapter hit opens the chapter tree on
 * its path; a recommendation hit opens its evidence.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Separates path levels inside item names; it is shown as " > " in rows and kept when building
     * the chapter tree's target path.
     */
    private static final String PATH_SEPARATOR = "#@";

    private Context mContext;
    private List<RecommendationItem> mList;
    private String mKeyword;
    private ColorizedStringHelper mColorizedStringHelper;

    public SearchResultAdapter(Context context, List<RecommendationItem> list, String keyword) {
        mContext = context;
        mList = list;
        mKeyword = keyword;
        // Pattern.quote makes the keyword match literally, so a search for "a.b" highlights only
        // that text and not "axb".
        mColorizedStringHelper = new ColorizedStringHelper(context, Pattern.quote(keyword));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView path;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
            path = view.findViewById(R.id.item_path);

            view.setOnClickListener(v -> {
                // Reads the item at the row's current position when tapped.
                RecommendationItem item = mList.get(getAdapterPosition());
                Intent intent;
                if (item.getResultType() == ResultType.DOCUMENT_LAYER) {
                    // The chapter tree opens its path from the root chapter down.
                    intent = new Intent(mContext, IndexActivity.class);
                    intent.putExtra("root_layer", item.getRootName());
                    // Root "R" and item name "A#@B" give target_layer "R#@A#@B".
                    intent.putExtra("target_layer", item.getRootName() + PATH_SEPARATOR + item.getItemName());
                    intent.putExtra("keyword", mKeyword);
                } else {
                    intent = new Intent(mContext, EvidenceActivity.class);
                    // The evidence screen gets the whole item as Gson JSON under
                    // recommendation_item.
                    intent.putExtra("recommendation_item", new Gson().toJson(item));
                }
                // Set for both targets, whatever the result type.
                intent.putExtra("from_keyword", true);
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
        RecommendationItem item = mList.get(position);
        // An item name "A#@B" shows as "A > B" before highlighting.
        String name = item.getItemName().replace(PATH_SEPARATOR, " > ");
        // The helper, built in the constructor from the quoted keyword, sets the title text.
        mColorizedStringHelper.setColorizedSpannableToTextView(holder.title, name);
        // The second line shows only the root name, without the path.
        holder.path.setText(item.getRootName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
