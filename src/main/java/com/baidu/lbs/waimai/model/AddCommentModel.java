/*
 * Holds a parsed reply made of a comment id, score-display info and the refund_dashang_info and
 * dashang_info sections, all reached through one result object. Each public accessor walks from
 * result down to the section it needs. If any level is missing, the accessor falls back to "" or
 * null, so callers do no null checks of their own. Some inner getters do not default, so a few
 * accessors can still return null, as noted where they occur.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class AddCommentModel extends JSONModel {
    private static final long serialVersionUID = -3773580992499866232L;
    /**
     * Every accessor tests this for null first. A reply without a result then yields "" from the
     * string accessors, null from getCommentId and getUserScoreInfo, or false from
     * hasUserScoreInfo, instead of throwing.
     */
    public Result result;

    /**
     * Plain holder whose getters do not default, so its values can be null even when the section
     * itself is present.
     */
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

    private class Result {
        private OrderItemModel.UserScoreInfo user_score_info;
        private RefundDashangInfo refund_dashang_info;
        private String comment_id;
        private DashangInfo dashang_info;
    }

    public Result getResult() {
        return result;
    }


    /**
     * 是否展示退款打赏君信息
     *
     */
    public String getShowRefundDashang() {
        // Falls back to "" only when result or the section is missing. If the section exists but
        // show_refund_dashang is absent, the inner getter returns null; getRefundDashangText
        // behaves the same way.
        return result != null && result.refund_dashang_info != null ?
                result.refund_dashang_info.getShow_refund_dashang() : "";
    }

    /**
     * 退款打赏君文案
     *
     */
    public String getRefundDashangText() {
        return result != null && result.refund_dashang_info != null ?
                result.refund_dashang_info.getMain_title() : "";
    }

    /**
     * 是否展示打赏大君弹窗
     *
     */
    public String getShowDashang() {
        // getIs_show_dashang does no defaulting, so this returns null when dashang_info exists
        // without is_show_dashang; getDashangUrl behaves the same way.
        return result != null && result.dashang_info != null ? result.dashang_info.getIs_show_dashang() : "";
    }

    /**
     * 打赏大君跳转链接
     *
     */
    public String getDashangUrl() {
        return result != null && result.dashang_info != null ? result.dashang_info.getDashang_jump_url() : "";
    }

    public String getCommentId() {
        // Returns null, not "", when there is no result, unlike the string accessors above.
        return result != null ? result.comment_id : null;
    }

    /**
     * 是否可以显示打分
     *
     * @return 是否可以显示打分
     */
    public boolean hasUserScoreInfo() {
        // Only the exact string "1" counts: "0", null or "true" from getIs_show_score all give
        // false. A missing result or user_score_info also gives false.
        return result != null && result.user_score_info != null
                && "1".equals(result.user_score_info.getIs_show_score());
    }

    /**
     * 获取评价分数和规则
     *
     * @return 评价分数和规则
     */
    public OrderItemModel.UserScoreInfo getUserScoreInfo() {
        return result != null ? result.user_score_info : null;
    }

    /*-----------------大君分割线-------------*/
    public String getTitle() {
        // Never null. The outer check covers a missing section, and DashangInfo.getMain_title
        // turns a null field into "". The next three accessors work the same way.
        return (result != null && result.dashang_info != null) ? result.dashang_info.getMain_title() : "";
    }

    public String getSubTitle() {
        return result != null && result.dashang_info != null ? result.dashang_info.getSub_title() : "";
    }

    public String getbuttonText() {
        return (result != null && result.dashang_info != null) ? result.dashang_info.getButton_text() : "";
    }

    public String getBgPic() {
        return (result != null && result.dashang_info != null) ? result.dashang_info.getPop_picture_url() : "";
    }

    /**
     * The first four getters replace a null field with "", while getIs_show_dashang and
     * getDashang_jump_url return the field as is.
     */
    private class DashangInfo {

        private String main_title;
        private String sub_title;
        private String button_text;
        private String pop_picture_url;
        private String is_show_dashang;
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

        public String getDashang_jump_url() {
            return dashang_jump_url;
        }
    }
}
