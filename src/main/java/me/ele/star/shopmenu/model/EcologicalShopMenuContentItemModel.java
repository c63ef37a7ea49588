/*
 * Extends the base menu item with a list of child menu items, so one entry can carry several
 * others. setData stores the caller's list reference without copying it, and getData returns that
 * same reference.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class EcologicalShopMenuContentItemModel extends ShopMenuContentItemModel {
    /**
     * Stays null until setData is called, and getData then returns it as is.
     */
    public List<ShopMenuContentItemModel> mData;

    public EcologicalShopMenuContentItemModel() {
        InstantFixClassMap.get(2089, 12746);
    }

    public void setData(List<ShopMenuContentItemModel> data) {
        IncrementalChange change = InstantFixClassMap.get(2089, 12747);
        if (change != null) {
            change._access$dispatch(12747, this, data);
        } else {
            this.mData = data;
        }
    }

    public List<ShopMenuContentItemModel> getData() {
        IncrementalChange change = InstantFixClassMap.get(2089, 12748);
        return change != null ? (List<ShopMenuContentItemModel>) change._access$dispatch(12748, this) : this.mData;
    }
}
