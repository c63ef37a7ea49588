/*
 * Inflates and fills the header row of a set-meal group. createView must run before bind, because
 * that is where the view fields are found; after that, bind can run again on each redraw with the
 * group's current state. An expanded header shows an up arrow and hides both the gap and the
 * picked-dishes line. A collapsed header shows a down arrow, the gap and, when anything is picked,
 * the summary built by pickedDishes.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;

/**
 * Header row of one set-meal group: its name, required or optional, how many are picked and, while
 * collapsed, which dishes.
 */
final class GroupViewHolder {

    private final Context context;
    private TextView titleText;
    private TextView requiredStateText;
    private TextView selectedText;
    private TextView dishInfoText;
    private ImageView arrowView;
    private View gapView;

    GroupViewHolder(Context context) {
        this.context = context;
    }

    View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.shopmenu_groupon_title, null);
        titleText = (TextView) rootView.findViewById(R.id.shopmenu_group_title);
        requiredStateText = (TextView) rootView.findViewById(R.id.shopmenu_group_title_required_select_state);
        selectedText = (TextView) rootView.findViewById(R.id.shopmenu_group_title_selected);
        dishInfoText = (TextView) rootView.findViewById(R.id.shopmenu_group_title_dishinfo);
        arrowView = (ImageView) rootView.findViewById(R.id.shopmenu_group_title_arrow);
        gapView = rootView.findViewById(R.id.shopmenu_group_title_gap);
        return rootView;
    }

    void bind(Groupons groupons, boolean isExpanded) {
        titleText.setText(groupons.getName());
        requiredStateText.setText(GroupMenuAdapter.isRequiredGroup(groupons)
                ? R.string.waimai_shopmenu_group_title_single : R.string.waimai_shopmenu_group_title_multiple);
        arrowView.setImageResource(isExpanded ? R.drawable.shopmenu_arrow_up : R.drawable.shopmenu_arrow_down);
        gapView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        // When nothing is selected, the count is hidden rather than shown as zero.
        if (groupons.getSelectNum() > 0) {
            selectedText.setVisibility(View.VISIBLE);
            selectedText.setText(context.getString(R.string.waimai_shopmenu_group_title_select, groupons.getSelectNum()));
        } else {
            selectedText.setVisibility(View.GONE);
        }
        String picked = pickedDishes(groupons);
        // The dish summary appears only while the group is collapsed and only when at least one
        // dish has a positive buy count.
        if (!isExpanded && picked.length() > 0) {
            dishInfoText.setVisibility(View.VISIBLE);
            dishInfoText.setText(picked);
        } else {
            dishInfoText.setVisibility(View.GONE);
        }
    }

    /** "name×count" for each picked dish, joined by the plus sign. */
    private String pickedDishes(Groupons groupons) {
        StringBuilder names = new StringBuilder();
        if (groupons.getIdss() != null) {
            for (Ids ids : groupons.getIdss()) {
                if (ids != null && ids.getCurrentBuyNum() > 0) {
                    // The plus sign goes before every name except the first. So dish A with 2 and
                    // dish B with 1 give A, the times sign, 2, the plus sign, B, the times sign,
                    // 1. Dishes with no buy count are left out.
                    if (names.length() > 0) {
                        names.append(context.getString(R.string.waimai_shopmenu_group_dish_plus_icon));
                    }
                    names.append(ids.getName())
                            .append(context.getString(R.string.waimai_shopmenu_group_dish_mul_icon))
                            .append(ids.getCurrentBuyNum());
                }
            }
        }
        return names.toString();
    }
}
