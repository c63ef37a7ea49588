/*
 * Renders one named ingredient group as a row of single-choice buttons and keeps each button's
 * look and its model's is_select flag ("1" or "0") in step. setData rebuilds the buttons from the
 * group's item list and stores each item model in its button's tag. A click reads that tag, clears
 * every button in the container through unselect, then marks the clicked one through select. Every
 * select call, including those made while setData draws the starting state, calls the registered
 * listener's onDishSelected with null, so the listener must be set before setData to hear about
 * the initial selection.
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
 * 菜品配料子组
 */
public class DishIngredientGroupItemView extends LinearLayout {

    private TextView nameView;

    /**
     * Filled only by setData; every child is a TextView whose tag is its item model, which
     * updateSiblings relies on when it casts each child.
     */
    private LineWrapLayout ingredientContainer;

    /**
     * Null until setDishSelectBtnClickListener is called; while null, selections change looks and
     * models but are reported to no one.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener selectListener;

    private Context context;

    private Resources resources;

    /**
     * Each constructor stores the context and its resources before initViews, because inflating
     * and the later button styling read them.
     */
    public DishIngredientGroupItemView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientGroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    public DishIngredientGroupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    /**
     * Inflates the layout with this view as its root, then looks up the name label and the
     * wrapping container that setData fills.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_group_item_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
    }

    /**
     * A null group is ignored and the earlier content stays; otherwise the name is replaced and
     * all buttons are rebuilt, and a null or empty item list leaves the container empty.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupItem) {

        if (groupItem != null) {
            nameView.setText(groupItem.getName());

            ingredientContainer.removeAllViews();

            if (groupItem.getIngredient_item() != null && groupItem.getIngredient_item().size() > 0) {

                // First pass: records whether any non-null item already holds "1", which decides
                // below whether index 0 gets a default selection.
                boolean hasSelectedItem = false;
                for (int i = 0; i < groupItem.getIngredient_item().size(); i++) {
                    if (groupItem.getIngredient_item().get(i) != null
                            && "1".equals(groupItem.getIngredient_item().get(i).getIs_select())) {
                        hasSelectedItem = true;
                    }
                }

                // Second pass. Example: [A "0", B "0"] selects A and writes "1" into its model; [A
                // "0", B "1"] selects only B. If several items hold "1", each is drawn selected
                // until the first click clears them. A null entry at index 0 leaves the group with
                // no default. A null entry gets a button built but never added.
                for (int i = 0; i < groupItem.getIngredient_item().size(); i++) {
                    TextView itemView = createIngredientView();
                    final ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = groupItem
                            .getIngredient_item().get(i);
                    if (item != null) {
                        itemView.setText(item.getName());
                        itemView.setTag(item);

                        // 若分组中没有被选中的项，则选择默认第一个选项
                        if (!hasSelectedItem && i == 0) {
                            select(itemView, item);
                        } else if ("1".equals(item.getIs_select())) {
                            select(itemView, item);
                        }

                        // One listener per button, all sharing the same group model.
                        itemView.setOnClickListener(new GroupItemClickListener(groupItem));

                        ingredientContainer.addView(itemView);
                    }

                }
            }
        }
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectListener = listener;
    }

    /**
     * Makes the clicked button the group's only selection: siblings are cleared first and then the
     * clicked one is selected, so reversing the two calls would leave nothing selected.
     */
    private class GroupItemClickListener implements OnClickListener {

        private ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupItem;

        public GroupItemClickListener(
                ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupItem) {
            this.groupItem = groupItem;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) v
                    .getTag();
            // A view without an item tag is ignored, so nothing is cleared.
            if (item != null) {
                updateSiblings((TextView) v, groupItem);
                select((TextView) v, item);
            }

        }
    }

    /**
     * Clears every button in the clicked button's container and writes "0" to each paired model.
     * Each child is paired with the model held in its tag, so skipped null entries do not shift the
     * pairing.
     */
    private void updateSiblings(TextView clickView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupItem) {
        // Siblings are found through the view hierarchy rather than the model list, so only items
        // that were given a button are cleared; the group list is checked only for being
        // non-empty.
        ViewGroup parent = (ViewGroup) clickView.getParent();
        if (parent != null) {
            if (groupItem != null && groupItem.getIngredient_item() != null && groupItem.getIngredient_item().size() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView childView = (TextView) parent.getChildAt(i);
                    unselect(childView, (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) childView.getTag());
                }
            }
        }
    }

    /**
     * Restores the unselected look and writes "0"; it makes no listener call, so one click yields
     * exactly one onDishSelected, from the select that follows.
     */
    protected void unselect(TextView itemView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item) {
        if (itemView != null && item != null) {
            Drawable bg = resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg);
            itemView.setBackgroundDrawable(bg);
            itemView.setTextColor(resources.getColor
                    (ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
            item.setIs_select("0");
        }
    }

    /**
     * Applies the selected look, writes "1" and notifies the listener with a null argument; a null
     * view or item makes it do nothing.
     */
    protected void select(TextView itemView,
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item) {
        if (itemView != null && item != null) {
            Drawable bg = resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg);
            itemView.setBackgroundDrawable(bg);
            int color = resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color);
            itemView.setTextColor(color);
            item.setIs_select("1");

            if (selectListener != null) {
                // 触发选择事件
                selectListener.onDishSelected(null);
            }
        }
    }

    /**
     * Builds an unselected button with wrap width, layout weight 1 and height
     * WMUtils.dip2px(context, 22), showing 12sp centred single-line text cut with a trailing
     * ellipsis and no narrower than calculateItemMinWidth.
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
     * Splits the screen width left after Utils.dip2px(context, 90) into three, minus one pixel. If
     * the screen width is 1080 and that call returns 270, the result is (1080 - 270) / 3 - 1 =
     * 269. When nothing is left, it falls back to Utils.dip2px(context, 95). It is recomputed for
     * every button.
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
}
