/*
 * Renders one named group of dish features as a wrapping row of choices, one per DishFeaturesData
 * entry. Entries with a non-empty picture URL become DishAttrImageAndTextItemView tiles, the rest
 * become text buttons, and each child carries its entry as its tag. Selection is single-choice
 * within each kind: a click resets the siblings of that kind, marks the clicked entry "1" and
 * hands its link picture URL to the shared OnDishSelectBtnClickListener. Child sizes come from
 * itemWidth, which fits three items across the screen after 60dp of padding. The listener must be
 * set before setData, because it is passed to image tiles at creation and pre-selected entries
 * fire it immediately.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

import java.util.List;

public class DishAttributeView extends LinearLayout {
    private Context context;
    private Resources resources;
    private TextView titleView;
    /**
     * Holds one child per non-null entry, in list order.
     */
    private LineWrapLayout container;
    private DishParameterSelectView.OnDishSelectBtnClickListener clickListener;


    public DishAttributeView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initView();
    }

    public DishAttributeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initView();
    }

    public DishAttributeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        initView();
    }

    private void initView() {
        inflate(context, ShopMenuResources.LayoutRes.dish_attribute_layout, this);
        titleView = (TextView) findViewById(ShopMenuResources.IdRes.dish_attr_name);
        container = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.dish_attr_container);
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * A null argument returns at once and leaves the previous title and children on screen.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures){

        if (dishFeatures != null){
            titleView.setText(dishFeatures.getName());
            // Clearing first keeps repeated setData calls from stacking old and new children.
            container.removeAllViews();
            List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> dishFeaturesList = dishFeatures.getDishFeaturesDatas();
            if (dishFeaturesList!=null && dishFeaturesList.size()>0){
                for (int i = 0 ; i < dishFeaturesList.size() ; i++){
                    ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data = dishFeaturesList.get(i);
                    if (data!=null){
                        // The kind is chosen per entry, so one group can mix both: e.g. an entry
                        // with a picture URL becomes a tile, while one with null or "" becomes a
                        // text button.
                        if (data.getPicUrl() != null && !"".equals(data.getPicUrl())){
                            DishAttrImageAndTextItemView v = createImageItem();
                            v.setDishSelectBtnClickListener(clickListener);
                            v.setTag(data);
                            v.setData(data.getPicUrl(),data.getName());
                            if ("1".equals(data.getIsSelect())){
                                // Pre-selection runs through select, so the listener fires here
                                // once for each entry already marked "1".
                                v.select(v,data);
                            }
                            // The tile's own inner listener class is used, so tile clicks are
                            // handled in DishAttrImageAndTextItemView rather than here.
                            v.setOnClickListener(v.new DishAttrItemClickListener(dishFeatures));
                            container.addView(v);
                        }else {
                            TextView v = createButton();
                            v.setTag(data);
                            v.setText(data.getName());
                            if ("1".equals(data.getIsSelect())){
                                // Same as for tiles: a pre-selected button notifies the listener
                                // during setData.
                                select(v,data);
                            }
                            // Each button gets its own listener instance holding this feature
                            // group.
                            v.setOnClickListener(new DishAttributeClickListener(dishFeatures));
                            container.addView(v);
                        }

                    }
                }
            }

        }
    }

    private TextView createButton(){
        TextView button = new TextView(context);
        // Fixed 22dp height with weight 1, while the width wraps the text but never drops below
        // itemWidth.
        LinearLayout.LayoutParams btnParamsS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,WMUtils.dip2px(context,22),1);
        button.setLayoutParams(btnParamsS);
        button.setTextSize(12);
        button.setMaxLines(1);
        // Single-line text at 12sp with an ellipsis at the end keeps long names inside the button.
        button.setMinWidth(itemWidth());
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextColor(resources.getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
        return button;
    }

    private DishAttrImageAndTextItemView createImageItem(){
        DishAttrImageAndTextItemView imageAndTextItemView = new DishAttrImageAndTextItemView(context);
        // Tiles use a 4:3 box, e.g. an itemWidth of 299 gives (int)(299 * 0.75) = 224 pixels high.
        LinearLayout.LayoutParams imageItemParams = new LinearLayout.LayoutParams(itemWidth(),(int)( itemWidth() * 0.75),1);
        imageAndTextItemView.setLayoutParams(imageItemParams);
        imageAndTextItemView.setMinimumHeight((int)( itemWidth() * 0.75));
        imageAndTextItemView.setMinimumWidth(itemWidth());
        imageAndTextItemView.setGravity(Gravity.CENTER);
        imageAndTextItemView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_unselected));
        return imageAndTextItemView;
    }

    /**
     * Returns a pixel width that fits three items after 60dp of padding. E.g. a 1080px screen at
     * density 3: 1080 - 180 = 900, and 900 / 3 - 1 = 299.
     */
    private int itemWidth(){
        int widthPadding =0;
        int screenWidth = Utils.getScreenWidth(context);
        int width = screenWidth - Utils.dip2px(context , 60);
        if (width > 0){
            widthPadding = (width) / 3 -1;
        }
        else {
            // Used when the screen is no wider than the 60dp padding, giving a fixed 95dp item.
            widthPadding = Utils.dip2px(context , 95);
        }
        return widthPadding;
    }

    /**
     * Deselects every text button in the container, using the entry kept as each button's tag.
     * Children that are not TextViews, such as image tiles, are skipped.
     */
    private void deselectAll(TextView v , ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            if (dishFeatures != null && dishFeatures.getDishFeaturesDatas() != null && dishFeatures.getDishFeaturesDatas().size() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Only TextView children are reset, so in a group mixing both kinds a selected
                    // image tile stays selected after a button click.
                    if (child instanceof TextView) {
                        deselect((TextView) child,(ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) child.getTag());
                    }
                }
            }
        }
    }

    /**
     * Always notifies the listener, both on clicks and for entries pre-selected in setData.
     */
    protected void select(TextView v , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        applySelection(v,data,true);
    }

    /**
     * Marks the entry "1"; with flag false the button is styled without the callback.
     */
    protected void applySelection(TextView v , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data, boolean flag) {
        if (v != null && data != null) {
            v.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg));
            v.setTextColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
            data.setIsSelect("1");
            if (flag && clickListener != null){
                clickListener.onDishSelected(data.getLinkPicUrl());
            }
        }
    }

    /**
     * A null button or entry does nothing; otherwise the unselected look is restored and the entry
     * is marked "0".
     */
    protected void deselect(TextView v , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        if (v != null && data != null) {
            v.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
            v.setTextColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
            data.setIsSelect("0");
        }
    }

    private class DishAttributeClickListener implements OnClickListener{
        private ShopMenuContentItemModel.Groupons.Ids.DishFeatures features;
        public DishAttributeClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures){
            this.features = dishFeatures;
        }
        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) v.getTag();
            if (data != null){
                // Resets every button first, the clicked one included, then selects it; the
                // reverse order would clear the new selection.
                deselectAll((TextView)v ,features);
                select((TextView) v,data);
            }
        }
    }
}
