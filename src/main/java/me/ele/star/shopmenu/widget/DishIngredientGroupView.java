/*
 * Stacks the ingredient groups of a dish vertically under a shared title, one group item view per
 * entry, plus a divider whose visibility the caller sets. setData clears the previous children and
 * rebuilds them, handing the stored listener to each child before filling it.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishIngredientGroupView extends LinearLayout {
    public TextView groupNameView;
    public LinearLayout groupContainer;
    public View dividerView;
    public Context context;
    /**
     * Copied into each group item view when setData creates it, so later changes do not reach
     * existing children.
     */
    public DishParameterSelectView.OnDishSelectListener selectBtnClickListener;

    public DishIngredientGroupView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DishIngredientGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DishIngredientGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.dish_ingredient_group_layout, this);
        groupNameView = (TextView) findViewById(R.id.ingredient_group_name);
        groupContainer = (LinearLayout) findViewById(R.id.ingredient_group_comtainer);
        dividerView = findViewById(R.id.divider);
    }

    public void setData(DishIngredient ingredient) {
        // Null keeps the previous content; an empty list clears the children but still shows the
        // new name.
        if (ingredient == null) {
            return;
        }
        groupNameView.setText(ingredient.getName());
        groupContainer.removeAllViews();
        if (ingredient.getIngredient_items() == null || ingredient.getIngredient_items().size() <= 0) {
            return;
        }
        for (int i = 0; i < ingredient.getIngredient_items().size(); i++) {
            // each child needs its own params, otherwise all share the last margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                    , LayoutParams.WRAP_CONTENT);
            DishIngredientGroupItemView groupItemView = new DishIngredientGroupItemView(context);
            // Set before setData because that call may select a default item and notify the
            // listener at once.
            groupItemView.setDishSelectBtnClickListener(selectBtnClickListener);
            groupItemView.setData(ingredient.getIngredient_items().get(i));
            // Bottom margins differ only for the last child, e.g. three groups get 20, 20 and 15
            // dp.
            if (i != ingredient.getIngredient_items().size() - 1) {
                params.setMargins(0, 0, 0, Utils.dip2px(context, 20.0f));
                groupContainer.addView(groupItemView, params);
            } else {
                params.setMargins(0, 0, 0, Utils.dip2px(context, 15.0f));
                groupContainer.addView(groupItemView, params);
            }
        }
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener selectBtnClickListener) {
        this.selectBtnClickListener = selectBtnClickListener;
    }

    /**
     * Takes a View visibility constant such as View.GONE and affects only the divider.
     */
    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }
}
