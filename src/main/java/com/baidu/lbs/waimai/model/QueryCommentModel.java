/*
 * Wraps the reply to a comment query. The top level holds a private Result whose one field is the
 * OrderComment. OrderComment carries scores, text, pictures, dish lists, labels and the shop's
 * reply, with two flag helpers that turn raw codes into booleans. getOrder_comment is the
 * null-safe way in. getResult returns a type outside code cannot read into, since Result and its
 * field are private.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class QueryCommentModel extends JSONModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Returns null when the result is missing, so callers need only one null check.
     */
    public OrderComment getOrder_comment() {
        return null != result ? result.order_comment : null;
    }

    private static class Result {
        private OrderComment order_comment;
    }

    /**
     * Scores and times are strings, so they must be parsed before sorting or arithmetic.
     */
    public static class OrderComment {

        private String comment_id;

        private ShopReply shop_reply;

        private String score;

        private String order_id;

        private String shop_id;

        private List<BadDishes> bad_dishes;

        private List<RecommendDishes> recommend_dishes;

        private String takeout_shop_logo;

        private String cost_time_desc;

        private String dish_score;

        private String shop_name;

        private String content;

        private String service_score;

        private String create_time;

        private List<String> comment_pics;

        /**
         * Stored as an int while shopmenu_jump and is_rider_delivery are strings, so each flag has
         * its own test style.
         */
        private int specialmarkchain; //0：不是  1：是特殊标记

        private String shopmenu_jump; //逛逛其他店铺标记  0：不显示逛逛其他店铺；1：显示

        private String is_rider_delivery;//骑手配送标识 (1-骑手配送，其他值-非骑手配送)

        private List<LogisticsLabels> logistics_labels;

        private List<CommentLabels> product_labels;

        public List<CommentLabels> getProduct_labels() {
            return product_labels;
        }

        public List<LogisticsLabels> getLogistics_labels() {
            return logistics_labels;
        }

        /**
         * True only for the exact text "1"; null or any other value, such as "0" or "01", gives
         * false.
         */
        public boolean isRiderDelivery(){
            return "1".equals(is_rider_delivery);
        }

        public String getShopmenu_jump() {
            return shopmenu_jump;
        }

        /**
         * True only when the int is exactly 1; an unset field reads 0 and gives false.
         */
        public boolean isSpecialMarkchain() {
            return specialmarkchain == 1;
        }

        public String getTakeout_shop_logo() {
            return takeout_shop_logo;
        }

        public String getShopId() {
            return shop_id;
        }

        public String getCommentId() {
            return comment_id;
        }

        public String getScore() {
            return score;
        }

        public String getOrderId() {
            return order_id;
        }

        public List<RecommendDishes> getRecommendDishes() {
            return recommend_dishes;
        }

        public List<BadDishes> getBadDishes() {
            return bad_dishes;
        }

        public String getDishScore() {
            return dish_score;
        }

        /**
         * Returns the cost_time_desc field, a description string rather than a number.
         */
        public String getCostTime() {
            return cost_time_desc;
        }

        public String getShopName() {
            return shop_name;
        }

        public String getContent() {
            return content;
        }

        public String getServiceScore() {
            return service_score;
        }

        public String getCreateTime() {
            return create_time;
        }

        public ShopReply getShop_reply() {
            return shop_reply;
        }

        public List<String> getComment_pics() {
            return comment_pics;
        }

    }

    /**
     * Has the same shape as BadDishes; the two are kept as separate types so the two lists stay
     * distinct.
     */
    public static class RecommendDishes {
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }

    public static class BadDishes {
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }


    /**
     * Used for product labels; LogisticsLabels below has the same shape but is a separate type for
     * the logistics list.
     */
    public static class CommentLabels {
        private String content; //标签

        public String getContent() { return content; }
    }

    public static class LogisticsLabels {
        private String content; //标签

        public String getContent() { return content; }
    }

    /**
     * The shop's reply, with its own creation time separate from the comment's.
     */
    public static class ShopReply {
        private String content;
        private String create_time;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
