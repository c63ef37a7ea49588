/*
 * Builds the stack of required ingredient blocks for a dish and shows itself only when at least
 * one exists. setData skips entries whose getRequire() is not 1. It turns each remaining entry
 * into a DishIngredientGroupView when getIs_ingredient_group() is 1, or a DishIngredientItemView
 * otherwise, handing each the current listener and its ingredient. Because the listener is passed
 * at creation, setDishSelectBtnClickListener must be called before setData for the new blocks to
 * report selections.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

import java.util.List;

/**
 * 菜品配料
 */
public class DishIngredientMustRequiredView extends LinearLayout {

    private Context context;
    private LinearLayout rootContainer;
    private DishParameterSelectView.OnDishSelectBtnClickListener selectListener;
    /**
     * Reset on each non-empty setData and decides the visibility chosen at its end.
     */
    private boolean hasRequired = false;

    /**
     * Any other getRequire value leaves the ingredient out, and any getIs_ingredient_group value
     * other than GROUP_VALUE picks the plain item view.
     */
    private static final int REQUIRED_VALUE = 1;
    private static final int GROUP_VALUE = 1;

    public DishIngredientMustRequiredView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishIngredientMustRequiredView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishIngredientMustRequiredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_must_required_layout, this);
        rootContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.root_container);
    }

    /**
     * A null or empty list changes nothing, so old blocks and visibility remain. Example:
     * [required group, optional, required plain] gives a group view with its divider GONE, skips
     * the optional entry, adds an item view with its divider VISIBLE, and shows this view.
     */
    public void setData(List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredients) {
        if (ingredients != null && ingredients.size() > 0) {

            rootContainer.removeAllViews();
            hasRequired = false;

            for (int i = 0; i < ingredients.size(); i++) {
                final ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient = ingredients.get(i);
                if (REQUIRED_VALUE == ingredient.getRequire()) {
                    hasRequired = true;

                    if (GROUP_VALUE == ingredient.getIs_ingredient_group()) {

                        DishIngredientGroupView groupView = new DishIngredientGroupView(context);
                        // Set before setData so the child's initial selections already reach the
                        // listener.
                        groupView.setDishSelectBtnClickListener(selectListener);
                        groupView.setData(ingredient);

                        // The divider is hidden only for the first displayed block, so it
                        // separates each later block from the one above it.
                        if (rootContainer.getChildCount() != 0) {
                            groupView.setDividerVisibility(LinearLayout.VISIBLE);
                        } else {
                            groupView.setDividerVisibility(LinearLayout.GONE);
                        }

                        rootContainer.addView(groupView);
                    } else {
                        DishIngredientItemView itemView = new DishIngredientItemView(context);
                        itemView.setDishSelectBtnClickListener(selectListener);
                        itemView.setData(ingredient);
                        // Same divider rule as for group views: hidden only when this is the first
                        // block added.
                        if (rootContainer.getChildCount() != 0) {
                            itemView.setDividerVisibility(LinearLayout.VISIBLE);
                        } else {
                            itemView.setDividerVisibility(LinearLayout.GONE);
                        }
                        rootContainer.addView(itemView);
                    }
                }
            }

            // With no required entry, the container has just been emptied and the whole view is
            // hidden.
            if (hasRequired) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Only blocks created by later setData calls receive this; existing children keep the listener
     * they were given.
     */
    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectListener = listener;
    }

}
