/*
 * Lists keywords and turns a tap into the next step of a drill-down search. The adapter holds the
 * path of keywords already chosen, and a tap appends the tapped word to it. If some stored keyword
 * path extends the new path, the tap opens KeywordActivity with the longer path. Otherwise it
 * opens RecommendationActivity with the full path, flagged as coming from a keyword search. Stored
 * paths come from a cache in the ResourceHelper singleton, loaded from the database helper when
 * first needed.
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

import cdss.guide.cerebrovascular.KeywordActivity;
import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.RecommendationActivity;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class KeywordAdapter extends RecyclerView.Adapter <KeywordAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * Null at the top level; setParentKeywords stores a copy, so the appends made on taps never
     * change the caller's list.
     */
    private List<String> mParentKeywords;
    private GuideDatabaseHelper mGuideDatabaseHelper;
    private String mRootChapter;

    public KeywordAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /***
     * @param helper 数据库管理对象
     */
    public void setDatabaseHelper(GuideDatabaseHelper helper) {
        this.mGuideDatabaseHelper = helper;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setRootChapter(String rootChapter) {
        this.mRootChapter = rootChapter;
    }

    public void setParentKeywords(List <String> parentKeywords) {
        if (parentKeywords == null) {
            this.mParentKeywords = null;
        } else {
            this.mParentKeywords = new ArrayList<>(parentKeywords);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.keyword)
        TextView text;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(v -> {
                // 搜索目录是否含有下一级关键字
                boolean hasNextLevelKeywords = true;
                List<String> keywords;
                // With no parent path the check is skipped and a tap always opens KeywordActivity,
                // so the else branch below runs only when mParentKeywords is non-null.
                if (mParentKeywords != null) {
                    keywords = new ArrayList<>(mParentKeywords);
                    keywords.add(text.getText().toString());
                    hasNextLevelKeywords = hasChildKeywords(keywords);
                }

                if (hasNextLevelKeywords) {
                    // 更新关键字
                    Intent intent = new Intent(mContext, KeywordActivity.class);
                    if (mParentKeywords == null) {
                        mParentKeywords = new ArrayList<>();
                    }
                    mParentKeywords.add(text.getText().toString());

                    intent.putExtra("keywords", new ArrayList<>(mParentKeywords));
                    mContext.startActivity(intent);
                } else {
                    // 跳转到推荐目录
                    Intent intent = new Intent(mContext, RecommendationActivity.class);
                    // root_name is the tapped keyword itself, and menu_list is the whole path
                    // ending with that same word.
                    intent.putExtra("root_name", text.getText().toString());
                    mParentKeywords.add(text.getText().toString());
                    intent.putExtra("menu_list", new ArrayList<>(mParentKeywords));
                    intent.putExtra("from_keyword", true);
                    mContext.startActivity(intent);
                }
            });
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String keyword = mList.get(position);
        holder.text.setText(keyword);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 判断keywords是否有下一级target关键字
     * @param keywords 当前的关键字路径
     */
    private boolean hasChildKeywords(List<String> keywords) {
        // Fills the shared cache on the first call. setDatabaseHelper must have been called before
        // any tap reaches this check while the cache is still empty.
        if (ResourceHelper.getInstance().getKeywordRecommendationItems() == null) {
            ResourceHelper.getInstance().setKeywordRecommendationItems(mGuideDatabaseHelper.getAllKeywordRecommendations());
        }

        Set<List<String>> possibleChildKeywords = ResourceHelper.getInstance().getKeywordRecommendationItems().keySet();
        for (List<String> child : possibleChildKeywords) {
            int size = keywords.size();
            // A stored path counts as a child when it is longer and its first keywords.size()
            // entries include every keyword, in any order. For [A, B], stored [B, A, C] matches;
            // [A, B] does not because it is not longer; [A, C, B] does not because B lies beyond
            // the prefix.
            if (child.size() > size && child.subList(0, size).containsAll(keywords)) {
                return true;
            }
        }
        return false;
    }
}
