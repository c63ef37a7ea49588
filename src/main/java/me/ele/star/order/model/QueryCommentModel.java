/*
 * Holds one order's review as nested plain objects: QueryCommentModel owns a Result, which owns an
 * OrderComment, which in turn owns lists of label and dish entries plus an optional ShopReply.
 * Every field is public and nothing in these classes writes to them, so their values come from
 * whoever fills the object, and the methods only read them back. Each method and constructor first
 * calls InstantFixClassMap.get with its own pair of numbers. When that yields an
 * IncrementalChange, the call is handed to its _access$dispatch and the result is cast back;
 * otherwise the plain body runs. getOrder_comment is the null-safe way to reach the review from
 * the top.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class QueryCommentModel extends JSONModel {

    /**
     * Reply attached to a review, reached through OrderComment.getShop_reply; both fields stay
     * null until something sets them.
     */
    public static class ShopReply {

        public String content;
        public String create_time;

        /**
         * The value returned by InstantFixClassMap.get is ignored here, so construction does
         * nothing beyond that call and leaves both fields null.
         */
        public ShopReply() {
            InstantFixClassMap.get(618, 4424);
        }

        public String getContent() {
            // A non-null IncrementalChange answers instead of the field, and its _access$dispatch
            // result is cast to String; with null the field is read directly. Every getter in this
            // file makes this same two-way choice.
            IncrementalChange incrementalChange = InstantFixClassMap.get(618, 4425);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4425, this) : this.content;
        }

        public String getCreate_time() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(618, 4426);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4426, this) : this.create_time;
        }
    }

    /**
     * One label text; OrderComment.logistics_labels holds a list of these.
     */
    public static class LogisticsLabels {

        public String content;

        public LogisticsLabels() {
            InstantFixClassMap.get(614, 4397);
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(614, 4398);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4398, this) : this.content;
        }
    }

    /**
     * One label text; OrderComment.product_labels holds a list of these, which is null until set.
     */
    public static class CommentLabels {

        public String content;

        public CommentLabels() {
            InstantFixClassMap.get(613, 4395);
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(613, 4396);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4396, this) : this.content;
        }
    }

    /**
     * One dish name; bad_dishes keeps these apart from the RecommendDishes list, even though both
     * types carry only dish_name.
     */
    public static class BadDishes {

        public String dish_name;

        public BadDishes() {
            InstantFixClassMap.get(612, 4393);
        }

        public String getDishName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(612, 4394);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4394, this) : this.dish_name;
        }
    }

    public static class RecommendDishes {

        public String dish_name;

        public RecommendDishes() {
            InstantFixClassMap.get(616, 4420);
        }

        public String getDishName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(616, 4421);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4421, this) : this.dish_name;
        }
    }

    /**
     * The review itself. Scores, ids and times are kept as Strings, so any numeric use needs
     * parsing by the caller, and the lists and shop_reply are null until set, so check them before
     * iterating or dereferencing.
     */
    public static class OrderComment {

        public List<CommentLabels> product_labels;
        public List<LogisticsLabels> logistics_labels;
        public String comment_id;
        public String content;
        public List<String> comment_pics;
        public String order_id;
        public String score;
        public String shop_id;
        public String shop_name;
        public List<RecommendDishes> recommend_dishes;
        public List<BadDishes> bad_dishes;
        public String service_score;
        public String dish_score;

        public String cost_time_desc;

        public String create_time;
        public ShopReply shop_reply;
        public String is_rider_delivery;

        public String shopmenu_jump;
        public int specialmarkchain;
        public String takeout_shop_logo;

        public OrderComment() {
            InstantFixClassMap.get(615, 4399);
        }

        public List<CommentLabels> getProduct_labels() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4400);
            // List getters hand back the stored list itself, so changes a caller makes to it are
            // seen by this object too.
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4400, this) : this.product_labels;
        }

        public List<LogisticsLabels> getLogistics_labels() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4401);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4401, this) : this.logistics_labels;
        }

        /**
         * A dispatched replacement must return a Boolean, since its result is cast and unboxed.
         */
        public boolean isRiderDelivery() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4402);
            // Putting the literal first keeps a null field from throwing: null, "0", " 1" and
            // "true" all give false, and only "1" gives true.
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(4402, this)).booleanValue() : "1".equals(this.is_rider_delivery);
        }

        public String getShopmenu_jump() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4403);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4403, this) : this.shopmenu_jump;
        }

        public boolean isSpecialMarkchain() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4404);
            // Example: 1 gives true; the default 0, and also 2 or -1, give false.
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(4404, this)).booleanValue() : this.specialmarkchain == 1;
        }

        public String getTakeout_shop_logo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4405);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4405, this) : this.takeout_shop_logo;
        }

        public String getShopId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4406);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4406, this) : this.shop_id;
        }

        public String getCommentId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4407);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4407, this) : this.comment_id;
        }

        public String getScore() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4408);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4408, this) : this.score;
        }

        public String getOrderId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4409);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4409, this) : this.order_id;
        }

        public List<RecommendDishes> getRecommendDishes() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4410);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4410, this) : this.recommend_dishes;
        }

        public List<BadDishes> getBadDishes() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4411);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4411, this) : this.bad_dishes;
        }

        public String getDishScore() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4412);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4412, this) : this.dish_score;
        }

        public String getCostTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4413);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4413, this) : this.cost_time_desc;
        }

        public String getShopName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4414);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4414, this) : this.shop_name;
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4415);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4415, this) : this.content;
        }

        public String getServiceScore() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4416);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4416, this) : this.service_score;
        }

        public String getCreateTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4417);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4417, this) : this.create_time;
        }

        public ShopReply getShop_reply() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4418);
            // Null when no reply is stored, so callers reading its content must check first.
            return incrementalChange != null ? (ShopReply) incrementalChange._access$dispatch(4418, this) : this.shop_reply;
        }

        public List<String> getComment_pics() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(615, 4419);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(4419, this) : this.comment_pics;
        }
    }

    /**
     * Wrapper between the top-level model and the review; its private constructor means only
     * QueryCommentModel's own code or reflection can create one.
     */
    public static class Result {
        public OrderComment order_comment;

        private Result() {
            InstantFixClassMap.get(617, 4422);
        }
    }

    /**
     * Null until set; getOrder_comment guards against that.
     */
    public Result result;

    public QueryCommentModel() {
        InstantFixClassMap.get(619, 4427);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(619, 4428);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(4428, this) : this.result;
    }

    public OrderComment getOrder_comment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(619, 4429);
        // With no Result this returns null instead of throwing, and a Result whose order_comment
        // is null also gives null, so callers only need to handle one null case.
        return incrementalChange != null ? (OrderComment) incrementalChange._access$dispatch(4429, this) : this.result != null ? this.result.order_comment : null;
    }
}
