/*
 * Drives a multi-level chapter tree in a RecyclerView: each row shows a chapter name, an expand or
 * leaf icon, and an indent that grows with the row's view type. When the list comes from a keyword
 * search, binding colours the matching text. Top-level chapters also get an icon and an optional
 * image from the GuideDatabaseHelper singleton. Tapping a row toggles its children through the
 * MultiLevelRecyclerView passed in; tapping a chapter without children walks up its parents to
 * build a name path and opens RecommendationActivity with it. Rows slide in the first time a
 * position further down than any seen before is bound.
 */
package cdss.guide.cerebrovascular.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.R;
import cdss.guide.cerebrovascular.RecommendationActivity;
import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.utils.ColorizedStringHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChapterAdapter extends MultiLevelAdapter {

    /**
     * Also handed to the superclass; its item at position 0 supplies root_name when a leaf chapter
     * is opened.
     */
    private List<Chapter> mListItems;
    private Context mContext;
    private MultiLevelRecyclerView mMultiLevelRecyclerView;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on the first
     * bind.
     */
    private int lastPosition = -1;

    // 用于search的变量
    private ColorizedStringHelper mColorizedStringHelper;
    /**
     * When true, onBindViewHolder colours titles through mColorizedStringHelper, so setTargetWord
     * must have been called before binding.
     */
    private boolean isFromKeyword;

    public ChapterAdapter(Context context, List<Chapter> items, MultiLevelRecyclerView multiLevelRecyclerView) {
        super(items);
        mListItems = items;
        mContext = context;
        mMultiLevelRecyclerView = multiLevelRecyclerView;
    }

    /***
     * @param target 使用关键字搜索的关键字
     */
    public void setTargetWord(String target) {
        // Pattern.quote makes the word match literally, so a search for "a.b" highlights only that
        // exact text rather than "a", any character, then "b".
        mColorizedStringHelper = new ColorizedStringHelper(mContext, Pattern.quote(target));
    }

    /***
     * @param isFromKeyword 关键字搜索目录时对内容进行染色时需要为true
     */
    public void setIsFromKeyword(boolean isFromKeyword) {
        this.isFromKeyword = isFromKeyword;
    }

    /** 根据展开状态将button设为 - 或 + 图案 **/
    private void setExpandButton(ImageView button, boolean isExpand) {
        if (isExpand) {
            button.setImageResource(R.drawable.ic_remove_black_24dp);
        } else {
            button.setImageResource(R.drawable.ic_add_black_24dp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layer_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills a recycled row for position: title, expand icon, top-level decoration, fixed height,
     * indent and entry animation. The title's left margin is the view type times 20 dp, converted
     * to pixels and rounded. For view type 2 on a density of 3 that is 2 * 20 * 3 + 0.5 = 120.5,
     * stored as 120 px.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Chapter listItem = mListItems.get(position);

        // 显示目录名字
        if (isFromKeyword) {
            // 从搜索显示
            mColorizedStringHelper.setColorizedSpannableToTextView(holder.title, listItem.getName());
        } else {
            holder.title.setText(listItem.getName());
        }

        // 加载后续章节或者已经到底
        if (listItem.hasChildren() && listItem.getChildren().size() > 0) {
            // Only a chapter with a non-empty child list gets the plus or minus sign; one flagged
            // as having children but holding an empty list shows the chevron like a leaf.
            setExpandButton(holder.icon, listItem.isExpanded());
        } else {
            holder.icon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        }
        // Stays true unless a top-level chapter has an image; such rows keep their current layout
        // params instead of being forced to the fixed row height.
        boolean updateLayoutParams = true;
        // 美化页面
        if (listItem.getLevel() == 0) {
            // 设置每章标签
            holder.title.setTextColor(mContext.getResources().getColor(R.color.lightBlue));
            holder.indexIcon.setVisibility(View.VISIBLE);
            // The image lookup below reads the title back with toString, which gives the plain
            // name even when it was set as a coloured span.
            holder.indexIcon.setImageBitmap(GuideDatabaseHelper.getInstance().getBlueIcon(listItem.getName()));

            // 如果有图片路径则显示图片
            Bitmap image = GuideDatabaseHelper.getInstance().getImage(holder.title.getText().toString());
            if (image != null) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageBitmap(image);
                // A top-level chapter with an image loses the click listener set in the
                // ViewHolder, so tapping it neither toggles children nor navigates.
                holder.itemView.setOnClickListener(null);
                updateLayoutParams = false;
            }
        }

        if (updateLayoutParams) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    holder.itemView.getResources().getDimensionPixelSize(R.dimen.layer_item_height)
            );

            holder.itemView.setLayoutParams(lp);
        }

        // 根据层级设定缩进距离
        float scale = mContext.getResources().getDisplayMetrics().density;
        ((ViewGroup.MarginLayoutParams) holder.title.getLayoutParams()).leftMargin =
                (int) ((getItemViewType(position) * 20 * scale) + 0.5f);

        // 加载动画
        setAnimation(holder.itemView, position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // 用于清除之前的动画，防止复用的时候有错误的动画显示
        ((ViewHolder) holder).clearAnimation();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_index_icon)
        ImageView indexIcon;
        @BindView(R.id.layer_text)
        TextView title;
        @BindView(R.id.image_view)
        ImageView icon;
        @BindView(R.id.expand_field)
        LinearLayout button;
        @BindView(R.id.image)
        ImageView image;

        private View mItemView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;

            // Every tap first toggles the row's children, then redraws the row so its icon shows
            // the new state; only chapters without children go on to open recommendations.
            itemView.setOnClickListener(v -> {
                mMultiLevelRecyclerView.toggleItemsGroup(getAdapterPosition());
                // 用于成功加载子级目录时设置button为 - 号
                notifyItemChanged(getAdapterPosition());

                // 如果已经是最后一级，跳转到推荐页面
                Chapter currentItem = mListItems.get(getAdapterPosition());
                if (!currentItem.hasChildren()) {

                    // 获得目录顺序列表
                    ArrayList<String> menuList = new ArrayList<>();
                    menuList.add(currentItem.getName());
                    // Walks up the parents, prepending each name, so menuList ends in root-to-leaf
                    // order. For example, leaf C under B under A gives [A, B, C] once the stop
                    // level is reached.
                    for (;;) {
                        Chapter parent = (Chapter) mMultiLevelRecyclerView.getParentOfItem(currentItem);
                        // When the lookup returns the item itself, its name is not prepended a
                        // second time.
                        if (!currentItem.equals(parent)) {
                            // A null parent makes getName throw; the catch shows a short toast and
                            // returns without starting any activity.
                            try {
                                menuList.add(0, parent.getName());
                            } catch (NullPointerException e) {
                                Toast.makeText(v.getContext(), "暂时没有", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // The walk stops at the first parent at level 1 or below, and that parent
                        // is the first entry of menu_list. root_name comes separately from the
                        // first item of the whole list, not from this walk.
                        if (parent.getLevel() <= 1) {
                            Intent intent = new Intent(v.getContext(), RecommendationActivity.class);
                            intent.putExtra("root_name", mListItems.get(0).getName());
                            intent.putStringArrayListExtra("menu_list", menuList);
                            v.getContext().startActivity(intent);
                            break;
                        }

                        // 获取父节点
                        currentItem = parent;
                    }
                }
            });
        }

        // 清除动画
        void clearAnimation() {
            mItemView.clearAnimation();
        }
    }

    /*** 添加item动画 **/
    private void setAnimation(View viewToAnimate, int position) {
        // 如果新进入屏幕的item位置大于之前，则认为是新进入屏幕
        if (position > lastPosition) {
            // Only positions beyond lastPosition animate, so scrolling back up shows rows without
            // sliding. After positions 0 to 9 have appeared, rebinding 3 does nothing, while 10
            // slides in and lastPosition becomes 10.
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /*** 根据章节名获得对应的图标资源，未被使用 **/
    private int getDrawableByName(String name) {
        // Picks the drawable by exact match on the chapter name.
        switch(name) {
            case "概述":
                return R.drawable.a_1_lan;
            case "卒中组织化管理":
                return R.drawable.a_2_lan;
            case "脑血管病高危人群管理":
                return R.drawable.a_3_lan;
            case "缺血性脑血管病临床管理":
                return R.drawable.a_4_lan;
            case "脑出血":
                return R.drawable.a_5_lan;
            case "蛛网膜下腔出血患者管理指南":
                return R.drawable.a_6_lan;
            case "CVST":
                return R.drawable.a_7_lan;
            case "脑卒中康复指南":
                return R.drawable.a_8_lan;
            // Names not listed fall back to the same drawable as the last chapter.
            default:
                return R.drawable.a_8_lan;
        }
    }
}
