/*
 * Builds one condiment group for a dish: a name label above a vertical container holding one
 * DishCondimentItemView per feature in the group. setData fills the label, then adds a row for
 * each feature with a 12dp bottom margin, passes the shared select listener down to it and tags
 * the row with its feature so later passes can read it back. Rows whose feature has no stock left
 * are dimmed through the item view. Once all rows exist, features flagged as default have their
 * plus button clicked programmatically.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishCondimentView extends LinearLayout {

    public TextView nameView;
    public LinearLayout container;
    public Context context;
    /**
     * Handed to each row created in setData, so set it before calling setData; rows built earlier
     * keep the listener that was current when they were added.
     */
    public DishParameterSelectView.OnDishSelectListener selectListener;

    public DishCondimentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DishCondimentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DishCondimentView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener listener) {
        selectListener = listener;
    }

    private void initView() {
        inflate(context, ShopMenuResources.LayoutRes2.dish_condiment_view_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_condiment_name);
        container = (LinearLayout) findViewById(ShopMenuResources.IdRes2.dish_condiment_container);
    }

    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishCondiment data) {

        if (data == null)
            return;

        nameView.setText(data.getName());
        // With no attributes only the name is shown, no rows are added and no default selection
        // runs.
        if (data.getDish_attrs() == null || data.getDish_attrs().size() <= 0) {
            return;
        }

        for (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature : data.getDish_attrs()) {
            DishCondimentItemView itemView = new DishCondimentItemView(context);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, Utils.dip2px(context, 12.0F));
            container.addView(itemView, lp);
            // The listener is attached before the row's own setData. The feature tag is set after
            // it, and selectDefaultOptions relies on that tag to find each row's feature.
            itemView.setDishSelectBtnClickListener(selectListener);
            itemView.setData(feature, data);
            itemView.setTag(feature);

            // A left count of 0 or below, e.g. 0 or -1, counts as sold out; 1 or more does not.
            if (isSoldOut(feature)) {
                itemView.dimSiblings(itemView, feature);
            }
        }

        // Runs after the loop so every row, dimmed ones included, is present and tagged before any
        // default click fires.
        selectDefaultOptions();
    }

    private static boolean isSoldOut(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
        if (feature.getLeft_num() > 0)
            return false;
        else
            return true;
    }

    // Simulates a click for every feature that is marked as selected by default
    private void selectDefaultOptions() {
        for (int i = 0; i < container.getChildCount(); i++) {
            DishCondimentItemView itemView = (DishCondimentItemView) container.getChildAt(i);
            ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature =
                    (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) itemView.getTag();
            if ("1".equals(feature.getIs_select())) {
                itemView.getPlusButton().performClick();
            }
        }
    }
}
