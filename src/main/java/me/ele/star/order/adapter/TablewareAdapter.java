/*
 * Renders the list rows for picking a diner or tableware count, one row per option. getView reuses
 * each row's inflated views through a ViewHolder kept in the view tag. It highlights the row whose
 * position equals the meal number held in the send info, and only the first row can show a tip
 * with an icon. The send info must be non-null whenever rows are drawn, and so must the
 * meal-number tip whenever the first option carries a tip.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * 餐具数量Adapter类
 *
 */
public class TablewareAdapter extends BaseAdapter {

    public int selectedPosition = -1;
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<ConfirmOrderTaskModel.Result.DinersOption> dinersOptions;
    /**
     * Read on every row to decide which row is highlighted, so it must not be null while the list
     * is shown.
     */
    public ConfirmSendInfoModel sendInfo;
    /**
     * Only consulted for the first row's tip icon.
     */
    public ConfirmOrderTaskModel.Result.NumberOfMeals numberOfMeals;

    /**
     * The inflater is built once here from the given context and reused for every row.
     */
    public TablewareAdapter(Context context, ArrayList<ConfirmOrderTaskModel.Result.DinersOption> items, ConfirmSendInfoModel sendInfo, ConfirmOrderTaskModel.Result.NumberOfMeals tip) {
        this.context = context;
        this.dinersOptions = items;
        this.sendInfo = sendInfo;
        inflater = LayoutInflater.from(this.context);
        this.numberOfMeals = tip;
    }

    @Override
    public int getCount() {
        return null == dinersOptions ? 0 : dinersOptions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the option at the position, or null when there is no list.
        if (null != dinersOptions) {
            return dinersOptions.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the options list is reordered.
        return position;
    }

    /**
     * 得到view
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == inflater) {
            return null;
        }
        ViewHolder viewHolder;
        // A fresh row inflates the layout and caches its four child views in the tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(LayoutRes2.order_select_dialog_item_tableware, null);
            viewHolder.contentView = (TextView) convertView.findViewById(IdRes2.tableware_content);
            viewHolder.tipView = (TextView) convertView.findViewById(IdRes2.tableware_content_tip);
            viewHolder.leafIcon = (SimpleDraweeView) convertView.findViewById(IdRes2.leaf_icon_tip);
            viewHolder.tipContainer = (LinearLayout) convertView.findViewById(IdRes2.item_tableware_tip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The option's own description is the row text, whether or not the row is highlighted.
        String text = dinersOptions.get(position).getNum_desc();
        if (position == 0) {
            // Visibility is set in both branches because a recycled view may arrive with the tip
            // shown or hidden from an earlier row.
            if (dinersOptions.get(position).getGreen_life_tip() != null) {
                viewHolder.tipView.setText(dinersOptions.get(position).getGreen_life_tip());
                ImageLoader2.loadImage(numberOfMeals.getEnvironmental_slogan_icon(), viewHolder.leafIcon);
                viewHolder.tipContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipContainer.setVisibility(View.GONE);
            }
            if (isCurrentMeal(position)) {
                viewHolder.contentView.setTextColor(Color.parseColor("#F0142D"));
            } else {
                viewHolder.contentView.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.contentView.setText(text);
            // Row 0 has no bottom padding on its text, because the tip block below it supplies
            // that spacing.
            viewHolder.contentView.setPadding(0, 32, 0, 0);
            viewHolder.tipContainer.setPadding(0, 18, 0, 32);
        } else {
            // Hidden explicitly because a recycled first-row view could still have its tip
            // visible.
            viewHolder.tipContainer.setVisibility(View.GONE);
            if (isCurrentMeal(position)) {
                viewHolder.contentView.setTextColor(Color.parseColor("#F0142D"));
            } else {
                viewHolder.contentView.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.contentView.setText(text);
            // Padding is reset on every bind, since a recycled first-row view keeps its zero
            // bottom padding.
            viewHolder.contentView.setPadding(0, 32, 0, 32);
        }
        return convertView;
    }

    /**
     * The meal number comes from the group-order cache when the order is a group order, and from
     * the current value otherwise. For example, "2" highlights the third row.
     */
    private boolean isCurrentMeal(int position) {
        String mealNumStr;
        if (sendInfo.getIsPindan()) {
            mealNumStr = sendInfo.getPindanCacheMealNum();
        } else {
            mealNumStr = sendInfo.getCurMealNum();
        }
        int mealNum = NumberUtils.parseInt(mealNumStr);
        // 空值不选中任何项，无法解析时选中第一项
        mealNum = TextUtils.isEmpty(mealNumStr) ? -1 : (mealNum == -1 ? 0 : mealNum);
        return mealNum == position;
    }

    /**
     * ViewHolder类
     */
    public class ViewHolder {
        /**
         * Holds the tip text and leaf icon, and is shown only for the first row.
         */
        public LinearLayout tipContainer;
        public SimpleDraweeView leafIcon;
        public TextView contentView;
        public TextView tipView;
    }
}
