/*
 * Wraps a recommendation response. Its result holds the recommended items and a heading text, and
 * nothing is filled until the fields are set.
 */
package me.ele.star.order.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OrderRecommendModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public ArrayList<OrderRecommendItemModel> goods_info;
        public String recommend_text;

        public ArrayList<OrderRecommendItemModel> getGoods_info() {
            return goods_info;
        }

        public String getRecommend_text() {
            return recommend_text;
        }
    }
}
