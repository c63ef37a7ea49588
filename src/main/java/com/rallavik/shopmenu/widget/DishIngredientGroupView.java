/*
 * Shows an ingredient group as a title, a divider that can be hidden, and a vertical list with one
 * DishIngredientGroupItemView per sub-group. setData discards old children and builds new ones,
 * handing each the listener held at that moment. setDishSelectBtnClickListener must therefore be
 * called before setData to reach the children.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * 菜品配料组
 */
public class DishIngredientGroupView extends LinearLayout {

    private TextView nameView;

    private LinearLayout container;

    private View divider;

    /**
     * Copied into each child when it is created; replacing it later does not update children
     * already built.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener selectListener;

    private Context context;

    public DishIngredientGroupView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishIngredientGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishIngredientGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_group_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.ingredient_group_name);
        container = (LinearLayout) findViewById(ShopMenuResources.IdRes.ingredient_group_comtainer);
        divider = findViewById(ShopMenuResources.IdRes.divider);
    }

    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {

        if (ingredient != null) {
            nameView.setText(ingredient.getName());

            // Clearing first means a second setData call replaces the sub-groups rather than
            // appending to them.
            container.removeAllViews();

            if (ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {

                for (int i = 0; i < ingredient.getIngredient_items().size(); i++) {
                    DishIngredientGroupItemView itemView = new DishIngredientGroupItemView(context);
                    itemView.setDishSelectBtnClickListener(selectListener);
                    // The child gets the listener before its data because populating it can
                    // already fire selection callbacks.
                    itemView.setData(ingredient.getIngredient_items().get(i));
                    // 每个子项使用独立的布局参数，避免共享边距
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every sub-group except the last gets a 20 dp bottom gap and the last gets 15
                    // dp. Three sub-groups, for example, get 20, 20 and 15.
                    if (i != ingredient.getIngredient_items().size() - 1) {
                        lp.setMargins(0, 0, 0, Utils.dip2px(context, 20));
                        container.addView(itemView, lp);
                    } else {
                        lp.setMargins(0, 0, 0, Utils.dip2px(context, 15));
                        container.addView(itemView, lp);
                    }
                }
            }
        }
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectListener = listener;
    }

    /**
     * Takes a View visibility constant; DishIngredientMustRequiredView uses it to hide the divider
     * on the entry at index 0.
     */
    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }
}
