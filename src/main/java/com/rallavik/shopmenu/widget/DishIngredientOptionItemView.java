/*
 * Shows one optional ingredient group of a dish as a row with a name and a toggle button. When
 * toggled on, it also shows a wrapping set of single-choice option chips. setData binds a model
 * and expands the row if the model's flag already marks the group as chosen; after that, toggle
 * clicks alternate between expand and collapse, tracked by the expanded field. Expanding rebuilds
 * the chips from the model's items and writes the group and item flags back into that same model,
 * so the model, not the views, carries the selection. Each chip selection and each collapse
 * notifies the registered listener with a null argument.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

public class DishIngredientOptionItemView extends LinearLayout {

    private Context context;
    /**
     * Model bound by setData; the expand, collapse and chip-click paths all read and write its
     * is_selected and is_select flags in place.
     */
    private ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

    private TextView nameView;
    private LineWrapLayout ingredientContainer;
    private ImageView optionBtn;
    private RelativeLayout optionBtnContainer;

    private Resources resources;
    /**
     * Decides whether the next toggle click expands or collapses; setData never resets it to
     * false.
     */
    private boolean expanded = false;

    /**
     * Flags are compared with equals on these constants, so a null or any other value counts as
     * not selected.
     */
    private static final String SELECTED_FLAG = "1";
    private static final String UNSELECTED_FLAG = "0";

    /**
     * Receives onDishSelected(null) on each chip selection and on collapse; it may stay null,
     * which every call site checks.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener selectBtnListener;
    /**
     * Each constructor stores context and resources before initViews, since inflation, chip
     * creation and the drawable lookups use them.
     */
    public DishIngredientOptionItemView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public DishIngredientOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public DishIngredientOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = context.getResources();
        initViews();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectBtnListener = listener;
    }

    /**
     * Only the button container, not the whole row, toggles expansion.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_ingredient_option_item_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
        optionBtn = (ImageView) findViewById(ShopMenuResources.IdRes.option_btn);
        optionBtnContainer = (RelativeLayout) findViewById(ShopMenuResources.IdRes.option_btn_container);
        optionBtnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionBtnClick();
            }
        });
    }

    /**
     * A null model is ignored and keeps any earlier binding. The name gets a fixed suffix and the
     * background is reset. The row expands only when the group flag equals SELECTED_FLAG;
     * otherwise the current expanded state and chips are left as they are.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        if (ingredient != null) {
            this.ingredient = ingredient;
            nameView.setText(this.ingredient.getName() + "(可选)");

            setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
            if (SELECTED_FLAG.equals(this.ingredient.getIs_selected())) {
                expand();
            }
        }
    }

    /**
     * The statistics event is sent only when a click expands the row, not when setData does.
     */
    private void onOptionBtnClick() {
        if (!expanded) {
            expand();
            StatUtils.sendStatistic("specpg.sub_items.option click", "click");
        } else {
            collapse();
        }
    }

    /**
     * expanded becomes true even when the model has no items and nothing is shown, so the next
     * click runs collapse.
     */
    private void expand() {
        showIngredientItems(this.ingredient);
        expanded = true;
    }

    /**
     * Only the group flag is cleared; each item's is_select flag is kept, so the next expand
     * restores the same chip choice.
     */
    private void collapse() {
        clearSelection();
        expanded = false;
    }

    private void showIngredientItems(final ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        if (ingredient == null) {
            return;
        }
        ingredientContainer.removeAllViews();
        // With no items, the row shows the collapsed look and hides the container, and the group
        // flag is left unchanged.
        if (ingredient == null || ingredient.getIngredient_item() == null || ingredient.getIngredient_item().size() <= 0) {
            setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
            optionBtn.setImageDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_ingredient_unselected));
            ingredientContainer.setVisibility(GONE);
            return;
        }
        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_show_attr_item_bg));
        optionBtn.setImageDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_ingredient_selected));
        ingredientContainer.setVisibility(VISIBLE);
        // Expansion marks the whole group as chosen in the model; clearSelection is the only other
        // place in this class that writes this flag.
        ingredient.setIs_selected(SELECTED_FLAG);
        boolean hasSelected = false;
        // The first pass only checks whether any non-null item is already marked, so the second
        // pass knows whether to apply the default. For items flagged 0,1 the second chip is
        // selected; for 0,0 the first one is.
        for (int index = 0; index < ingredient.getIngredient_item().size(); index++) {
            if (ingredient.getIngredient_item().get(index) != null
                    && SELECTED_FLAG.equals(ingredient.getIngredient_item().get(index).getIs_select())) {
                hasSelected = true;
            }
        }
        for (int index = 0; index < ingredient.getIngredient_item().size(); index++) {
            // A view is created for each index, but only non-null items get text and a tag and are
            // added. When the first item is null, the default is skipped and no chip starts
            // selected.
            TextView optionView = createOptionView();
            if (ingredient.getIngredient_item().get(index) != null) {
                optionView.setText(ingredient.getIngredient_item().get(index).getName());
                optionView.setTag(ingredient.getIngredient_item().get(index));

                // Without a preselected item, the first one is selected
                if (!hasSelected && 0 == index) {
                    selectItem(optionView, ingredient.getIngredient_item().get(index));
                }

                // Every preselected item is highlighted, so with several flagged items several
                // chips show as selected until a click resets them. Each selectItem call here also
                // notifies the listener.
                if (SELECTED_FLAG.equals(ingredient.getIngredient_item().get(index).getIs_select())) {
                    selectItem(optionView, ingredient.getIngredient_item().get(index));
                }
                // Each chip's listener holds the same group model so that a click can deselect its
                // siblings.
                optionView.setOnClickListener(new IngredientItemClickListener(ingredient));
                ingredientContainer.addView(optionView);
            }
        }
        requestLayout();
    }

    /**
     * Notifies the listener and restores the collapsed look, but the chips stay in the container,
     * only hidden; the next expand removes and rebuilds them.
     */
    private void clearSelection() {
        ingredient.setIs_selected(UNSELECTED_FLAG);
        if (selectBtnListener != null) {
            selectBtnListener.onDishSelected(null);
        }
        ingredientContainer.setVisibility(GONE);
        optionBtn.setImageDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_ingredient_unselected));
        setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_condiment_item_bg));
    }

    /**
     * Clears every chip in the container, then selects the clicked one, which keeps a single
     * choice within the group.
     */
    private class IngredientItemClickListener implements OnClickListener {

        private ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

        public IngredientItemClickListener(final ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
            this.ingredient = ingredient;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel itemModel =
                    (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) v.getTag();
            // A chip without a model tag is ignored. Clicking the chip that is already selected
            // repeats the same steps and notifies the listener again.
            if (itemModel != null) {
                resetSiblings((TextView) v, ingredient);
                selectItem((TextView) v, itemModel);
            }
        }
    }

    /**
     * Pairs each child of the container with the item held in its tag, so items skipped as null
     * do not shift the pairing.
     */
    private void resetSiblings(TextView view, final ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || ingredient == null
                || ingredient.getIngredient_item() == null || ingredient.getIngredient_item().size() <= 0) {
            return;
        }
        // Each child is cast to TextView, which holds because showIngredientItems adds only
        // TextView chips to this container.
        for (int index = 0; index < parent.getChildCount(); index++) {
            deselectItem((TextView) parent.getChildAt(index),
                    (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) parent.getChildAt(index).getTag());
        }
    }

    /**
     * Resets the style and the flag without notifying the listener; the selectItem call that
     * follows in the click handler does that.
     */
    protected void deselectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel itemModel) {
        if (view == null || itemModel == null) {
            return;
        }
        view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
        view.setTextColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
        itemModel.setIs_select(UNSELECTED_FLAG);
    }

    protected void selectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel itemModel) {
        applySelection(view, itemModel, true);
    }

    /**
     * A null view or item is skipped. Passing false would style and flag the item silently, but
     * selectItem always passes true. The listener receives null rather than the item, so it sees
     * the choice only through the model flags.
     */
    protected void applySelection(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item, boolean shouldTriggerListener) {
        if (view == null || item == null) {
            return;
        }
        view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg));
        view.setTextColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));

        item.setIs_select(SELECTED_FLAG);
        if (shouldTriggerListener && selectBtnListener != null) {
            selectBtnListener.onDishSelected(null);
        }
    }

    private TextView createOptionView() {
        TextView view = new TextView(context);
        // Height is a fixed 22dp, and width wraps the text but is at least computeMinWidth.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WMUtils.dip2px(context, 22), 1));
        view.setTextSize(12);
        view.setMaxLines(1);
        view.setMinWidth(computeMinWidth());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(resources.getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
        return view;
    }

    // Width of one option when three fit in a row
    private int computeMinWidth() {
        // Subtracts 90dp from the screen width, splits the rest three ways and takes one pixel
        // off. For a 1080px screen where 90dp converts to 270px, that gives (1080 - 270) / 3 - 1 =
        // 269px. If the 90dp uses up the whole width, 95dp is returned instead.
        int allWidth = Utils.getScreenWidth(context);
        int padding = Utils.dip2px(context, 30 * 3);
        if (allWidth - padding > 0) {
            return (allWidth - padding) / 3 - 1;
        }
        return Utils.dip2px(context, 95);
    }
}
