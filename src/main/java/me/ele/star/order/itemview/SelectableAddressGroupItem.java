/*
 * Adapter for a group of selectable address models whose header view is a grey-titled group
 * layout. It preselects the row whose model id equals a stored address id. The id comes from the
 * constructor and can be replaced with setSelectedAddressId. A change only affects later
 * getInitialSelection calls, since nothing here refreshes the list.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.waimaihostutils.model.AddressItemModel;

/**
 * 可选地址Group
 */
public class SelectableAddressGroupItem extends BaseListAdapter<AddressSelectItemView, AddressItemModel> {
    public String selectedAddressId;

    public SelectableAddressGroupItem(Context context, String selectedAddressId) {
        super(context);
        InstantFixClassMap.get(367, 2121);
        this.selectedAddressId = selectedAddressId;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(367, 2122);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2122, new Object[]{this, selectedAddressId});
        } else {
            this.selectedAddressId = selectedAddressId;
        }
    }

    @Override
    public View createItemView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(367, 2123);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(2123, new Object[]{this});
        }
        // A new header view is inflated on each call with no parent. Its group_title TextView gets
        // a fixed Chinese label for selectable delivery addresses, so the layout must contain that
        // id.
        View group_item = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_address_group_item, null);
        TextView titleView = (TextView) group_item.findViewById(OrderResources.IdRes2.group_title);
        titleView.setText("可选收货地址");
        titleView.setTextColor(Color.parseColor("#A9A9A9"));
        return group_item;
    }

    @Override
    public int getInitialSelection() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(367, 2124);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(2124, new Object[]{this})).intValue();
        }
        // Returns the index of the first model whose getId() equals the stored id. The comparison
        // is selectedAddressId.equals(...), so a null model id simply fails to match. A null
        // stored id, a null or empty list, or no match yields -1; for example, ids x and y with a
        // stored id of "y" give 1.
        if (selectedAddressId == null) {
            return -1;
        }
        List<AddressItemModel> list = getItems();
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (selectedAddressId.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

}
