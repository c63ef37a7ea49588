/*
 * Response wrapper whose result field holds the parsed shop menu model; getResult may return null.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class EcologicalChainShopMenuTaskModel extends JSONModel {

    private EcologicalChainShopMenuModel result;

    public EcologicalChainShopMenuModel getResult() {
        return result;
    }
}
