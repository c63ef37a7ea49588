/*
 * Shows an optional ingredient as a header whose name gets the suffix "(可选)", with a tap target
 * that expands or collapses a list of DishIngredientGroupItemView rows, one per entry of the
 * ingredient's item list. The expanded field and the model's is_selected string change together:
 * expanding renders the rows and writes "1", collapsing hides them, writes "0" and calls the
 * OnDishSelectListener with null. setData stores the ingredient that toggle later reads and
 * expands at once when the model already holds "1". The listener is copied into rows only when
 * they are rendered.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import me.ele.star.shopmenu.widget.DishParameterSelectView.OnDishSelectListener;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 属性可选组
 */
public class DishIngredientOptionGroupView extends LinearLayout {
    public ImageView optionButton;
    public TextView nameView;
    public LinearLayout ingredientContainer;
    public RelativeLayout optionButtonContainer;

    /**
     * Tracks whether the rows are open; toggle reads it to choose between expand and collapse.
     */
    public boolean expanded = false;
    public Context context;
    public Resources resources;
    public OnDishSelectListener clickListener;
    public DishIngredient ingredient;

    public static final String SELECTED_VALUE = "1";
    public static final String UNSELECTED_VALUE = "0";

    public DishIngredientOptionGroupView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientOptionGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientOptionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public void setDishSelectBtnClickListener(OnDishSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes2.dish_ingredient_option_group_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes2.ingredient_name);
        ingredientContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.ingredient_container);
        optionButton = (ImageView) findViewById(ShopMenuResources.IdRes2.option_btn);
        optionButtonContainer = (RelativeLayout) findViewById(ShopMenuResources.IdRes2.option_btn_container);
        // Only the button container reacts to taps; toggle expects setData to have stored the
        // ingredient first.
        optionButtonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * 初始化数据
     */
    public void setData(DishIngredient ingredient) {
        if (ingredient != null) {
            this.ingredient = ingredient;
            nameView.setText(ingredient.getName() + "(可选)");
            // Each setData starts from the collapsed background, and expand swaps it when the
            // model is already selected.
            this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
            // Expanding here does not send the click statistic; that only happens when the user
            // taps, in toggle.
            if (SELECTED_VALUE.equals(this.ingredient.getIs_selected())) {
                expand();
            }
        }
    }

    private void toggle() {
        if (!expanded) {
            expand();
            // The statistic is reported only when a tap opens the group, not when it closes it.
            StatReporter2.sendStatistic("specpg.sub_items.option click", "click");
        } else {
            collapse();
        }
    }

    private void expand() {
        renderOptions(ingredient);
        expanded = true;
    }

    private void collapse() {
        clearSelection();
        expanded = false;
    }

    private void renderOptions(DishIngredient ingredient) {
        if (ingredient != null) {

            // Rows are rebuilt on every expand, so the old ones and any state they held are
            // discarded.
            ingredientContainer.removeAllViews();
            if (ingredient != null && ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
                this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_show_attr_item_bg));
                optionButton.setImageDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_ingredient_selected));
                ingredientContainer.setVisibility(VISIBLE);
                // Marks the optional group as chosen in the model, the counterpart of
                // clearSelection writing "0".
                ingredient.setIs_selected(SELECTED_VALUE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < ingredient.getIngredient_items().size(); i++) {
                    DishIngredientGroupItemView groupItemView = new DishIngredientGroupItemView(context);
                    if (groupItemView != null) {
                        // Each row receives the listener as it is created, so a listener set after
                        // expanding reaches only rows built by a later expand.
                        groupItemView.setDishSelectBtnClickListener(clickListener);
                        groupItemView.setData(ingredient.getIngredient_items().get(i));
                        if (i != ingredient.getIngredient_items().size() - 1) {
                            params.setMargins(0, 0, 0, Utils.dip2px(context, 20));
                            ingredientContainer.addView(groupItemView, params);
                        } else {
                            params.setMargins(0, 0, 0, Utils.dip2px(context, 15));
                            ingredientContainer.addView(groupItemView, params);
                        }
                    }
                }
                requestLayout();
            } else {
                // With no items the view keeps the collapsed look and does not mark the model as
                // selected, although expand still sets expanded to true.
                this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
                optionButton.setImageDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_ingredient_unselected));
                ingredientContainer.setVisibility(GONE);
            }
        }
    }

    private void clearSelection() {
        // The rows are only hidden, not removed; the next expand rebuilds them from the model.
        ingredient.setIs_selected(UNSELECTED_VALUE);
        if (clickListener != null) {
            // The listener is called with null, the same argument DishIngredientItemView passes
            // when an option is selected.
            clickListener.onDishPicSelected(null);
        }
        ingredientContainer.setVisibility(GONE);
        this.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_condiment_item_bg));
        optionButton.setImageDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_ingredient_unselected));
    }
}
