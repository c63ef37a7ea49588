/*
 * Builds the ingredient section of a dish from a list of ingredients. A required-ingredients view
 * is given the whole list and comes first. Then each optional ingredient becomes either a group
 * row or a single option row, depending on its is_ingredient_group value. Every row created gets
 * the same listener when it is built, so the listener must be set before setData is called.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

import java.util.List;

public class DishIngredientView extends LinearLayout {

    private LinearLayout container;
    private static final int DEFAULT_STATE = 0;
    private static final int ACTIVE_STATE = 1;
    private Context context;

    private DishParameterSelectView.OnDishSelectBtnClickListener selectBtnListener;
    public DishIngredientView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DishIngredientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DishIngredientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_layout, this);
        container = (LinearLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
    }

    /**
     * A null or empty list returns before removeAllViews, so any rows already shown stay.
     */
    public void setData(List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredients) {
        if (ingredients == null || ingredients.size() <= 0) {
            return;
        }
        container.removeAllViews();
        // One LayoutParams instance is shared by every row added below; each row gets a 12dp
        // bottom margin.
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Utils.dip2px(context, 12));
        DishIngredientMustRequiredView requiredView = new DishIngredientMustRequiredView(context);
        requiredView.setDishSelectBtnClickListener(selectBtnListener);
        requiredView.setData(ingredients);
        // The required view is added in every case, but it gets the margin only when it is
        // visible, so a hidden one adds no gap.
        if (requiredView.getVisibility() == View.VISIBLE) {
            container.addView(requiredView, layoutParams);
        } else {
            container.addView(requiredView);
        }
        for (int index = 0; index < ingredients.size(); index++) {
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient = ingredients.get(index);
            // Only optional ingredients are listed here
            if (ingredient.getRequire() == 0) {
                // A value of 1 selects the group view; any other value builds a single option row.
                if (1 == ingredient.getIs_ingredient_group()) {
                    DishIngredientOptionGroupView view = new DishIngredientOptionGroupView(context);
                    view.setDishSelectBtnClickListener(selectBtnListener);
                    view.setData(ingredient);
                    container.addView(view, layoutParams);
                    // One show statistic is sent for each optional row added, whichever kind it
                    // is.
                    StatUtils.sendStatistic("specpg.sub_items.option show", "show");
                } else {
                    DishIngredientOptionItemView view = new DishIngredientOptionItemView(context);
                    view.setDishSelectBtnClickListener(selectBtnListener);
                    view.setData(ingredient);
                    container.addView(view, layoutParams);
                    StatUtils.sendStatistic("specpg.sub_items.option show", "show");
                }
            }
        }
    }

    /**
     * Only rows created by later setData calls get this listener; rows already built keep the one
     * they were given.
     */
    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectBtnListener = listener;
    }
}
