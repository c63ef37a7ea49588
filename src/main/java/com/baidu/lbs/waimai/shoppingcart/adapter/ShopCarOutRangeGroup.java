/*
 * Group header whose view is inflated once in the constructor and reused, holding
 * GlobalShopCarItemView children for ShopCarItemModel data. The expand and collapse callbacks and
 * setShopNum change that cached view in place, so getGroupView always returns the same view.
 */
package com.baidu.lbs.waimai.shoppingcart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.shopcar.ShopCarItemModel;
import com.baidu.lbs.waimai.shoppingcart.widget.GlobalShopCarItemView;

public class ShopCarOutRangeGroup extends GroupItem<GlobalShopCarItemView, ShopCarItemModel> {

    private Context context;
    private View groupView;
    private TextView shopNumText;
    private TextView expandText;

    public ShopCarOutRangeGroup(Context context) {
        super(context);
        this.context = context;
        // initViews must run here, before any callback, because every other method dereferences
        // the fields it fills.
        initViews();
    }

    private void initViews() {
        groupView = LayoutInflater.from(context).inflate(R.layout.shopcar_out_range_group_view, null);
        shopNumText = (TextView) groupView.findViewById(R.id.shop_num_text);
        expandText = (TextView) groupView.findViewById(R.id.group_expand_text);
    }

    @Override
    public View getGroupView() {
        return groupView;
    }

    @Override
    public void onGroupCollapsed() {
        // The collapsed state shows the tap-to-expand hint with a down arrow; onGroupExpand
        // mirrors this with the tap-to-collapse hint and an up arrow.
        expandText.setText("点击展开");
        Drawable drawable = context.getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size first; without this the arrow has empty bounds and does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onGroupExpand() {
        expandText.setText("点击收起");
        Drawable drawable = context.getResources().getDrawable(R.drawable.shoplist_unfold_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setShopNum(String num) {
        shopNumText.setText(num);
    }
}
