/*
 * Holds one review record: ratings, text, pictures, user and shop identifiers, audit and deletion
 * flags, and the shop's reply, with nested types for the reply, labels and liked or disliked
 * dishes. There is no constructor and no setter, so fields are filled from outside the class, such
 * as by reflection-based JSON mapping, and otherwise stay null or 0. Most values, including
 * scores, times and flags, are kept as strings, so callers must parse them.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

/**
 * 评论model
 */
public class CommentItemModel extends BaseListItemModel {
    private String audit_time;
    private String audit_uname;
    private String shopmenu_jump;
    private List<String> comment_pics;
    private String comment_id;
    private String pass_uid;
    private String score;
    private String sfrom;
    private String uip;
    private String order_id;
    private String special_time_flag;
    private List<RecommendDishes> recommend_dishes;
    private List<BadDishes> bad_dishes;
    private List<CommentLabels> comment_labels;
    private String audit_uid;
    private String dish_score;
    private String history_id;
    private String waimai_release_id;
    private String cost_time;
    private String shop_id;
    private String shop_name;
    private String content;
    private String arrive_time;
    private String is_deleted;
    private String pass_name;
    private String service_score;
    private String user_phone;
    private String reply_id;
    private String is_audited;
    private String create_time;
    private String is_deleted_byupdate;
    private String takeout_shop_logo;
    private ShopReply shop_reply;
    /**
     * Read as a flag by isSpecialMarkchain, which treats only 1 as set.
     */
    private int specialmarkchain;
    /**
     * Returned raw by getIsStore; no meaning is assigned to its values in this class.
     */
    private int is_store;

    public String getShopmenu_jump() {
        return shopmenu_jump;
    }

    /**
     * Any value other than 1, including the default 0 when nothing was filled in, yields false.
     */
    public boolean isSpecialMarkchain() {
        return specialmarkchain == 1;
    }

    /**
     * Exposes takeout_shop_logo; there is no separate plain logo field.
     */
    public String getShopLogo() {
        return takeout_shop_logo;
    }

    public String getShopId() {
        return shop_id;
    }

    public int getIsStore() {
        return is_store;
    }

    public String getAuditUname() {
        return audit_uname;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getPassUid() {
        return pass_uid;
    }

    public String getScore() {
        return score;
    }

    public String getSfrom() {
        return sfrom;
    }

    public String getUip() {
        return uip;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getSpecialTimeFlag() {
        return special_time_flag;
    }

    /**
     * Returns the recommend_dishes list itself, which may be null, so callers check before
     * iterating.
     */
    public List<RecommendDishes> getRecommendDishess() {
        return recommend_dishes;
    }

    public List<BadDishes> getBadDishes() {
        return bad_dishes;
    }

    public List<CommentLabels> getCommentLabels() {
        return comment_labels;
    }

    public String getAuditUid() {
        return audit_uid;
    }

    public String getDishScore() {
        return dish_score;
    }

    public String getHistoryId() {
        return history_id;
    }

    public String getWaimaiReleaseId() {
        return waimai_release_id;
    }

    public String getCostTime() {
        return cost_time;
    }

    public String getShopName() {
        return shop_name;
    }

    public String getContent() {
        return content;
    }

    public String getArriveTime() {
        return arrive_time;
    }

    public String getIsDeleted() {
        return is_deleted;
    }

    public String getPassName() {
        return pass_name;
    }

    public String getServiceScore() {
        return service_score;
    }

    public String getUserPhone() {
        return user_phone;
    }

    public String getReplyId() {
        return reply_id;
    }

    public String getIsAudited() {
        return is_audited;
    }

    public String getCreateTime() {
        return create_time;
    }

    public String getIsDeletedByupdate() {
        return is_deleted_byupdate;
    }

    public String getAuditTime() {
        return audit_time;
    }

    public ShopReply getShop_reply() {
        return shop_reply;
    }

    /**
     * The picture list is returned as stored, so edits by the caller change this model.
     */
    public List<String> getComment_pics() {
        return this.comment_pics;
    }

    /**
     * ShopReply is also used by DishCommentModel.DishComment, so a change to it affects both
     * models.
     */
    public static class ShopReply {
        private String create_time;
        private String content;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * Each label, bad dish and recommended dish carries a single string field, read through its
     * one getter.
     */
    public static class CommentLabels {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class BadDishes {
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }

    public static class RecommendDishes {
        private String dish_name;

        public String getDishName() {
            return dish_name;
        }
    }
}
