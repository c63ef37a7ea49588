/*
 * List item that wraps a user's address list; the field keeps the JSON-style name while the
 * accessors use camel case.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.AddressItemModel;

/**
 * 用户地址列表结构
 */
public class UserAddressListModel extends BaseListItemModel {
    public List<AddressItemModel> address_list;

    /**
     * Stores the given list reference directly, so later changes to that list also show through
     * getAddressList.
     */
    public void setAddressList(List<AddressItemModel> address_list) {
        this.address_list = address_list;
    }

    public List<AddressItemModel> getAddressList() {
        return address_list;
    }

}
