/*
 * Holds one user comment on a shop order as mostly string fields, plus nested types for the shop's
 * reply, comment labels and recommended and disliked dishes. Getters hand back the stored values
 * and lists directly, so a missing field comes back as null and callers convert scores and times
 * themselves. Only isSpecialMarkchain turns a raw value into a decision.
 */
package com.rallavik.shopmenu.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class CommentItemModel extends BaseListItemModel {

    /**
     * No field here has a setter, so values come in from outside the class's own code.
     */
    private String comment_id;
    private String order_id;
    private String history_id;
    private String waimai_release_id;
    private String shop_id;
    private String user_phone;
    /**
     * Scores and times are kept as text; any numeric use must parse them first.
     */
    private String score;
    private String arrive_time;
    private String create_time;
    private String cost_time;
    private String service_score;
    private String dish_score;
    private String content;
    private String reply_id;
    private String is_deleted;
    private String is_deleted_byupdate;
    private String pass_uid;
    private String pass_name;
    private String audit_uid;
    private String audit_uname;
    private String audit_time;
    private String is_audited;
    private String uip;
    private String special_time_flag;
    private String sfrom;
    private String takeout_shop_logo;
    private String shop_name;
    /**
     * is_store and specialmarkchain are the only int fields, and an absent value reads as 0.
     */
    private int is_store;
    private int specialmarkchain;
    private String shopmenu_jump;

    public String getShopmenu_jump() {
        return shopmenu_jump;
    }

    /**
     * The lists and the shop reply stay null unless filled from outside; check them before
     * iterating.
     */
    private List<String> comment_pics;
    private ShopReply shop_reply;
    private List<CommentLabels> comment_labels;
    private List<CommentItemModel.RecommendDishes> recommend_dishes;
    private List<CommentItemModel.BadDishes> bad_dishes;

    /**
     * True only for the value 1; 0, 2 or any other number gives false.
     */
    public boolean isSpecialMarkchain() {
        return specialmarkchain == 1;
    }

    public String getShopLogo() {
        return takeout_shop_logo;
    }

    public String getShopId() {
        return shop_id;
    }

    /**
     * Returns the raw int with no mapping to a boolean, unlike isSpecialMarkchain.
     */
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
     * Returns the list object held in the field, so changes made through it show up in this model.
     */
    public List<CommentItemModel.RecommendDishes> getRecommendDishess() {
        return recommend_dishes;
    }

    public List<CommentItemModel.BadDishes> getBadDishes() {
        return bad_dishes;
    }

    public List<CommentItemModel.CommentLabels> getCommentLabels() {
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

    /**
     * The reply text and its time, both as strings; DishCommentModel reuses this type for its own
     * comments.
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

    /**
     * Each label carries only its text.
     */
    public static class CommentLabels {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * BadDishes and RecommendDishes have the same single dish name field but are separate types,
     * so a list of one cannot be assigned to the other.
     */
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

    public ShopReply getShop_reply() {
        return shop_reply;
    }

    public List<String> getComment_pics() {
        return comment_pics;
    }
}
