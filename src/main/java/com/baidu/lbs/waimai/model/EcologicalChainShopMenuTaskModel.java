/*
 * Wraps a JSON response whose result is parsed into an EcologicalChainShopMenuModel; getResult can
 * return null.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class EcologicalChainShopMenuTaskModel extends JSONModel {

    private EcologicalChainShopMenuModel result;

    public EcologicalChainShopMenuModel getResult() {
        return result;
    }

}
