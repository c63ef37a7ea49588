/*
 * Wraps a recommendation response whose Result carries a prompt text and the list of
 * OrderRecommendItemModel entries.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

public class OrderRecommendModel extends JSONModel{
    private Result result;

    /**
     * Can be null when no result was set, so check it before reading goods_info.
     */
    public Result getResult() {
        return result;
    }

    public static class Result {
        private String recommend_text;
        private ArrayList<OrderRecommendItemModel> goods_info;

        public ArrayList<OrderRecommendItemModel> getGoods_info() {
            return goods_info;
        }

        public String getRecommend_text() {
            return recommend_text;
        }
    }
}
