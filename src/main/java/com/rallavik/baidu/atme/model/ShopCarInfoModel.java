/*
 * Reports the number of distinct cart items from result, giving 0 when result is absent.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 购物车信息数据
 */
public class ShopCarInfoModel extends JSONModel {
    private Result result;
    public int getUniqueNum() {
        return result == null ? 0 : result.all_unique_items;
    }

    static class Result{
        int all_unique_items;
    }
}
