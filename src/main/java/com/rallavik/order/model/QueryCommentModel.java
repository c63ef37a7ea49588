/*
 * Parsed reply of a comment query. The private Result wraps a single OrderComment, which
 * getOrder_comment returns, or null when result is absent. OrderComment holds the scores, text,
 * pictures, shop reply, recommended and bad dishes, and labels, each list typed by a small nested
 * class with one text field. Two flags are turned into booleans inside OrderComment rather than
 * left to callers.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class QueryCommentModel extends JSONModel {


    private Result result;

    public Result getResult() {
        return result;
    }

    public OrderComment getOrder_comment() {
        return result != null ? result.order_comment : null;
    }

    private static class Result {

        private OrderComment order_comment;

    }

    public static class OrderComment {
        private String comment_id;
        private String order_id;
        private String shop_name;
        private String shop_id;
        private String content;
        /**
         * Scores and times are Strings, so callers parse them before any arithmetic.
         */
        private String dish_score;
        private String score;
        private String service_score;
        private String cost_time_desc;
        private String create_time;
        private ShopReply shop_reply;
        private List<String> comment_pics;
        private List<RecommendDishes> recommend_dishes;
        private List<BadDishes> bad_dishes;
        private String is_rider_delivery;
        /**
         * specialmarkchain is an int read through isSpecialMarkchain, while is_rider_delivery is a
         * String read through isRiderDelivery.
         */
        private int specialmarkchain;
        private String takeout_shop_logo;
        private String shopmenu_jump;
        private List<CommentLabels> product_labels;
        private List<LogisticsLabels> logistics_labels;

        public List<CommentLabels> getProduct_labels() {
            return product_labels;
        }

        public List<LogisticsLabels> getLogistics_labels() {
            return logistics_labels;
        }

        /**
         * True only for the exact string "1"; null, "0" or "true" all give false.
         */
        public boolean isRiderDelivery() {
            return "1".equals(is_rider_delivery);
        }

        public String getShopmenu_jump() {
            return shopmenu_jump;
        }

        /**
         * True only when specialmarkchain equals 1; an unset field stays 0 and gives false.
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
         * getCostTime reads the field cost_time_desc, so the getter's name differs from the
         * field's.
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
     * Shop's reply; per the sample, create_time may be a clock time such as 12:38 rather than a
     * full date.
     */
    public static class ShopReply {
        /**
         * content : 我是用户
         * create_time : 12:38
         */

        private String content;
        private String create_time;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

    }

    /**
     * RecommendDishes and BadDishes have the same shape, a single dish_name, but are separate
     * types so the two lists cannot be mixed up.
     */
    public static class RecommendDishes {
        /**
         * dish_name : 可乐
         */
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }

    public static class BadDishes {
        /**
         * dish_name : 可乐
         */
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }

    /**
     * CommentLabels and LogisticsLabels likewise each hold one content text, used by
     * product_labels and logistics_labels.
     */
    public static class CommentLabels {
        /**
         * content : 菜品不错
         */
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class LogisticsLabels {
        /**
         * content : 速度快
         */
        private String content;

        public String getContent() {
            return content;
        }
    }

}
