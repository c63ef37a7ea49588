/*
 * Wraps an address-list response whose result object holds two lists. getDataSet returns the
 * address data and getDefaultAddress returns the default addresses; both return null while result
 * is absent.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import java.util.ArrayList;

public class AddressListModel extends DataSetJSONModel<AddressItemModel> {

    private Result result;

    @Override
    public ArrayList<AddressItemModel> getDataSet() {
        return result != null ? result.address_data : null;
    }

    /**
     * 获取当前默认地址
     */
    public ArrayList<AddressItemModel> getDefaultAddress() {
        return result != null ? result.default_address : null;
    }

    private class Result {
        ArrayList<AddressItemModel> default_address;
        ArrayList<AddressItemModel> address_data;
    }
}
