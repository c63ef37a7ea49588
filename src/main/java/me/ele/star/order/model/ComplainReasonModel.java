/*
 * Holds a parsed complaint-reason reply: the model extends JSONModel and keeps one Result, which
 * carries a list of Reasons and a pass_phone string. The model's two accessors reach into that
 * Result and return null when it is missing. Every method first asks InstantFixClassMap for a
 * replacement under its own numbers; when one comes back, the call goes to its _access$dispatch
 * and the local body is skipped. Reasons items extend BaseListItemModel and render themselves as a
 * one-element JSON-like array in toString.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

public class ComplainReasonModel extends JSONModel {

    /**
     * Inner payload read by getReasons and getPassPhone; either field stays null when not filled.
     */
    public static class Result {
        public List<Reasons> complaints_reasons;
        public String pass_phone;

        public Result() {
            // Does nothing beyond the lookup, so complaints_reasons and pass_phone start as null.
            InstantFixClassMap.get(450, 2738);
        }
    }

    /**
     * Every field is public, and each getter returns its field unchanged; only toString combines
     * values.
     */
    public static class Reasons extends BaseListItemModel {
        public String id;
        public String content;
        public String need_feedback;
        public String need_photo;
        public String online_refund_msg;//跳转的提示语
        public String refund_jump_url;
        public int can_online_refund;

        public Reasons() {
            InstantFixClassMap.get(449, 2729);
        }

        @Override
        public String getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2730);
            // Implements the base-class getId by returning the raw id field, which is null when
            // unset.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2730, this) : id;
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2731);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2731, this) : content;
        }

        public String getNeedFeedback() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2732);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2732, this) : need_feedback;
        }

        public String getNeedPhoto() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2733);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2733, this) : need_photo;
        }

        public String getOnline_refund_msg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2734);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2734, this) : online_refund_msg;
        }

        public String getRefund_jump_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2735);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(2735, this) : refund_jump_url;
        }

        public int getCan_online_refund() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2736);
            // A replacement returns an Object, so it is cast to Number and unboxed with intValue;
            // the local path returns the primitive field, which defaults to 0.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(2736, this)).intValue() : can_online_refund;
        }

        @Override
        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(449, 2737);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(2737, this);
            }
            StringBuilder builder = new StringBuilder();
            // Emits key desc for the content field. Values are appended as they are, with no
            // escaping: id 7 and content late give [{"id":"7","desc":"late"}], and a null id
            // prints as the text null inside the quotes.
            builder.append("[{\"id\":\"").append(id).append("\"").append(",\"desc\":\"").append(content).append("\"}]");
            return builder.toString();
        }
    }

    public Result result;

    public ComplainReasonModel() {
        InstantFixClassMap.get(451, 2741);
    }

    public List<Reasons> getReasons() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(451, 2742);
        // Returns null when result is null instead of throwing; otherwise it returns the list
        // object itself, so a caller's edits reach this model.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(2742, this) : result == null ? null : result.complaints_reasons;
    }

    public String getPassPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(451, 2743);
        // Yields null when result is missing or pass_phone is null; otherwise it returns
        // pass_phone itself.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2743, this) : (result == null || result.pass_phone == null) ? null : result.pass_phone;
    }
}
