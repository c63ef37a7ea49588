/*
 * Mutable holder for the address section of order confirmation: a list of address items and an
 * integer address type. Both are stored and returned as given, with no checks, so the list may be
 * null and is kept by reference.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import com.baidu.lbs.waimai.model.AddressItemModel;

import java.util.List;

public class ConfirmAddressModel {
    private List<AddressItemModel> listAddress;
    private int addressType;

    public List<AddressItemModel> getListAddress() {
        return listAddress;
    }

    public void setListAddress(List<AddressItemModel> listAddress) {
        this.listAddress = listAddress;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int mAddressType) {
        this.addressType = mAddressType;
    }
}
