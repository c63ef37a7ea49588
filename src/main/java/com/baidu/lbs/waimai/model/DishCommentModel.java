/*
 * Holds per-dish reviews from a response nested as result, then product_comments, then
 * comment_list, and exposes only that list. Each DishComment carries the reviewer's name and
 * portrait, score, text, pictures, creation time and the shop's reply.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class DishCommentModel extends JSONModel {
    private Result result;

    /**
     * Both enclosing levels are null-checked, so a missing result or product_comments gives null
     * instead of an exception.
     */
    public List<DishComment> getCommentList() {
        return result != null && result.product_comments != null ? result.product_comments.comment_list : null;
    }

    private class Result {
        private ProductComments product_comments;
    }

    public static class ProductComments {
        /**
         * comment_count has no getter here, so only the list itself is readable.
         */
        private int comment_count;
        private List<DishComment> comment_list;
    }

    public static class DishComment {
        private String pass_name;
        private String portrait_url;
        private String dish_score;
        private String content;
        private int is_recommend;
        private List<String> comment_pics;
        /**
         * Reuses CommentItemModel.ShopReply for the reply.
         */
        private CommentItemModel.ShopReply shop_reply;
        private String create_time;

        public String getPass_name() {
            return this.pass_name;
        }

        public String getPortrait_url() {
            return this.portrait_url;
        }

        public String getDish_score() {
            return this.dish_score;
        }

        public String getContent() {
            return this.content;
        }

        public int getIs_recommend() {
            return this.is_recommend;
        }

        public List<String> getComment_pics() {
            return this.comment_pics;
        }

        public CommentItemModel.ShopReply getShop_reply() {
            return this.shop_reply;
        }

        public String getCreate_time() {
            return this.create_time;
        }
    }
}
