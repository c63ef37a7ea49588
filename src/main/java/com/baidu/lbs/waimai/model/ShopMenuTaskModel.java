/*
 * Response wrapper whose result field carries the parsed shop menu payload.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ShopMenuTaskModel extends JSONModel {

    private ShopMenuModel result;

    public ShopMenuModel getResult() {
        return result;
    }

}
