/*
 * Builds the list of ingredient choice rows for one dish from a list of ingredient models. setData
 * clears the container, adds a DishIngredientMustRequiredView given the whole list, then adds one
 * row for each model whose require value equals TYPE_REQUIRED. A row is a
 * DishIngredientOptionGroupView when is_ingredient_group is 1, otherwise a
 * DishIngredientOptionItemView, and each added row sends a "show" statistic. The selection
 * listener is passed to children only when they are created, so setDishSelectBtnClickListener must
 * be called before setData for the rows to receive it.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 菜品属性选择
 */

public class DishIngredientView extends LinearLayout {

    /**
     * Compared with each model's getRequire(); TYPE_OPTIONAL is not read in the code shown.
     */
    public static final int TYPE_REQUIRED = 0;
    public static final int TYPE_OPTIONAL = 1;

    public Context context;
    public LinearLayout ingredientContainer;
    /**
     * Copied into each child at creation; changing it later does not reach rows that already
     * exist.
     */
    public DishParameterSelectView.OnDishSelectListener selectBtnClickListener;

    public DishIngredientView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishIngredientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishIngredientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(this.context, LayoutRes2.dish_ingredient_layout, this);
        ingredientContainer = (LinearLayout) findViewById(IdRes2.ingredient_container);
    }

    /**
     * A null or empty list returns before removeAllViews, so the rows from the previous call stay
     * on screen.
     */
    public void setData(List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredientList) {
        if (ingredientList == null || ingredientList.size() <= 0)
            return;
        ingredientContainer.removeAllViews();
        // One params object with a 12dp bottom margin is shared by every row added with spacing.
        LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pl.setMargins(0, 0, 0, Utils.dipToPx(context, 12));

        // This view gets the whole list, not a filtered part, and its visibility after setData
        // decides whether it gets the bottom margin.
        DishIngredientMustRequiredView ingredientMustRequiredView = new DishIngredientMustRequiredView(context);
        ingredientMustRequiredView.setDishSelectBtnClickListener(selectBtnClickListener);
        ingredientMustRequiredView.setData(ingredientList);
        //如果有用户有设置必选属性则有margin,否则没有
        if (ingredientMustRequiredView.getVisibility() == View.VISIBLE) {
            ingredientContainer.addView(ingredientMustRequiredView, pl);
        } else {
            ingredientContainer.addView(ingredientMustRequiredView);
        }
        ShopMenuContentItemModel.Groupons.Ids.DishIngredient item;
        // Items whose require value is anything other than 0 get no row in this loop; list order
        // sets the on-screen order.
        for (int i = 0; i < ingredientList.size(); i++) {
            item = ingredientList.get(i);
            if (item.getRequire() == TYPE_REQUIRED) {
                // A group flag of 1 selects the group view; any other value, including 0, falls
                // back to the single-item view.
                if (1 == item.getIs_ingredient_group()) {
                    DishIngredientOptionGroupView ingredientItemImg = new DishIngredientOptionGroupView(context);
                    ingredientItemImg.setDishSelectBtnClickListener(selectBtnClickListener);
                    ingredientItemImg.setData(item);
                    ingredientContainer.addView(ingredientItemImg, pl);
                    StatReporter2.sendStatistic("specpg.sub_items.option show", "show");
                } else {
                    DishIngredientOptionItemView ingredientItemImg = new DishIngredientOptionItemView(context);
                    ingredientItemImg.setDishSelectBtnClickListener(selectBtnClickListener);
                    ingredientItemImg.setData(item);
                    ingredientContainer.addView(ingredientItemImg, pl);
                    StatReporter2.sendStatistic("specpg.sub_items.option show", "show");
                }
            }
        }
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener listener) {
        this.selectBtnClickListener = listener;
    }

}
