/*
 * Carries one comment record for a list: comment, order, history, release and reply ids, the
 * shop's id, name and logo, dish, service and plain scores, text, pictures, labels,
 * recommend_dishes and bad_dishes names, audit and deletion flags, times, and the shop's reply.
 * Fields are public and mostly strings, so flags and scores stay in raw text form; only is_store
 * and specialmarkchain are ints. Getters return the fields as stored, including null for anything
 * absent and the same list instance rather than a copy. Each getter first hands the call to an
 * IncrementalChange when InstantFixClassMap returns one.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

public class CommentItemModel extends BaseListItemModel {
    /**
     * Kept as a string like the other scores; parse it before doing arithmetic.
     */
    public String dish_score;
    public String history_id;
    public String waimai_release_id;
    public String cost_time;
    public String shop_name;
    public String shop_id;
    public String content;
    public String arrive_time;
    /**
     * is_deleted and is_deleted_byupdate are separate string flags with their own getters.
     */
    public String is_deleted;
    public String comment_id;
    public String order_id;
    public String pass_name;
    public String service_score;
    public String user_phone;// 用户手机
    public String reply_id;// 回复id
    public String is_audited;
    public String uip;
    public String audit_uid;
    /**
     * Returned as a plain int by getIsStore with no mapping to a boolean.
     */
    public int is_store;
    /**
     * Read through isSpecialMarkchain, which tests for exactly 1.
     */
    public int specialmarkchain;//1为特殊门店
    public String shopmenu_jump;
    /**
     * comment_labels, comment_pics, recommend_dishes and bad_dishes may be null when absent, and
     * their getters pass that null on.
     */
    public List<CommentLabels> comment_labels;
    public String create_time;// 评论数据创建时间
    public String takeout_shop_logo;

    public String pass_uid;
    public String audit_uname;

    public String score;

    public String audit_time;
    public List<String> comment_pics;

    public String special_time_flag;



    public String is_deleted_byupdate;

    public String sfrom;

    /**
     * The two dish lists use distinct nested types of the same shape, so each list keeps its own
     * element type.
     */
    public List<RecommendDishes> recommend_dishes;
    public List<BadDishes> bad_dishes;

    /**
     * Null when no reply was set; check it before calling getContent or getCreate_time on it.
     */
    public ShopReply shop_reply;

    /**
     * The constructor sets nothing; every field keeps its Java default until filled.
     */
    public CommentItemModel() {
        InstantFixClassMap.get(2070, 12587);
    }

    /**
     * Returns the raw shopmenu_jump string without checking or parsing it.
     */
    public String getShopmenu_jump() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12588);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12588, this) : shopmenu_jump;
    }

    public boolean isSpecialMarkchain() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12589);
        // Any value other than 1, including the default 0, gives false.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12589, this)).booleanValue() : specialmarkchain == 1;
    }

    public String getShopLogo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12590);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12590, this) : takeout_shop_logo;
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12591);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12591, this) : shop_id;
    }

    /**
     * is_store is 0 until set, so an absent value reads as 0.
     */
    public int getIsStore() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12592);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12592, this)).intValue() : is_store;
    }

    public String getAuditUname() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12593);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12593, this) : audit_uname;
    }

    public String getCommentId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12594);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12594, this) : comment_id;
    }

    public String getPassUid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12595);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12595, this) : pass_uid;
    }

    /**
     * Distinct from getDishScore and getServiceScore, which read their own fields.
     */
    public String getScore() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12596);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12596, this) : score;
    }

    public String getSfrom() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12597);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12597, this) : sfrom;
    }

    public String getUip() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12598);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12598, this) : uip;
    }

    public String getOrderId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12599);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12599, this) : order_id;
    }

    public String getSpecialTimeFlag() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12600);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12600, this) : special_time_flag;
    }

    /**
     * Returns recommend_dishes itself, so changes made to the returned list are seen by this
     * model.
     */
    public List<RecommendDishes> getRecommendDishess() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12601);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12601, this) : recommend_dishes;
    }

    public List<BadDishes> getBadDishes() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12602);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12602, this) : bad_dishes;
    }

    /**
     * Each label wraps one content string; read it with CommentLabels.getContent.
     */
    public List<CommentLabels> getCommentLabels() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12603);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12603, this) : comment_labels;
    }

    public String getAuditUid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12604);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12604, this) : audit_uid;
    }

    public String getDishScore() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12605);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12605, this) : dish_score;
    }

    public String getHistoryId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12606);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12606, this) : history_id;
    }

    public String getWaimaiReleaseId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12607);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12607, this) : waimai_release_id;
    }

    public String getCostTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12608);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12608, this) : cost_time;
    }

    public String getShopName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12609);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12609, this) : shop_name;
    }

    public String getContent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12610);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12610, this) : content;
    }

    public String getArriveTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12611);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12611, this) : arrive_time;
    }

    public String getIsDeleted() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12612);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12612, this) : is_deleted;
    }

    public String getPassName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12613);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12613, this) : pass_name;
    }

    public String getServiceScore() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12614);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12614, this) : service_score;
    }

    /**
     * Returns user_phone exactly as stored; no masking or formatting happens here.
     */
    public String getUserPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12615);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12615, this) : user_phone;
    }

    public String getReplyId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12616);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12616, this) : reply_id;
    }

    public String getIsAudited() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12617);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12617, this) : is_audited;
    }

    /**
     * Returns the raw create_time string without parsing.
     */
    public String getCreateTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12618);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12618, this) : create_time;
    }

    public String getIsDeletedByupdate() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12619);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12619, this) : is_deleted_byupdate;
    }

    public String getAuditTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12620);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12620, this) : audit_time;
    }

    /**
     * Returns shop_reply unchanged; null means no reply was set.
     */
    public ShopReply getShop_reply() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12621);
        return incrementalChange != null ? (ShopReply) incrementalChange._access$dispatch(12621, this) : shop_reply;
    }

    /**
     * Picture entries are plain strings, passed on as stored.
     */
    public List<String> getComment_pics() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2070, 12622);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12622, this) : comment_pics;
    }

    /**
     * Holds the reply's content and creation time, both as raw strings.
     */
    public static class ShopReply {
        public String content;
        public String create_time;

        public ShopReply() {
            InstantFixClassMap.get(2069, 12584);
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2069, 12585);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12585, this) : content;
        }

        public String getCreate_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2069, 12586);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12586, this) : create_time;
        }
    }

    /**
     * Wraps a single content string per label.
     */
    public static class CommentLabels {
        public String content;

        public CommentLabels() {
            InstantFixClassMap.get(2067, 12580);
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2067, 12581);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12581, this) : content;
        }
    }

    /**
     * Holds one dish_name for the bad_dishes list; same shape as RecommendDishes but a separate
     * type.
     */
    public static class BadDishes {

        public String dish_name;

        public BadDishes() {
            InstantFixClassMap.get(2066, 12578);
        }

        public String getDishName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2066, 12579);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12579, this) : dish_name;
        }
    }

    /**
     * Holds one dish_name for the recommend_dishes list, kept apart from BadDishes so the two
     * lists cannot be mixed.
     */
    public static class RecommendDishes {

        public String dish_name;

        public RecommendDishes() {
            InstantFixClassMap.get(2068, 12582);
        }

        public String getDishName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2068, 12583);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12583, this) : dish_name;
        }
    }
}
