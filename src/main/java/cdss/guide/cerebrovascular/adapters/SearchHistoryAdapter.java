/*
 * Shows saved search terms, by default only the first five, and lets the user pick or delete one.
 * Picking forwards the term to the hosting context, which must implement
 * SearchHistoryFragment.OnHistoryClickListener. Deleting removes the term from the history file
 * through HistoryFileHelper, then from the shown list.
 */
package cdss.guide.cerebrovascular.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.SearchHistoryFragment;
import cdss.guide.cerebrovascular.utils.HistoryFileHelper;

import java.io.IOException;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private static final int MAX_DISPLAY_ITEMS = 5;

    private Context mContext;
    private List<String> mList;
    private HistoryFileHelper mHelper;
    private SearchHistoryFragment.OnHistoryClickListener mListener;
    /**
     * When true, getItemCount caps the visible rows at MAX_DISPLAY_ITEMS even if mList holds more.
     */
    private boolean hasDisplayLimit = true;

    public SearchHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        mHelper = new HistoryFileHelper(context);
        // The cast throws ClassCastException during construction if the context does not implement
        // the listener.
        mListener = (SearchHistoryFragment.OnHistoryClickListener) context;
    }

    public SearchHistoryAdapter(Context context, List<String> list, boolean hasDisplayLimit) {
        this(context, list);
        this.hasDisplayLimit = hasDisplayLimit;
    }

    public void setHasDisplayLimit(boolean hasDisplayLimit) {
        this.hasDisplayLimit = hasDisplayLimit;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.history_remove)
        ImageView binIcon;
        @BindView(R.id.search_history_text)
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            text.setOnClickListener(view -> mListener.onHistorySelected(text.getText().toString()));

            binIcon.setOnClickListener(v -> {
                try {
                    int pos = getAdapterPosition();
                    // The entry leaves mList after the file update, so if the IOException occurs,
                    // the row stays.
                    mHelper.removeHistory(text.getText().toString());
                    mList.remove(pos);
                    notifyItemRemoved(pos);
                    // With the limit on, the first hidden entry moves up into the last row.
                    if (hasDisplayLimit && mList.size() >= MAX_DISPLAY_ITEMS) {
                        notifyItemInserted(MAX_DISPLAY_ITEMS - 1);
                    }
                    // Rebinds from the removed position onward so that the rows below show the
                    // entries that shifted up.
                    notifyItemRangeChanged(pos, mList.size());
                } catch (IOException ignored) {
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = mList.get(position);
        holder.text.setText(item);
    }

    @Override
    public int getItemCount() {
        // For example, twelve stored terms show as five rows with the limit on and as twelve with
        // it off.
        if (hasDisplayLimit && mList.size() > MAX_DISPLAY_ITEMS) {
            return MAX_DISPLAY_ITEMS;
        }
        return mList.size();
    }
}
