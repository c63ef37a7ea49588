/*
 * Builds the list of required ingredient groups. From the given list it keeps only entries whose
 * require equals REQUIRED_VALUE, and adds a DishIngredientGroupView for entries flagged as groups
 * or a DishIngredientItemView otherwise. Every added row shares the same OnDishSelectListener,
 * which is handed over when the row is created, so it must be set before setData. The whole view
 * is shown only when at least one required entry was added.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import me.ele.star.shopmenu.widget.DishParameterSelectView.OnDishSelectListener;

/**
 * 必选属性view
 */
public class DishIngredientMustRequiredView extends LinearLayout {

    public Context context;
    public LinearLayout rootContainer;
    /**
     * Set once any required ingredient is seen. It is reset at the start of each setData call
     * with a non-empty list.
     */
    public boolean hasRequired = false;
    /**
     * Both flags are compared against int fields of each ingredient, and a value of 1 means
     * required or grouped respectively.
     */
    public final static int REQUIRED_VALUE = 1;
    public final static int GROUP_VALUE = 1;
    public OnDishSelectListener clickListener;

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
        inflate(context, ShopMenuResources.LayoutRes2.dish_ingredient_must_required_layout, this);
        rootContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.root_container);
    }

    public void setData(List<DishIngredient> ingredients) {
        // A null or empty list leaves the existing rows, hasRequired and the current visibility
        // untouched.
        if (ingredients != null && ingredients.size() > 0) {
            rootContainer.removeAllViews();
            hasRequired = false;
            for (int i = 0; i < ingredients.size(); i++) {
                DishIngredient ingredient = ingredients.get(i);
                // Entries that are not required are skipped and get no row.
                if (REQUIRED_VALUE == ingredient.getRequire()) {
                    hasRequired = true;
                    if (GROUP_VALUE == ingredient.getIs_ingredient_group()) {
                        DishIngredientGroupView dishIngredientGroupView = new DishIngredientGroupView(context);
                        dishIngredientGroupView.setDishSelectBtnClickListener(clickListener);
                        dishIngredientGroupView.setData(ingredient);
                        //设置item_view分割线
                        if (rootContainer.getChildCount() != 0) {
                            dishIngredientGroupView.setDividerVisibility(VISIBLE);
                        } else {
                            dishIngredientGroupView.setDividerVisibility(GONE);
                        }
                        rootContainer.addView(dishIngredientGroupView);
                    } else {
                        DishIngredientItemView dishIngredientItemView = new DishIngredientItemView(context);
                        // Setting the listener before setData lets items that are preselected in
                        // the data notify it while the row is built.
                        dishIngredientItemView.setDishSelectBtnClickListener(clickListener);
                        dishIngredientItemView.setData(ingredient);
                        if (rootContainer.getChildCount() != 0) {
                            dishIngredientItemView.setDividerVisibility(VISIBLE);
                        } else {
                            dishIngredientItemView.setDividerVisibility(GONE);
                        }
                        rootContainer.addView(dishIngredientItemView);
                    }
                }
            }
            // A list containing only optional entries still clears the container and then hides
            // the view.
            if (hasRequired) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void setDishSelectBtnClickListener(OnDishSelectListener clickListener) {
        this.clickListener = clickListener;
    }

}
