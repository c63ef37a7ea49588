/*
 * Shows an optional ingredient as a row whose button container toggles it between collapsed and
 * expanded; expanding fills a wrapping container with one tappable text chip per ingredient item.
 * As the view changes it writes "1" or "0" into the ingredient's is_selected flag and into each
 * item's is_select flag, so the model itself holds the user's choice. Expand and collapse act on
 * the ingredient stored by setData. A tapped chip first clears every chip in its container and is
 * then selected, which keeps the choice to one item; selecting and collapsing both notify the
 * listener with null.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.ShopMenuResources.Color2;
import me.ele.star.shopmenu.ShopMenuResources.Drawable2;
import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishIngredientOptionItemView extends LinearLayout {

    /**
     * The model stores selection as strings, so both flags are compared with equals on the model's
     * values.
     */
    public static final String SELECTED_FLAG = "1";
    public static final String UNSELECTED_FLAG = "0";
    public Context context;
    public Resources resources;
    public TextView nameView;
    public ImageView optionBtn;
    public LineWrapLayout ingredientContainer;
    /**
     * Set only by expand and collapse; the button tap reads it to decide which of the two to run.
     */
    public boolean expanded = false;

    public ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;
    public RelativeLayout optionBtnContainer;
    /**
     * Called with null after each item selection and after a collapse, so it only signals that
     * something changed.
     */
    public DishParameterSelectView.OnDishSelectListener selectBtnClickListener;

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

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener listener) {
        this.selectBtnClickListener = listener;
    }

    private void initViews() {
        inflate(this.context, LayoutRes2.dish_ingredient_option_item_layout, this);
        nameView = (TextView) findViewById(IdRes2.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(IdRes2.ingredient_container);
        optionBtn = (ImageView) findViewById(IdRes2.option_btn);
        optionBtnContainer = (RelativeLayout) findViewById(IdRes2.option_btn_container);
        // The whole button container takes the tap, not just the image inside it.
        optionBtnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionBtnClick(DishIngredientOptionItemView.this);
            }
        });
    }

    private static void onOptionBtnClick(DishIngredientOptionItemView hostView) {
        hostView.toggleExpanded();
    }

    /**
     * A null argument is ignored and the previous ingredient and state stay in place. If the model
     * already marks the ingredient selected, the row expands at once so its chips show the saved
     * choice.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishIngredient g) {
        if (g == null) {
            return;
        }
        ingredient = g;
        this.nameView.setText(g.getName() + "(可选)");
        this.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_condiment_item_bg));
        if (SELECTED_FLAG.equals(ingredient.getIs_selected())) {
            expand();
        }
    }

    private void toggleExpanded() {
        if (!expanded) {
            expand();
            // Sent only on a user tap; the expand done by setData sends no statistic.
            StatReporter2.sendStatistic("specpg.sub_items.option click", "click");
        } else {
            collapse();
        }
    }

    private void expand() {
        // The chips are built before the flag is set, so showIngredients sees the old state while
        // it runs.
        showIngredients(ingredient);
        expanded = true;
    }

    private void collapse() {
        // Only the ingredient flag is cleared; the items' is_select flags are kept, so a later
        // expand restores the same chosen item.
        deselect();
        expanded = false;
    }

    private void showIngredients(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        if (ingredient == null)
            return;
        // The container is emptied first, so expanding again does not add duplicate chips.
        ingredientContainer.removeAllViews();
        // With a null or empty item list the row keeps its collapsed look, hides the container and
        // leaves is_selected unchanged.
        if (ingredient != null && ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
            this.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_condiment_show_attr_item_bg));
            this.optionBtn.setImageDrawable(resources.getDrawable(Drawable2.dish_ingredient_selected));
            ingredientContainer.setVisibility(View.VISIBLE);
            ingredient.setIs_selected(SELECTED_FLAG);
            boolean hasSelected = false;
            TextView view;
            for (int i = 0; i < ingredient.getIngredient_item().size(); i++) {
                // First pass: finds whether any item is already marked selected, which decides
                // whether a default is applied below.
                if (ingredient.getIngredient_item().get(i) != null
                        && SELECTED_FLAG.equals(ingredient.getIngredient_item().get(i).getIs_select())) {
                    hasSelected = true;
                }
            }
            for (int i = 0; i < ingredient.getIngredient_item().size(); i++) {
                view = createItemView();
                if (ingredient.getIngredient_item().get(i) != null) {
                    view.setText(ingredient.getIngredient_item().get(i).getName());
                    view.setTag(ingredient.getIngredient_item().get(i));
                    // With nothing marked, the first item is picked by default. Items [A "0", B
                    // "0"] select A; [A "0", B "1"] select only B. Each selectItem call notifies
                    // the listener, so one expand can send several notifications.
                    if (hasSelected == false && i == 0) {
                        selectItem(view, ingredient.getIngredient_item().get(i));
                    }
                    if (SELECTED_FLAG.equals(ingredient.getIngredient_item().get(i).getIs_select())) {
                        selectItem(view, ingredient.getIngredient_item().get(i));
                    }
                    // Null items get no chip, so the container can hold fewer chips than the list
                    // has items.
                    view.setOnClickListener(new ItemClickListener(ingredient));
                    ingredientContainer.addView(view);
                }
            }
            // The container's contents changed, so the row has to be measured and laid out again.
            requestLayout();
        } else {
            this.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_condiment_item_bg));
            this.optionBtn.setImageDrawable(resources.getDrawable(Drawable2.dish_ingredient_unselected));
            ingredientContainer.setVisibility(View.GONE);
        }

    }

    private void deselect() {
        ingredient.setIs_selected(UNSELECTED_FLAG);
        // Collapsing counts as a change of choice, so the listener hears it too.
        if (this.selectBtnClickListener != null) {
            selectBtnClickListener.onDishPicSelected(null);
        }
        ingredientContainer.setVisibility(View.GONE);
        this.optionBtn.setImageDrawable(resources.getDrawable(Drawable2.dish_ingredient_unselected));
        this.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_condiment_item_bg));
    }

    /**
     * Keeps the ingredient whose items the tapped chip belongs to, so sibling chips can be reset
     * against that list.
     */
    public class ItemClickListener implements OnClickListener {
        public ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient;

        public ItemClickListener(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
            this.ingredient = ingredient;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel tag = (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) v.getTag();
            // The tag is the item model set in showIngredients; a chip without one is ignored.
            if (tag != null) {
                // Resetting every chip before selecting the tapped one means exactly one chip ends
                // up selected, even when it was already selected.
                resetSiblings(DishIngredientOptionItemView.this, (TextView) v, ingredient);
                selectItem((TextView) v, tag);
            }
        }
    }

    private static void resetSiblings(DishIngredientOptionItemView hostView, TextView v, ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        hostView.resetSiblingItems(v, ingredient);

    }

    private void resetSiblingItems(TextView v, ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient) {
        ViewGroup group = (ViewGroup) v.getParent();
        // Stops early when the chip has no parent or the ingredient has no items, leaving every
        // chip as it is.
        if (group == null || ingredient == null || ingredient.getIngredient_item() == null || ingredient.getIngredient_item().size() <= 0) {
            return;
        }
        // Each child is paired with the ingredient item held in its tag, so items skipped as null
        // by showIngredients do not shift the pairing.
        for (int i = 0; i < group.getChildCount(); i++) {
            deselectItem((TextView) group.getChildAt(i), (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) group.getChildAt(i).getTag());
        }
    }

    /**
     * Unlike selecting, deselecting never notifies the listener, so a tap sends only the
     * notification from its selection.
     */
    public void deselectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel infoModel) {
        if (view != null && infoModel != null) {
            view.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_parameter_button_unselected_bg));
            view.setTextColor(resources.getColor(Color2.waimai_shopmenu_group_attr_unselect));
            infoModel.setIs_select(UNSELECTED_FLAG);
        }
    }

    public void selectItem(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel infoModel) {
        setItemSelected(view, infoModel, true);
    }

    /**
     * The notify argument lets a caller change the look without a callback; selectItem always
     * passes true.
     */
    public void setItemSelected(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel infoModel, boolean notify) {
        if (view != null && infoModel != null) {
            view.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_button_selected_bg));
            view.setTextColor(resources.getColor(Color2.dish_parameter_select_color));
            infoModel.setIs_select(SELECTED_FLAG);
            if (notify && selectBtnClickListener != null) {
                selectBtnClickListener.onDishPicSelected(null);
            }
        }
    }

    private TextView createItemView() {
        // Every chip starts unselected; selection styling is applied afterwards by selectItem.
        TextView view = new TextView(context);
        // Each item is 40dp tall with weight 1 (the minimum height, as the wrapping row measures it by its content).
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(context, 40), 1));
        view.setMinHeight(CommonUtils.dipToPx(context, 40));
        view.setTextSize(12);
        // Long names stay on one line and end in an ellipsis instead of wrapping.
        view.setMaxLines(1);
        // Screen-based minimum width, so chips of short names still share the row evenly.
        view.setMinWidth(getItemMinWidth());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(resources.getColor(Color2.wm_permissions_black_33));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(resources.getDrawable(Drawable2.dish_parameter_button_unselected_bg));
        return view;
    }

    /**
     * Worked example: a 1080px screen at density 3 gives 90dp = 270px, so the width is (1080 -
     * 270) / 3 - 1 = 269px. The fixed 95dp applies only when the screen is no wider than 90dp.
     */
    private int getItemMinWidth() {
        int width = Utils.getScreenWidth(context);
        //正常情况下一行三个属性
        int minWidth = Utils.dipToPx(context, 90);
        if ((width - minWidth) > 0) {
            return (width - minWidth) / 3 - 1;
        } else {
            return Utils.dipToPx(context, 95);
        }
    }

}
