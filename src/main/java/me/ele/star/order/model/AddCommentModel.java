/*
 * Reads the response to posting a comment: a comment id, an optional user score block and two
 * optional tipping blocks, one of them for refunds. String getters walk result and the relevant
 * inner block and return an empty string when either is missing; getCommentId and getUserScoreInfo
 * return null instead. DashangInfo turns null titles, button text and picture URL into empty
 * strings but passes is_show_dashang and dashang_jump_url through unchanged, and RefundDashangInfo
 * passes both of its fields through, so those getters can still return null.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class AddCommentModel extends JSONModel {

    private static final long serialVersionUID = -3773580992499866232L;

    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Empty string when either block is missing, but a present block with no show_refund_dashang
     * still yields null, so callers must allow both.
     */
    public String getShowRefundDashang() {
        return result != null && result.refund_dashang_info != null ? result.refund_dashang_info.getShow_refund_dashang() : "";
    }

    public String getRefundDashangText() {
        return result != null && result.refund_dashang_info != null ? result.refund_dashang_info.getMain_title() : "";
    }

    public String getShowDashang() {
        return result != null && result.dashang_info != null ? result.dashang_info.getIs_show_dashang() : "";
    }

    public String getDashangUrl() {
        return result != null && result.dashang_info != null ? result.dashang_info.getDashang_jump_url() : "";
    }

    public String getCommentId() {
        return result != null ? result.comment_id : null;
    }

    /**
     * True only for the exact text "1"; calling equals on the literal keeps a null flag from
     * throwing.
     */
    public boolean hasUserScoreInfo() {
        return result != null && result.user_score_info != null && "1".equals(result.user_score_info.getIs_show_score());
    }

    /**
     * Returns the block whether or not its show flag is "1"; hasUserScoreInfo is the gated check.
     */
    public OrderItemModel.UserScoreInfo getUserScoreInfo() {
        return result != null ? result.user_score_info : null;
    }

    public String getTitle() {
        return result != null && result.dashang_info != null ? result.dashang_info.getMain_title() : "";
    }

    public String getSubTitle() {
        return result != null && result.dashang_info != null ? result.dashang_info.getSub_title() : "";
    }

    public String getbuttonText() {
        return result != null && result.dashang_info != null ? result.dashang_info.getButton_text() : "";
    }

    public String getBgPic() {
        return result != null && result.dashang_info != null ? result.dashang_info.getPop_picture_url() : "";
    }

    private class Result {

        private String comment_id;
        private OrderItemModel.UserScoreInfo user_score_info;
        private RefundDashangInfo refund_dashang_info;
        private DashangInfo dashang_info;
    }

    private class RefundDashangInfo {

        private String show_refund_dashang;
        private String main_title;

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

    private class DashangInfo {

        private String main_title;
        private String button_text;
        private String is_show_dashang;
        private String dashang_jump_url;
        private String pop_picture_url;
        private String sub_title;

        /**
         * These four getters never return null, so getTitle, getSubTitle, getbuttonText and
         * getBgPic yield "" rather than null in every case.
         */
        public String getMain_title() {
            return main_title == null ? "" : main_title;
        }

        public String getSub_title() {
            return sub_title == null ? "" : sub_title;
        }

        public String getButton_text() {
            return button_text == null ? "" : button_text;
        }

        public String getPop_picture_url() {
            return pop_picture_url == null ? "" : pop_picture_url;
        }

        public String getIs_show_dashang() {
            return is_show_dashang;
        }

        public String getDashang_jump_url() {
            return dashang_jump_url;
        }
    }
}
