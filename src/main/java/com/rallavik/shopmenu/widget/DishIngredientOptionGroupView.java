/*
 * Shows an optional ingredient as a collapsible card: a header with the name and a toggle icon,
 * plus a container of DishIngredientGroupItemView rows that are built when the card expands.
 * Expanding builds the rows and marks the ingredient's is_selected as "1". Collapsing marks it
 * "0", notifies the listener and hides the rows. The expanded flag and the stored ingredient are
 * shared by these paths, so setData needs to run before the toggle is tapped.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * 菜品配料选项组，默认不展开
 */
public class DishIngredientOptionGroupView extends LinearLayout {

    private static final String SELECTED = "1";

    private static final String UNSELECTED = "0";

    /**
     * Set by setData and read by expand and collapse.
     */
    private ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

    private TextView nameView;

    private LinearLayout container;

    private DishParameterSelectView.OnDishSelectBtnClickListener selectListener;

    private ImageView optionButton;

    private RelativeLayout optionButtonContainer;

    /**
     * Drives toggleExpand; expand sets it to true and collapse sets it to false.
     */
    private boolean expanded = false;

    private Context context;

    private Resources resources;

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

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectListener = listener;
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_option_group_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.ingredient_name);
        container = (LinearLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
        optionButton = (ImageView) findViewById(ShopMenuResources.IdRes.option_btn);
        optionButtonContainer = (RelativeLayout)findViewById(ShopMenuResources.IdRes.option_btn_container);
        // The whole button container is the tap target for expanding and collapsing.
        optionButtonContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });
    }

    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {

        if (ingredient != null) {
            this.ingredient = ingredient;
            // Appends a fixed parenthesised suffix to the ingredient name.
            nameView.setText(ingredient.getName() + "(\u53ef\u9009)");

            // Starts with the collapsed background, which expand replaces when options exist.
            setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));

            // 若默认选中，则展开
            if(SELECTED.equals(this.ingredient.getIs_selected())){
                expand();
            }

        }
    }

    /**
     * A statistic is sent only for taps that expand; the automatic expand in setData sends none.
     */
    private void toggleExpand() {
        if (!expanded) {
            expand();
            StatUtils.sendStatistic("specpg.sub_items.option click", "click");
        } else {
            collapse();
        }
    }

    /**
     * expanded becomes true even when showIngredients finds no options and leaves the container
     * hidden.
     */
    private void expand() {
        showIngredients(ingredient);
        expanded = true;
    }

    private void collapse() {
        resetSelection();
        expanded = false;
    }

    /**
     * Rebuilds the rows on every expand, discarding earlier rows. When the ingredient has no
     * options, it applies the collapsed styling and hides the container.
     */
    private void showIngredients(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        if (ingredient != null) {

            container.removeAllViews();

            if (ingredient != null && ingredient.getIngredient_items() != null
                    && ingredient.getIngredient_items().size() > 0) {

                setBackgroundDrawable(resources.getDrawable
                        (ShopMenuResources.DrawableRes.dish_condiment_show_attr_item_bg));
                optionButton.setImageDrawable(resources.getDrawable
                        (ShopMenuResources.DrawableRes.dish_ingredient_selected));
                container.setVisibility(VISIBLE);
                // This "1" records the optional ingredient as chosen; resetSelection writes "0".
                ingredient.setIs_selected(SELECTED);

                for (int i = 0; i < ingredient.getIngredient_items().size(); i++) {

                    // Each row receives the listener current at expand time. Populating a row
                    // selects its default option, which already notifies that listener.
                    DishIngredientGroupItemView itemView = new DishIngredientGroupItemView(context);
                    if(itemView != null){
                        itemView.setDishSelectBtnClickListener(selectListener);
                        itemView.setData(ingredient.getIngredient_items().get(i));

                        // 每个子项使用独立的布局参数，避免共享边距
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every row except the last gets a 20 dp bottom gap and the last gets 15
                        // dp.
                        if (i != ingredient.getIngredient_items().size() - 1) {
                            lp.setMargins(0, 0, 0, Utils.dip2px(context, 20));
                            container.addView(itemView, lp);
                        } else {
                            lp.setMargins(0, 0, 0, Utils.dip2px(context, 15));
                            container.addView(itemView, lp);
                        }
                    }
                }

                // Requests a new layout so that the newly visible rows are measured.
                requestLayout();
            } else {
                setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
                optionButton.setImageDrawable(resources.getDrawable
                        (ShopMenuResources.DrawableRes.dish_ingredient_unselected));
                container.setVisibility(GONE);
            }
        }
    }

    /**
     * Notifies the listener directly, whereas on expand the notifications come from the rows. The
     * rows are hidden, not removed, and their own option flags are left as they were; the next
     * expand rebuilds them.
     */
    private void resetSelection() {
        ingredient.setIs_selected(UNSELECTED);

        if (selectListener != null) {
            selectListener.onDishSelected(null);
        }
        container.setVisibility(GONE);
        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
        optionButton.setImageDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_ingredient_unselected));
    }

}
