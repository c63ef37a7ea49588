/*
 * Wraps a recommendation response whose result holds the recommended items and a recommendation
 * text; it has getters only, and nothing in this file assigns the fields.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

public class OrderRecommendModel extends JSONModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result{
        private ArrayList<OrderRecommendItemModel> goods_info;

        private String recommend_text;

        public ArrayList<OrderRecommendItemModel> getGoods_info() {
            return goods_info;
        }

        public String getRecommend_text() {
            return recommend_text;
        }
    }

}
