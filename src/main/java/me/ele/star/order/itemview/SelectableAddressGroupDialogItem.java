/*
 * Adapter for a group of selectable address models in the dialog. It remembers one address id and
 * reports the index of the matching model as the initial selection. Its row view is an empty plain
 * View, and setSelectedAddressId changes the id that later getInitialSelection calls use.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.waimaihostutils.model.AddressItemModel;

/**
 * 可选地址Group
 */
public class SelectableAddressGroupDialogItem extends BaseListAdapter<AddressSelectItemViewForDialog, AddressItemModel> {
    /**
     * May be null, which makes getInitialSelection return -1.
     */
    public String selectedAddressId;

    public SelectableAddressGroupDialogItem(Context context, String selectedAddressId) {
        super(context);
        InstantFixClassMap.get(368, 2125);
        this.selectedAddressId = selectedAddressId;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(368, 2126);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2126, new Object[]{this, selectedAddressId});
            return;
        }
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public View createItemView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(368, 2127);
        // Returns a blank View with no content and no layout params. Nothing here inflates a
        // layout.
        return incrementalChange != null ? (View) incrementalChange._access$dispatch(2127, new Object[]{this}) : new View(getContext());
    }

    @Override
    public int getInitialSelection() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(368, 2128);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(2128, new Object[]{this})).intValue();
        }
        // Searches the list by id. With items whose ids are a, b and c and a selectedAddressId of
        // "b", the result is 1. A null id, a null or empty list, or no match all give -1. When ids
        // repeat, the first index wins.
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
