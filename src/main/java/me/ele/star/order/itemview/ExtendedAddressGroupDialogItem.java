/*
 * Adapter for a group of address models in the dialog. Its row view is inflated from a fixed
 * layout, and it never marks a row as initially selected.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class ExtendedAddressGroupDialogItem extends BaseListAdapter<AddressSelectItemViewForDialog, AddressItemModel> {

    public ExtendedAddressGroupDialogItem(Context context) {
        super(context);
        InstantFixClassMap.get(376, 2160);
    }

    @Override
    public View createItemView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(376, 2161);
        // Inflating with a null parent means the layout root's params are not applied here. The
        // caller that attaches the view supplies them.
        return incrementalChange != null ? (View) incrementalChange._access$dispatch(2161,
                new Object[]{this}) : LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_address_group_item_ex, null);
    }

    @Override
    public int getInitialSelection() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(376, 2162);
        // -1 means no row is preselected, the same value the selectable groups return when no id
        // matches.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(2162,
                new Object[]{this})).intValue() : -1;
    }
}
