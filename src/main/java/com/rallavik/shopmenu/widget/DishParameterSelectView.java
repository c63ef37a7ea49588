/*
 * Builds a scrollable picker for one dish's options, split into three sections for SKU attributes,
 * features and ingredients. All three sections are filled by setData, each from its own have-flag
 * and list on the model. Each row view is created fresh per call and gets the listener held at
 * that moment, so setDishSelectBtnClickListener must run before setData to reach the rows. After
 * filling, the scroll position is reset to the top.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

public class DishParameterSelectView extends LinearLayout {

    /**
     * A section is shown only when its have-flag equals this exact string; any other value,
     * including null, hides it.
     */
    private static final String YES_FLAG = "1";
    private Context context;
    private LinearLayout featureContainer;
    private LinearLayout attributeContainer;
    private LinearLayout ingredientContainer;
    private ScrollView rootView;
    /**
     * Read only while child views are being built, so replacing it later does not update rows that
     * already exist.
     */
    private OnDishSelectBtnClickListener clickListener;
    ShopMenuContentItemModel data;

    public DishParameterSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishParameterSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishParameterSelectView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor runs this, so the containers and scroll view are looked up before setData
     * can use them.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_parameter_select_layout, this);
        rootView = (ScrollView) findViewById(ShopMenuResources.IdRes.root_view);
        featureContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.feature_container);
        attributeContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.attribute_container);
        ingredientContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.ingredient_container);
    }
    /**
     * A null item is ignored and the previous content stays on screen. Otherwise all three
     * containers are cleared first, so calling this again for another dish replaces the rows
     * instead of adding to them.
     */
    public void setData(ShopMenuContentItemModel mItem){
        if(mItem == null){
            return;
        }
        data = mItem;
        featureContainer.removeAllViews();
        attributeContainer.removeAllViews();
        ingredientContainer.removeAllViews();
        // One DishFeatureView is added per SKU attribute, each with 20dp side margins and a 10dp
        // top margin. The section is hidden when the flag is not set, or when the flag is set but
        // the list is null or empty.
        if(YES_FLAG.equals(mItem.getHaveAttr())){
            if(mItem.getSku_attr_list() != null && mItem.getSku_attr_list().size()>0){
                featureContainer.setVisibility(VISIBLE);
                for(ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttrs : mItem.getSku_attr_list()){
                    DishFeatureView dishFeatureView = new DishFeatureView(context);
                    dishFeatureView.setDishSelectBtnClickListener(clickListener);
                    // Each row also receives the whole item, not only its own attribute.
                    dishFeatureView.setData(dishAttrs, mItem);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(Utils.dip2px(context, 20), Utils.dip2px( context, 10), Utils.dip2px(context, 20), 0);
                    featureContainer.addView(dishFeatureView, layoutParams);
                }
            }else {
                featureContainer.setVisibility(GONE);
            }
        }else {
            featureContainer.setVisibility(GONE);
        }

        //第二条，展示dishFeaturess数据
        if(YES_FLAG.equals(mItem.getHaveFeature())){
            if(mItem.getDishFeaturess() != null && mItem.getDishFeaturess().size() > 0){
                attributeContainer.setVisibility(VISIBLE);
                for(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : mItem.getDishFeaturess()){
                    DishAttributeView dishAttributeView = new DishAttributeView(context);
                    dishAttributeView.setDishSelectBtnClickListener(clickListener);
                    dishAttributeView.setData(dishFeatures);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(Utils.dip2px(context, 20), Utils.dip2px( context, 10), Utils.dip2px(context, 20), 0);
                    attributeContainer.addView(dishAttributeView, layoutParams);
                }
            }else {
                attributeContainer.setVisibility(GONE);
            }
        }else {
            attributeContainer.setVisibility(GONE);
        }

        //第三条，配料
        if(YES_FLAG.equals(mItem.getHave_ingredient())){
            if(mItem.getIngredients() != null && mItem.getIngredients().size() > 0){
                ingredientContainer.setVisibility(VISIBLE);
                DishIngredientView view = new DishIngredientView(context);
                view.setDishSelectBtnClickListener(clickListener);
                view.setData(mItem.getIngredients());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(Utils.dip2px(context, 20), Utils.dip2px( context, 10), Utils.dip2px(context, 20), 0);
                ingredientContainer.addView(view, layoutParams);
            }else {
                ingredientContainer.setVisibility(GONE);
            }
        }else {
            ingredientContainer.setVisibility(GONE);
        }

        //滚动回顶部
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.scrollTo(0,0);
            }
        });

    }

    public void setDishSelectBtnClickListener(OnDishSelectBtnClickListener btnClickListener){
        clickListener = btnClickListener;
    }

    /**
     * The implementation is passed as-is to every child section view. What text reaches
     * onDishSelected is decided by those views.
     */
    public interface OnDishSelectBtnClickListener{

        public void onDishSelected(String selectedText);
    }

    /**
     * Returns null if no listener has been set yet.
     */
    public OnDishSelectBtnClickListener getClickListener(){
        return clickListener;
    }
}
