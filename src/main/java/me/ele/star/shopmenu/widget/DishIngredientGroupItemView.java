/*
 * Renders one ingredient group as a name plus a wrapping row of single-line text buttons, one per
 * non-null ingredient. setData marks every entry flagged "1" as selected. If no entry is flagged,
 * setData selects the first item by default. A click clears every button in the container and then
 * selects the clicked one. Each selection or clearing writes is_select back into the ingredient
 * model, and each selection calls the shared listener.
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
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishIngredientGroupItemView extends LinearLayout {
    public TextView nameView;
    public LineWrapLayout ingredientContainer;
    public Context context;
    public Resources resources;
    /**
     * selectItem calls this, including for default selections made inside setData, so it must be
     * set before setData for the listener to see those.
     */
    public DishParameterSelectView.OnDishSelectListener selectBtnClickListener;

    public DishIngredientGroupItemView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    public DishIngredientGroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    public DishIngredientGroupItemView(Context context
            , @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = context.getResources();
        initView();
    }

    private void initView() {
        inflate(context, R.layout.dish_ingredient_group_item_layout, this);
        nameView = (TextView) findViewById(R.id.ingredient_name);
        ingredientContainer = (LineWrapLayout) findViewById(R.id.ingredient_container);
    }

    public void setData(DishIngredientGroupItemModel groupItemModel){
        // A null model changes nothing; otherwise the name is set and old buttons are cleared
        // before the empty check.
        if (groupItemModel == null){
            return;
        }
        nameView.setText(groupItemModel.getName());
        ingredientContainer.removeAllViews();
        if (groupItemModel.getIngredient_item() == null || groupItemModel.getIngredient_item().size() <= 0){
            return;
        }

        // Scanned first so the select-first default applies only when no entry is flagged "1":
        // flags [0,1,0] select only the second item, while flags [0,0] select the first.
        boolean isBoxSelect = false;   //配料是否设置了默认默认的选中项，有才不设置第一项为默认选中项
        for (int k = 0; k < groupItemModel.getIngredient_item().size(); k++){
            if (groupItemModel.getIngredient_item().get(k) != null
                    && "1".equals(groupItemModel.getIngredient_item().get(k).getIs_select())){
                isBoxSelect = true;
            }
        }

        for (int i = 0; i < groupItemModel.getIngredient_item().size(); i++){
            TextView itemTextView = createItemButton();
            DishIngredientItemModel ingredientItemModel = groupItemModel.getIngredient_item().get(i);
            if (ingredientItemModel == null) continue;
            itemTextView.setText(ingredientItemModel.getName());
            // The tag holds the entry so clicks and unselectAllItems can write its flag back.
            itemTextView.setTag(ingredientItemModel);
            if (!isBoxSelect && i == 0){ //第一项默认选中
                selectItem(itemTextView, ingredientItemModel);
            } else if ("1".equals(ingredientItemModel.getIs_select())){
                selectItem(itemTextView, ingredientItemModel);
            }
            // All buttons share the group model, which the click path uses only to check that the
            // group has entries.
            itemTextView.setOnClickListener(new GroupItemClickListener(groupItemModel));
            ingredientContainer.addView(itemTextView);
        }
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener selectBtnClickListener) {
        this.selectBtnClickListener = selectBtnClickListener;
    }

    public class GroupItemClickListener implements View.OnClickListener{

        public DishIngredientGroupItemModel model;

        public GroupItemClickListener(DishIngredientGroupItemModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            DishIngredientItemModel itemModel = (DishIngredientItemModel) v.getTag();
            if (null == itemModel) {
                return;
            }
            // Clearing every sibling before selecting the clicked one keeps a single selected
            // ingredient per group.
            unselectAllItems((TextView) v, model);
            selectItem((TextView) v, itemModel);
        }
    }

    /**
     * 将同组的所有配料项置为未选中
     */
    private void unselectAllItems(TextView selectedView, DishIngredientGroupItemModel model) {
        ViewGroup parentGroup = (ViewGroup) selectedView.getParent();
        if (parentGroup == null || model == null || model.getIngredient_item() == null
                || model.getIngredient_item().size() <= 0) {
            return;
        }
        // Each child is paired with the model entry held in its tag, so skipped null entries do
        // not shift the pairing.
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View view = parentGroup.getChildAt(i);
            // Every child is cast to TextView, which holds because setData adds only TextViews to
            // this container.
            deselectItem((TextView) view, (DishIngredientItemModel) view.getTag());
        }
    }

    /**
     * Restores the unselected colors and writes "0" to the entry; unlike selectItem, it does not
     * notify the listener.
     */
    public void deselectItem(TextView itemView, DishIngredientItemModel itemModel) {
        if (null == itemView || null == itemModel) {
            return;
        }
        itemView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_parameter_button_unselected_bg));
        itemView.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
        itemModel.setIs_select("0");
    }

    /**
     * Styles the view as selected and writes "1" back to the entry. It then notifies the listener
     * with null rather than a picture URL.
     */
    public void selectItem(TextView itemView, DishIngredientItemModel itemModel) {
        if (null == itemView || null == itemModel) {
            return;
        }
        itemView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_button_selected_bg));
        itemView.setTextColor(resources.getColor(R.color.dish_parameter_select_color));
        itemModel.setIs_select("1");
        if (selectBtnClickListener != null) {
            selectBtnClickListener.onDishPicSelected(null);
        }
    }

    /**
     * The 40 dp height is set as both the layout height and the minimum height, with a one-column
     * minimum width and a single ellipsized line.
     */
    private TextView createItemButton() {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                CommonUtils.dipToPx(context, 40.0f), 1);
        textView.setLayoutParams(lp);
        textView.setMinHeight(CommonUtils.dipToPx(context, 40.0f));
        textView.setTextSize(12);
        textView.setMaxLines(1);
        textView.setMinWidth(getButtonWidth());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(resources.getColor(R.color.wm_permissions_black_33));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(resources.getDrawable(R.drawable.dish_parameter_button_unselected_bg));
        return textView;
    }

    private int getButtonWidth() {
        // Uses the same three-column split as the attribute view but with a 90 dp margin. If the
        // margin came to 270 pixels on a 1080-pixel window, this gives 810 / 3 - 1 = 269. A margin
        // at or past the window width falls back to 95 dp.
        int windowWidth = Utils.getScreenWidth(context);
        int margin = Utils.dip2px(context, 90.0f);
        int tempWidth = windowWidth - margin;
        if (tempWidth > 0) {
            return ((windowWidth - margin) / 3) - 1;
        } else {
            return Utils.dip2px(context, 95.0f);
        }
    }
}
