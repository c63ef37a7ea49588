/*
 * Wraps a nested result that holds two address lists. It hands the first list to the
 * DataSetJSONModel base through getDataSet and exposes the second separately.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class AddressListModel extends DataSetJSONModel<AddressItemModel> {

    private Result result;

    @Override
    public ArrayList<AddressItemModel> getDataSet() {
        // Gives null instead of throwing when no result is present, so callers of the data set
        // must check for null.
        return result != null ? result.address_data : null;
    }

    public ArrayList<AddressItemModel> getDefaultAddress() {
        return result.default_address;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AddressListModel.
     */
    private class Result {
        ArrayList<AddressItemModel> address_data;
        ArrayList<AddressItemModel> default_address;
    }
}
