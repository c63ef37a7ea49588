/*
 * Response model for adding a dish to the cart. It carries the returned dish inside a nested
 * result, plus the old item id and a products string.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 添加购物车结果返回 model
 */
public class DishInfoModel extends JSONModel {

    private Result result;

    private String oldSiid;

    private String products;

    public String getOldSiid() {
        return oldSiid;
    }

    public void setOldSiid(String oldSiid) {
        this.oldSiid = oldSiid;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    /**
     * Reads the field into a local and returns null when the response has no result block, so
     * callers must handle a missing dish.
     */
    public ShopMenuContentItemModel getDishModel() {
        final Result result = this.result;
        return result == null ? null : result.dish;
    }

    public static class Result {

        private ShopMenuContentItemModel dish;
    }

}
