/*
 * Cart count model that reads the number of distinct cart items from the response.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 购物车包含的元素个数
 */
public class ShopCarInfoModel extends JSONModel {

    private Result result;

    /**
     * Falls back to 0 when the response has no result block.
     */
    public int getUniqueNum() {
        return result == null ? 0 : result.all_unique_items;
    }

    static class Result {
        int all_unique_items;
    }
}
