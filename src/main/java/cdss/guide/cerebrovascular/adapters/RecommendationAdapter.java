/*
 * Shows recommendation rows with their text, recommendation level and evidence level, and opens
 * EvidenceActivity when a row's button is tapped. The tapped item is passed as a JSON string made
 * with Gson, under the key recommendation_item.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.EvidenceActivity;
import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.models.RecommendationItem;

import com.google.gson.Gson;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    private Context mContext;
    private List<RecommendationItem> list;

    /**
     * Leaves list null, so setList must be called before the RecyclerView asks for getItemCount,
     * which dereferences it.
     */
    public RecommendationAdapter(Context context) {
        mContext = context;
    }

    public RecommendationAdapter(Context context, List<RecommendationItem> list) {
        mContext = context;
        this.list = list;
    }

    public void setList(List<RecommendationItem> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommendation)
        TextView recommendation;
        @BindView(R.id.recommendation_level)
        TextView recommendationLevel;
        @BindView(R.id.evidence_level)
        TextView evidence;
        @BindView(R.id.button)
        TextView button;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            button.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EvidenceActivity.class);
                // The item is looked up at tap time through getAdapterPosition, so the extra
                // reflects whatever list setList last installed.
                intent.putExtra("recommendation_item", new Gson().toJson(list.get(getAdapterPosition())));
                v.getContext().startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_table_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the three strings are bound here; the button needs no per-row setup because its
        // listener finds the item when tapped.
        RecommendationItem item = list.get(position);
        holder.recommendation.setText(item.getRecommendation());
        holder.recommendationLevel.setText(item.getRecommendationLevel());
        holder.evidence.setText(item.getEvidenceLevel());
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
}
