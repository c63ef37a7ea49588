/*
 * Parsed list of complaint reasons plus a pass phone number. Each reason carries its id, its text,
 * flags for whether feedback text or a photo is needed, and online-refund options. toString turns
 * one reason into a one-element JSON-style array.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class ComplainReasonModel extends JSONModel {

    private Result result;

    public List<Reasons> getReasons() {
        return result == null ? null : result.complaints_reasons;
    }

    /**
     * Returns null when result is missing or when pass_phone is null; otherwise it returns
     * pass_phone.
     */
    public String getPassPhone() {
        return result != null && result.pass_phone != null ? result.pass_phone : null;
    }

    public static class Result {
        private List<Reasons> complaints_reasons;
        private String pass_phone;
    }

    public static class Reasons extends BaseListItemModel{
        private String id;
        private String content;
        /**
         * need_feedback and need_photo are strings, so callers compare text rather than booleans.
         */
        private String need_feedback;
        private String need_photo;

        private String online_refund_msg;
        /**
         * can_online_refund is an int and starts at 0, unlike the string flags above.
         */
        private int can_online_refund;
        private String refund_jump_url;

        @Override
        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getNeedFeedback() {
            return need_feedback;
        }

        public String getNeedPhoto() {
            return need_photo;
        }

        public String getOnline_refund_msg() {
            return online_refund_msg;
        }

        public String getRefund_jump_url() {
            return refund_jump_url;
        }

        public int getCan_online_refund() {
            return can_online_refund;
        }

        /**
         * Builds the text by plain concatenation and renames content to the key desc. For example,
         * id 3 and content Late give [{"id":"3","desc":"Late"}]. A null id or content appears as
         * the text null inside the quotes.
         */
        @Override
        public String toString() {
            StringBuilder sb=new StringBuilder();
            sb.append("[{\"id\":\"")
                    .append(id)
                    .append("\"")
                    .append(",\"desc\":\"")
                    .append(content)
                    .append("\"}]");
            return sb.toString();
        }
    }

}
