/*
 * Adds a collapsible group header for out-of-range cart entries. It shows a shop count and an
 * expand/collapse label with an arrow. The constructor inflates the header once and caches its two
 * text views. getGroupView then returns that same view on every call. onGroupCollapsed and
 * onGroupExpand swap the label text and arrow drawable. setShopNumText updates the count. Both
 * rely on initView having run in the constructor.
 */
package com.rallavik.shopmenu.shopcar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel;
import com.rallavik.shopmenu.shopcar.itemview.GlobalShopCarItemView;

public class ShopCarOutRangeGroup extends GroupItem<GlobalShopCarItemView, ShopCarItemModel> {

    /**
     * The constructor stores this context so initView and the expand/collapse callbacks can
     * inflate views and load drawables.
     */
    private Context context;
    private View groupView;
    private TextView shopNumText;
    private TextView expandText;

    public ShopCarOutRangeGroup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The header is inflated once here, so every getGroupView call returns the same view.
        groupView = LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes.shopcar_out_range_group_view, null);
        shopNumText = (TextView) groupView.findViewById(ShopMenuResources.IdRes.shop_num_text);
        expandText = (TextView) groupView.findViewById(ShopMenuResources.IdRes.group_expand_text);
        // Registers the "Button_CanotDeliver_View" visual event on the expand label. onGroupExpand
        // registers it again with the same tag.
        UTVisualEvent.setViewVisualEvent(context, expandText, "Button_CanotDeliver_View", null);
    }

    @Override
    public View getGroupView() {
        return groupView;
    }

    @Override
    public void onGroupCollapsed() {
        expandText.setText("点击展开");
        Drawable arrowDown = context.getResources().getDrawable(ShopMenuResources.DrawableRes.shoplist_unfold_arrow_down);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size here. Without this the arrow would have empty bounds.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, arrowDown, null);
    }

    @Override
    public void onGroupExpand() {
        expandText.setText("点击收起");
        Drawable arrowUp = context.getResources().getDrawable(ShopMenuResources.DrawableRes.shoplist_unfold_arrow_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, arrowUp, null);
        UTVisualEvent.setViewVisualEvent(context, expandText, "Button_CanotDeliver_View", null);
    }

    /**
     * The text is shown exactly as given; no formatting is applied.
     */
    public void setShopNumText(String shopNum) {
        shopNumText.setText(shopNum);
    }
}
