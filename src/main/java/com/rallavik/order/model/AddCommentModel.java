/*
 * Wraps the response to adding a comment: a nested result holds the comment id, a reward prompt, a
 * refund reward prompt and user score data, and the outer getters walk that chain with null checks
 * so callers get flat values. Most string getters fall back to an empty string when a link in the
 * chain is missing, while getCommentId and getUserScoreInfo return null instead. Nothing in the
 * shown code assigns the nested fields, so they must be filled from outside before the getters
 * return anything useful.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class AddCommentModel extends JSONModel {
    /**
     * Fixes the serialization version id so the stored form stays readable while the field layout
     * is unchanged.
     */
    private static final long serialVersionUID = -3773580992499866232L;
    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Prompt data for the reward popup; the title, subtitle, button and picture getters turn null
     * into an empty string, but the jump URL and the show flag are returned as stored and may be
     * null.
     */
    private class DashangInfo {
        private String main_title;
        private String sub_title;
        private String button_text;
        private String pop_picture_url;
        private String is_show_dashang;

        /**
         * Unlike the text getters below, this passes null through unchanged.
         */
        public String getDashang_jump_url() {
            return dashang_jump_url;
        }

        private String dashang_jump_url;

        public String getMain_title() {
            return main_title != null ? main_title : "";
        }

        public String getSub_title() {
            return sub_title != null ? sub_title : "";
        }

        public String getButton_text() {
            return button_text != null ? button_text : "";
        }

        public String getPop_picture_url() {
            return pop_picture_url != null ? pop_picture_url : "";
        }

        public String getIs_show_dashang() {
            return is_show_dashang;
        }

    }


    private class RefundDashangInfo {
        private String main_title;


        private String show_refund_dashang;

        public String getShow_refund_dashang() {
            return show_refund_dashang;
        }

        public void setShow_refund_dashang(String show_refund_dashang) {
            this.show_refund_dashang = show_refund_dashang;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }
    }

    private class Result {
        private String comment_id;
        private DashangInfo dashang_info;
        private RefundDashangInfo refund_dashang_info;
        private OrderItemModel.UserScoreInfo user_score_info;

    }

    /**
     * Returns "" only when the result or its refund section is missing; a present section whose
     * flag is unset yields null.
     */
    public String getShowRefundDashang() {
        return result != null && result.refund_dashang_info != null ? result.refund_dashang_info
                .getShow_refund_dashang() : "";
    }

    public String getRefundDashangText() {
        return result != null && result.refund_dashang_info != null ? result.refund_dashang_info
                .getMain_title() : "";
    }

    /**
     * Same pattern as above: "" for a missing section, but null if the section exists without the
     * flag.
     */
    public String getShowDashang() {
        return result != null && result.dashang_info != null ? result.dashang_info
                .getIs_show_dashang() : "";
    }
    public String getDashangUrl(){
        return result != null && result.dashang_info != null ? result.dashang_info
                .getDashang_jump_url() : "";
    }

    /**
     * Returns null rather than "" when there is no result, unlike the string getters around it.
     */
    public String getCommentId() {
        return result != null ? result.comment_id : null;
    }

    /**
     * The constant-first equals keeps this false rather than throwing when the score flag is null;
     * only the exact string "1" counts as shown.
     */
    public boolean hasUserScoreInfo() {
        return result != null
                && result.user_score_info != null
                && ("1".equals(result.user_score_info.getIs_show_score()));
    }

    public OrderItemModel.UserScoreInfo getUserScoreInfo() {
        return result != null ? result.user_score_info : null;
    }

    public String getTitle() {
        return result != null && result.dashang_info != null ? result.dashang_info.getMain_title()
                : "";
    }

    public String getSubTitle() {
        return result != null && result.dashang_info != null ? result.dashang_info.getSub_title()
                : "";
    }

    public String getbuttonText() {
        return result != null && result.dashang_info != null ? result.dashang_info.getButton_text()
                : "";
    }

    public String getBgPic() {
        return result != null && result.dashang_info != null ? result.dashang_info
                .getPop_picture_url() : "";
    }


}
