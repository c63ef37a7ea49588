/*
 * Wraps one ShopMenuModel in the field result, reachable only through getResult.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ShopMenuTaskModel extends JSONModel {

    public ShopMenuModel getResult() {
        return result;
    }

    private ShopMenuModel result;
}
