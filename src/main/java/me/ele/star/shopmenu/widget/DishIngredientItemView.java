/*
 * Renders one ingredient group as a title plus a wrapping row of tappable text chips, one per item
 * model, and keeps each chip's look in step with its model's is_select string. setData builds the
 * chips and tags each with its model. A tap runs ItemClickListener, which resets every chip in the
 * row through deselectSiblings and then marks the tapped one through selectItem, so the tapped
 * chip ends up the only selected one in its row. Each selection, including one restored during
 * setData, notifies the shared OnDishSelectListener with null, so the listener has to be set
 * before setData to hear those.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel;
import me.ele.star.shopmenu.widget.DishParameterSelectView.OnDishSelectListener;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 属性普通组的view
 */
public class DishIngredientItemView extends LinearLayout {

    public Context context;
    public TextView nameView;
    public View divider;
    public LineWrapLayout ingredientContainer;
    public OnDishSelectListener clickListener;
    public Resources resources;

    /**
     * setData compares is_select against this value, while unselectItem and applySelection write
     * the literals "0" and "1" directly.
     */
    public static final String SELECTED_VALUE = "1";

    public DishIngredientItemView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        // Every constructor runs initViews, so the child views exist before setData or
        // setDividerVisibility is called.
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

    public void setDishSelectBtnClickListener(OnDishSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews() {
        // Inflating into this view attaches the layout, and the three lookups below depend on ids
        // defined in that layout.
        inflate(context, ShopMenuResources.LayoutRes2.dish_ingredient_item_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes2.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes2.ingredient_container);
        divider = findViewById(ShopMenuResources.IdRes2.divider);
    }

    /**
     * 初始化数据
     */
    public void setData(DishIngredient ingredient) {
        if (ingredient != null) {
            nameView.setText(ingredient.getName());
            // Clearing first stops repeated setData calls from stacking chips from earlier data.
            ingredientContainer.removeAllViews();
            if (ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
                for (int i = 0; i < ingredient.getIngredient_item().size(); i++) {
                    TextView itemView = createItemView();
                    DishIngredientItemModel itemModel = ingredient.getIngredient_item().get(i);
                    // Null models get no chip, so the chip count can be lower than the list size;
                    // a list of three with a null in the middle yields two chips.
                    if (itemModel != null) {
                        itemView.setText(itemModel.getName());
                        // The tag is the only link from a chip back to its model; the click
                        // handler and deselectSiblings both read it.
                        itemView.setTag(itemModel);
                        itemView.setOnClickListener(new ItemClickListener(ingredient));
                        // Each preselected item is styled as selected and fires the listener once.
                        // Several items marked "1" all show as selected here; only a tap reduces
                        // them to one.
                        if (SELECTED_VALUE.equals(itemModel.getIs_select())) {
                            selectItem(itemView, itemModel);
                        }
                        ingredientContainer.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * 选择同级其他规格，将投数据中其他未选择规格置为未选状态
     */
    private void deselectSiblings(TextView currentItemView, DishIngredient ingredient) {
        // Pairs each child view with the model in its tag and resets every child, including the
        // clicked one. The caller selects the clicked view again afterwards.
        ViewGroup parentView = (ViewGroup) currentItemView.getParent();
        // The guard checks the ingredient list, but the loop walks the parent's children and casts
        // each one to TextView, relying on the container holding only chips built by setData.
        if (parentView != null && ingredient != null && ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                TextView itemView = (TextView) parentView.getChildAt(i);
                DishIngredientItemModel itemModel = (DishIngredientItemModel) itemView.getTag();
                // The clicked chip is reset too, so its model briefly holds "0" until the caller's
                // selectItem sets it back to "1".
                unselectItem(itemView, itemModel);
            }
        }
    }

    /**
     * 未选择状态
     */
    public void unselectItem(TextView itemView, DishIngredientItemModel itemModel) {
        if (itemView != null && itemModel != null) {
            itemView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_button_unselected_bg));
            itemView.setTextColor(resources.getColor(ShopMenuResources.Color2.waimai_shopmenu_group_attr_unselect));
            // This updates the model as well as the style, so the data read later reflects what
            // the user sees.
            itemModel.setIs_select("0");
        }
    }

    /**
     * 为标签item选中添加背景颜色
     */
    public void selectItem(TextView itemView, DishIngredientItemModel itemModel) {
        applySelection(itemView, itemModel, true);
    }

    /**
     * 为标签item选中添加背景颜色
     */
    public void applySelection(TextView itemView, DishIngredientItemModel itemModel, boolean isRefreshPrice) {
        if (itemView != null && itemModel != null) {
            itemView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_button_selected_bg));
            itemView.setTextColor(resources.getColor(ShopMenuResources.Color2.dish_parameter_select_color));
            itemModel.setIs_select("1");
            // selectItem always passes true, so every selection made through it notifies the
            // listener, and the listener always receives null.
            if (isRefreshPrice && clickListener != null) {
                clickListener.onDishPicSelected(null);
            }
        }
    }


    /**
     * 构造属性item标签view
     */
    private TextView createItemView() {
        TextView itemView = new TextView(context);
        // Chips get a fixed height of 22dp, wrap their width and carry a weight of 1.
        itemView.setLayoutParams(
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(context, 22),
                        1));
        itemView.setTextSize(12);
        itemView.setMaxLines(1);
        itemView.setMinWidth(getItemMinWidth());
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setTextColor(resources.getColor(ShopMenuResources.Color2.wm_permissions_black_33));
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_button_unselected_bg));
        return itemView;
    }


    /**
     * 规格item最小宽度
     */
    private int getItemMinWidth() {
        // Splits the screen width minus 90dp into thirds and subtracts one pixel. For example, a
        // 1080px screen at density 3 gives (1080 - 270) / 3 - 1 = 269px. If the screen is not
        // wider than 90dp, the minimum falls back to 95dp.
        int screenWidth = Utils.getScreenWidth(context);
        int horizontalMargin = Utils.dip2px(context, 90);
        if (screenWidth - horizontalMargin > 0) {
            return (screenWidth - horizontalMargin) / 3 - 1;
        }
        return Utils.dip2px(context, 95);
    }

    /**
     * item标签点击事件
     */
    public class ItemClickListener implements OnClickListener {
        /**
         * Holds the group this chip belongs to, so a click can pass it to deselectSiblings.
         */
        public me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

        public ItemClickListener(DishIngredient ingredient) {
            this.ingredient = ingredient;
        }

        @Override
        public void onClick(View v) {
            DishIngredientItemModel itemModel = (DishIngredientItemModel) v.getTag();
            if (itemModel != null) {
                // The reset must come before the select; in the reverse order the tapped chip
                // would be cleared as well and nothing would stay selected.
                deselectSiblings((TextView) v, ingredient);
                selectItem((TextView) v, itemModel);
            }
        }
    }

    public void setDividerVisibility(int visibility) {
        // The list that builds these rows hides the divider on its first row and shows it on the
        // rest.
        divider.setVisibility(visibility);
    }
}
