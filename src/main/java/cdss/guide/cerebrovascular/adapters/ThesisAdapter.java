/*
 * Shows a list of Thesis items in a RecyclerView, one row inflated from R.layout.thesis per item,
 * showing its numeric id and its content text. Each row's holder binds its views with Butter
 * Knife. A tap on the view-more text turns the tapped item into JSON with Gson and starts
 * DocumentActivity with it under the extra key thesis_item. Binding and the click handler both
 * read the adapter's list field, so setList changes what both of them see.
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

import cdss.guide.cerebrovascular.DocumentActivity;
import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.models.Thesis;

import com.google.gson.Gson;

import java.util.List;

public class ThesisAdapter extends RecyclerView.Adapter<ThesisAdapter.ViewHolder> {
    private Context context;
    private List<Thesis> list;

    public ThesisAdapter(Context context, List<Thesis> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<Thesis> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ThesisAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thesis, parent,false);
        return new ThesisAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThesisAdapter.ViewHolder holder, int position) {
        Thesis thesis = list.get(position);
        // The int id is turned into a String first, because setText with an int would be read as a
        // string resource id.
        String id = Integer.toString(thesis.getId());
        holder.id.setText(id);
        holder.content.setText(thesis.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thesis_id)
        TextView id;
        @BindView(R.id.thesis_content)
        TextView content;
        @BindView(R.id.view_abstract)
        TextView viewMore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            viewMore.setOnClickListener((v) -> {
                Intent i = new Intent(context, DocumentActivity.class);
                Thesis thesisItem = list.get(getAdapterPosition());
                String myJson = new Gson().toJson(thesisItem);
                i.putExtra("thesis_item", myJson);
                context.startActivity(i);
            });

        }
    }
}
