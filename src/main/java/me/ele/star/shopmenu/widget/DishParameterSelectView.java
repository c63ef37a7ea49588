/*
 * Builds the dish option picker: a scroll view holding three containers that setData fills from
 * one menu item model. Entries of the sku attribute list become one DishFeatureView each, entries
 * of the dish features list become one DishAttributeView each, and the whole ingredient list goes
 * into a single DishIngredientView. A section is shown only when its flag equals YES_FLAG and its
 * list is non-empty; otherwise it is set to GONE. The listener held here is handed to each child
 * when setData creates it, so it must be set before setData for those rows to report picture
 * choices.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishParameterSelectView extends LinearLayout {

    private Context context;
    private ScrollView rootView;
    private LinearLayout featureContainer;
    private LinearLayout attributeContainer;
    private LinearLayout ingredientContainer;

    /**
     * Copied into each child view at creation in setData; setting a new listener later does not
     * reach rows already built.
     */
    private OnDishSelectListener listener;

    private ShopMenuContentItemModel dishModel;
    /**
     * Value a have-flag must equal for its section to show; comparing as YES_FLAG.equals(flag)
     * makes a null flag count as not set.
     */
    public static final String YES_FLAG = "1";

    public DishParameterSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DishParameterSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DishParameterSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so the four container fields are set before any setData call.
     * The casts require root_view to be a ScrollView and the three containers to be LinearLayouts
     * in the layout.
     */
    private void initView() {
        inflate(context, R.layout.dish_parameter_select_layout, this);
        rootView = (ScrollView) findViewById(R.id.root_view);
        featureContainer = (LinearLayout) findViewById(R.id.feature_container);
        attributeContainer = (LinearLayout) findViewById(R.id.attribute_container);
        ingredientContainer = (LinearLayout) findViewById(R.id.ingredient_container);
    }

    /**
     * A null item leaves the view unchanged. The containers are cleared first, so each call shows
     * only the given item's rows.
     */
    public void setData(ShopMenuContentItemModel item) {
        if (item == null) {
            return;
        }

        dishModel = item;
        // Without clearing, a second setData would append its rows after the rows of the previous
        // item.
        featureContainer.removeAllViews();
        attributeContainer.removeAllViews();
        ingredientContainer.removeAllViews();

        // A "1" flag alone is not enough: a null or empty list still hides the section, the same
        // as a flag that is not "1".
        if (YES_FLAG.equals(item.getHaveAttr())) {
            if (item.getSku_attr_list() != null && item.getSku_attr_list().size() > 0) {
                featureContainer.setVisibility(VISIBLE);

                for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs model : item.getSku_attr_list()) {
                    DishFeatureView featureView = new DishFeatureView(context);
                    featureView.setDishSelectBtnClickListener(listener);
                    featureView.setData(model, item);
                    // Rows wrap their content and get margins of 20, 10, 20 and 0 for left, top,
                    // right and bottom, each passed through Utils.dip2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(Utils.dip2px(context, 20), Utils.dip2px(context, 10), Utils.dip2px(context, 20), 0);
                    featureContainer.addView(featureView, params);
                }
            } else {
                featureContainer.setVisibility(GONE);
            }
        } else {
            featureContainer.setVisibility(GONE);
        }

        if (YES_FLAG.equals(item.getHaveFeature())) {
            if (item.getDishFeaturess() != null && item.getDishFeaturess().size() > 0) {
                attributeContainer.setVisibility(VISIBLE);

                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : item.getDishFeaturess()) {

                    DishAttributeView attributeView = new DishAttributeView(context);
                    attributeView.setDishSelectBtnClickListener(listener);
                    attributeView.setData(dishFeatures);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(Utils.dip2px(context, 20), Utils.dip2px(context, 10), Utils.dip2px(context, 20), 0);
                    attributeContainer.addView(attributeView, params);
                }
            } else {
                attributeContainer.setVisibility(GONE);
            }
        } else {
            attributeContainer.setVisibility(GONE);
        }

        if (YES_FLAG.equals(item.getHave_ingredient())) {
            if (item.getIngredients() != null && item.getIngredients().size() > 0) {
                ingredientContainer.setVisibility(VISIBLE);

                // Unlike the two sections above, the ingredients get one view for the whole list,
                // and it spans the container's full width.
                DishIngredientView dishIngredientView = new DishIngredientView(context);
                dishIngredientView.setDishSelectBtnClickListener(listener);
                dishIngredientView.setData(item.getIngredients());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.dip2px(context, 20), Utils.dip2px(context, 10), Utils.dip2px(context, 20), 0);
                ingredientContainer.addView(dishIngredientView, params);

            } else {
                ingredientContainer.setVisibility(GONE);
            }
        } else {
            ingredientContainer.setVisibility(GONE);
        }

        // 数据填充后滚动回顶部
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.scrollTo(0, 0);
            }
        });
    }

    public void setDishSelectBtnClickListener(OnDishSelectListener listener) {
        this.listener = listener;
    }

    public OnDishSelectListener getDishSelectBtnClickListener() {
        return listener;
    }

    /**
     * DishParameterView implements this to swap the title picture for the image url a row reports.
     */
    public interface OnDishSelectListener {
        void onDishPicSelected(String imgUrl);
    }

}
