/*
 * Binds the header row of one combo group. It shows the group name and a required-state label, an
 * arrow that follows the open state, and, when collapsed, a summary of the dishes bought. bind
 * reads the group's select number and dish list each time, and complete, taken from isFixedGroup,
 * hides the selected-count text. The summary comes from buildSelectedDishes, which joins bought
 * dishes with resource separators.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.MenuGroupHelper;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class GrouponTitleView {

    public ShopMenuContentItemModel.Groupons groupons;

    public View rootView;

    public TextView titleText;

    public TextView requiredStateText;  // 选填、必填

    public TextView selectedText;

    public TextView dishInfoText;

    public ImageView arrowView;

    public View gapView;

    public Context context;

    public Resources resources;

    /**
     * Refreshed on each bind from isFixedGroup; when true the selected-count text stays hidden.
     */
    public boolean complete;

    public GrouponTitleView(Context context) {
        this.context = context;
        this.resources = context.getResources();

        inflateViews();
    }

    public View getRootView() {
        return rootView;
    }

    private void inflateViews() {
        rootView = LayoutInflater.from(context).inflate(
                ShopMenuResources.LayoutRes2.shopmenu_groupon_title, null);
        titleText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title);
        requiredStateText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title_required_select_state);
        selectedText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title_selected);
        dishInfoText = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title_dishinfo);
        arrowView = (ImageView) rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title_arrow);
        gapView = rootView.findViewById(ShopMenuResources.IdRes2.shopmenu_group_title_gap);
    }

    public void bind(ShopMenuContentItemModel.Groupons groupons, boolean isOpen) {
        this.groupons = groupons;
        complete = MenuGroupHelper.isFixedGroup(groupons);

        if (rootView == null) {
            inflateViews();
        }

        // When open, the gap, summary and count are hidden and the arrow points up. When closed,
        // the arrow points down and the summary appears only if something is selected. The count
        // block below runs afterward, so an open, non-fixed group with selections shows the count
        // again.
        if (isOpen) {
            gapView.setVisibility(View.GONE);
            arrowView.setBackground(resources.getDrawable(ShopMenuResources.Drawable2.shopmenu_arrow_up));
            dishInfoText.setVisibility(View.GONE);
            selectedText.setVisibility(View.GONE);
        } else {
            gapView.setVisibility(View.VISIBLE);
            arrowView.setBackground(resources.getDrawable(ShopMenuResources.Drawable2.shopmenu_arrow_down));
            if (groupons.getSelectNum() > 0) {
                dishInfoText.setVisibility(View.VISIBLE);
                dishInfoText.setText(buildSelectedDishes());
            } else {
                dishInfoText.setVisibility(View.GONE);
            }
        }

        titleText.setText(groupons.getName());

        if (complete) {
            selectedText.setVisibility(View.GONE);
        } else {
            // The select number is formatted into the localized "selected" string.
            if (groupons.getSelectNum() > 0) {
                selectedText.setVisibility(View.VISIBLE);
                selectedText.setText(String.format(
                        resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_title_select),
                        groupons.getSelectNum()));
            } else {
                selectedText.setVisibility(View.GONE);
            }
        }

        requiredStateText.setText(MenuGroupHelper.getGroupTitle(groupons, resources));
    }

    /**
     * Skips null dishes and dishes with none bought, and returns an empty string when none
     * qualify. Example: A bought 2 without required attributes, then B bought 1 with required
     * features "Large", gives A, mul icon, 2, plus icon, B, left bracket, Large, right bracket,
     * mul icon, 1.
     */
    private String buildSelectedDishes() {
        List<ShopMenuContentItemModel.Groupons.Ids> idses = groupons.getIdss();
        StringBuilder nameBuilder = new StringBuilder();
        if (idses != null && idses.size() > 0) {
            boolean isNotFirstDish = false;
            for (ShopMenuContentItemModel.Groupons.Ids ids : idses) {
                if (ids != null && ids.getCurrentBuyNum() > 0) {
                    // The plus separator is added only before the second and later dishes, never
                    // before the first.
                    if (isNotFirstDish) {
                        nameBuilder.append(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_plus_icon));
                    }

                    if (MenuGroupHelper.isRequiredIds(ids)) {
                        nameBuilder.append(ids.getName());
                        nameBuilder.append(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_bracket_left));
                        nameBuilder.append(MenuGroupHelper.getSelectedFeatureNames(ids));
                        nameBuilder.append(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_bracket_right));
                        nameBuilder.append(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_mul_icon));
                        nameBuilder.append(ids.getCurrentBuyNum());
                    } else {
                        nameBuilder.append(ids.getName());
                        nameBuilder.append(resources.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_mul_icon));
                        nameBuilder.append(ids.getCurrentBuyNum());
                    }

                    isNotFirstDish = true;
                }
            }
        }

        return nameBuilder.toString();
    }
}
