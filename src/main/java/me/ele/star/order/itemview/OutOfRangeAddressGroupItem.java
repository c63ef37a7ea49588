/*
 * Adapter for a group of address models whose header view is the shared group layout, with its
 * title set to a fixed Chinese label in grey saying the addresses are outside the delivery range.
 * It never preselects a row.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.waimaihostutils.model.AddressItemModel;

/**
 * 不在配送范围内Group
 */
public class OutOfRangeAddressGroupItem extends BaseListAdapter<AddressSelectItemView, AddressItemModel> {
    public OutOfRangeAddressGroupItem(Context context) {
        super(context);
        InstantFixClassMap.get(375, 2157);
    }

    @Override
    public View createItemView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(375, 2158);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(2158, new Object[]{this});
        }
        // Each call inflates a fresh view with no parent. The title is looked up inside that view,
        // so the layout must contain a group_title TextView, or the setText call below hits null.
        View group_item = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_address_group_item, null);
        TextView titleView = (TextView) group_item.findViewById(OrderResources.IdRes2.group_title);
        titleView.setText("不在配送范围内");
        // The grey text colour is parsed from the hex string on every inflation.
        titleView.setTextColor(Color.parseColor("#A9A9A9"));
        return group_item;
    }

    @Override
    public int getInitialSelection() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(375, 2159);
        // -1 means no row starts selected.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(2159,
                new Object[]{this})).intValue() : -1;
    }
}
