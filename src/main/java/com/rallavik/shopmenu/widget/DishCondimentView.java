/*
 * Builds one condiment group panel: a title, then a vertical list with one DishCondimentItemView
 * per Feature in the group's dish_attrs. setData gives each row the shared listener, its feature
 * (as data and as tag) and the group model, and dims sold-out rows. It then replays a plus tap on
 * rows whose feature is already marked "1", so the row's own selection logic restores that choice.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

/**
 * 配料panel
 */
public class DishCondimentView extends LinearLayout {

    private TextView nameView;
    private LinearLayout container;
    private DishParameterSelectView.OnDishSelectBtnClickListener selectBtnClickListener;

    private Context context;

    public DishCondimentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishCondimentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishCondimentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Must be called before setData, because each row copies the listener when it is created;
     * later calls do not reach existing rows.
     */
    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        this.selectBtnClickListener = listener;
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_condiment_view_layout, this);
        nameView = (TextView) findViewById(ShopMenuResources.IdRes.dish_condiment_name);
        container = (LinearLayout) findViewById(ShopMenuResources.IdRes.dish_condiment_container);
    }

    /**
     * Rows are appended without clearing the container, so this expects an empty container; the
     * rows match siblings to dish_attrs by index, which holds only while there is one row per
     * entry, in order.
     */
    public void setData(ShopMenuContentItemModel.Groupons.Ids.DishCondiment data) {
        if (data == null) {
            return;
        }
        nameView.setText(data.getName());
        if (data.getDish_attrs() != null && data.getDish_attrs().size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature : data.getDish_attrs()) {
                DishCondimentItemView dishView = new DishCondimentItemView(context);
                LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Adds a 12dp gap below each row.
                params.setMargins(0, 0, 0, Utils.dip2px(context, 12));
                container.addView(dishView, params);
                dishView.setDishSelectBtnClickListener(selectBtnClickListener);
                dishView.setData(feature, data);
                // This tag is the Feature that the row's plus and minus handlers read.
                dishView.setTag(feature);
                // Dimming also forces is_select to "0", so selectDefaultAttrs never replays a tap
                // on a sold-out row.
                if (isSoldOut(feature)) {
                    dishView.disableFeature(dishView, feature);
                }
            }
            // Runs only after all rows exist, because a plus tap walks every sibling in the
            // container.
            selectDefaultAttrs();
        }
    }

    /**
     * 此dish_condiment_item_view是否完售
     * 
     * @param feature 该配料Feature
     * @return 如果完售返回true, 反之则返回false
     */
    private static boolean isSoldOut(ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature) {
        // Zero or fewer remaining counts as sold out, matching the row's own check.
        return feature.getLeft_num() <= 0;
    }

    private void selectDefaultAttrs() {
        for (int i = 0; i < container.getChildCount(); i++) {
            DishCondimentItemView child = (DishCondimentItemView) container.getChildAt(i);
            ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature feature =
                    (ShopMenuContentItemModel.Groupons.Ids.DishCondiment.Feature) child.getTag();
            // Each replayed tap runs the full plus handler, which marks every other feature "0".
            // So only the earliest feature marked "1" is restored: if rows 0 and 2 are both "1",
            // row 2 is reset by row 0's tap and is never clicked.
            if ("1".equals(feature.getIs_select())) {
                child.getPlusButton().performClick();
            }
        }
    }

}
