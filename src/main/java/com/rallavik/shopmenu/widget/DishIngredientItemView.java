/*
 * Renders one ungrouped ingredient as a name label, a wrapping row of item buttons and a divider,
 * keeping each button's look in step with its model's is_select flag. setData builds one button
 * per non-null item and selects only those already holding "1", so with none marked the row starts
 * with no selection. A click clears every button in the row through unselect and then selects the
 * clicked one, leaving a single choice. Selection goes through applySelected, which calls
 * onDishSelected(null) on the registered listener, also while setData draws marked items, so the
 * listener should be set before setData.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * 菜品配料子项
 */
public class DishIngredientItemView extends LinearLayout {

    /**
     * Only compared against here; unselect and applySelected write the literal "0" and "1"
     * themselves.
     */
    private static final String SELECTED = "1";

    private TextView nameView;

    /**
     * Holds one TextView per non-null item, each tagged with its item model.
     */
    private LineWrapLayout ingredientContainer;

    private View divider;

    /**
     * Null until setDishSelectBtnClickListener is called; applySelected skips the callback while
     * it is null.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener selectListener;

    private Context context;

    private Resources resources;

    public DishIngredientItemView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectListener = listener;
    }

    /**
     * Inflates with this view as root and looks up the label, the button container and the divider
     * that setDividerVisibility toggles.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_item_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
        divider = findViewById(ShopMenuResources.IdRes.divider);
    }

    /**
     * A null ingredient is ignored and the earlier content stays; otherwise the name is replaced
     * and the buttons are rebuilt from scratch.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {

        if (ingredient != null) {
            nameView.setText(ingredient.getName());

            ingredientContainer.removeAllViews();

            if (ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
                // A null entry still gets a button built, but it is never added, so container
                // positions can differ from list positions; the tag keeps each button tied to its
                // model.
                for (int i = 0; i < ingredient.getIngredient_item().size(); i++) {
                    TextView itemView = createIngredientView();
                    final ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = ingredient
                            .getIngredient_item().get(i);
                    if (item != null) {
                        itemView.setText(item.getName());
                        itemView.setTag(item);
                        itemView.setOnClickListener(new ItemClickListener(ingredient));

                        // No default is chosen here, unlike the group item view. A row with no "1"
                        // stays unselected, and several "1" items all show selected until a click
                        // clears them.
                        if (SELECTED.equals(item.getIs_select())) {
                            select(itemView, item);
                        }

                        ingredientContainer.addView(itemView);
                    }

                }
            }
        }
    }

    /**
     * Clears the whole row and then selects the clicked button, so only the clicked item keeps
     * "1"; the reverse order would clear the new choice.
     */
    private class ItemClickListener implements OnClickListener {

        private ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

        public ItemClickListener(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
            this.ingredient = ingredient;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) v
                    .getTag();
            if (item != null) {
                updateSiblings((TextView) v, ingredient);
                select((TextView) v, item);
            }

        }
    }

    /**
     * Clears every button in the container and writes "0" to each paired model. Each child is
     * paired with the model held in its tag, so skipped null entries do not shift the pairing.
     */
    private void updateSiblings(TextView clickView, ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        // Walks the clicked button's parent, not the model list; the ingredient list is only
        // checked for being non-empty, and unselect skips any child without a tag.
        ViewGroup parent = (ViewGroup) clickView.getParent();
        if (parent != null) {
            if (ingredient != null && ingredient.getIngredient_item() != null
                    && ingredient.getIngredient_item().size() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView childView = (TextView) parent.getChildAt(i);
                    unselect(childView, (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) childView.getTag());
                }
            }
        }
    }

    /**
     * Resets the look and writes "0" without notifying, so a click produces a single
     * onDishSelected, from the select that follows.
     */
    protected void unselect(TextView itemView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item) {
        if (itemView != null && item != null) {
            Drawable bg = resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg);
            itemView.setBackgroundDrawable(bg);
            int color = resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect);
            itemView.setTextColor(color);
            item.setIs_select("0");
        }
    }

    /**
     * Both setData and clicks select through here, always with notification.
     */
    protected void select(TextView itemView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item) {
        applySelected(itemView, item, true);
    }

    /**
     * Applies the selected look and writes "1". When notifyListener is true, it reports
     * onDishSelected(null) to a non-null listener. A null view or item makes it do nothing.
     */
    protected void applySelected(TextView itemView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item, boolean notifyListener) {
        if (itemView != null && item != null) {
            Drawable bg = resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg);
            itemView.setBackgroundDrawable(bg);
            int color = resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color);
            itemView.setTextColor(color);
            item.setIs_select("1");

            if (notifyListener) {
                if (selectListener != null) {
                    // 触发选择事件
                    selectListener.onDishSelected(null);
                }
            }

        }
    }

    /**
     * Builds an unselected button with wrap width, layout weight 1 and height
     * WMUtils.dip2px(context, 22), showing 12sp centred single-line text ending in an ellipsis, at
     * least calculateItemMinWidth wide.
     */
    private TextView createIngredientView() {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WMUtils
                .dip2px(context, 22), 1);
        tv.setLayoutParams(lp);
        tv.setTextSize(12);
        tv.setMaxLines(1);
        tv.setMinWidth(calculateItemMinWidth());
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(resources.getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes
                .dish_parameter_button_unselected_bg));
        return tv;
    }

    /**
     * Divides the width left after Utils.dip2px(context, 90) into three, minus one pixel. For a
     * width of 1080 and a returned 270 that is (1080 - 270) / 3 - 1 = 269. If nothing is left, it
     * uses Utils.dip2px(context, 95).
     */
    private int calculateItemMinWidth() {
        int screenWidth = Utils.getScreenWidth(context);
        int otherWidth = Utils.dip2px(context, 90);
        if (screenWidth - otherWidth > 0) {
            return (screenWidth - otherWidth) / 3 - 1;
        } else {
            return Utils.dip2px(context, 95);
        }
    }

    /**
     * Takes a View visibility constant; DishIngredientMustRequiredView passes GONE for the first
     * block it adds and VISIBLE for each later one.
     */
    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

}
