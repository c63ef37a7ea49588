/*
 * Pulls a dish's comment list out of a result nested two levels deep; each DishComment holds the
 * author, score, text, pictures and the shop's reply.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class DishCommentModel extends JSONModel {

    private Result result;

    public List<DishComment> getCommentList() {
        // Returns null when either the result or its product_comments part is absent, instead of
        // failing on the nested access.
        return result != null && result.product_comments != null ? result.product_comments.comment_list : null;
    }

    public static class DishComment {
        private List<String> comment_pics;
        /**
         * is_recommend is an int flag passed through unchanged by its getter, reading 0 when
         * absent.
         */
        private int is_recommend;
        private String portrait_url;
        private String content;
        private String pass_name;
        private String create_time;
        private String dish_score;

        private CommentItemModel.ShopReply shop_reply;

        public String getPass_name() {
            return pass_name;
        }

        public String getPortrait_url() {
            return portrait_url;
        }

        public String getDish_score() {
            return dish_score;
        }

        public String getContent() {
            return content;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public List<String> getComment_pics() {
            return comment_pics;
        }

        public CommentItemModel.ShopReply getShop_reply() {
            return shop_reply;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    public static class ProductComments {
        private int comment_count;
        private List<DishComment> comment_list;
    }

    /**
     * Private, so only DishCommentModel reaches product_comments.
     */
    private class Result {
        private ProductComments product_comments;
    }
}
