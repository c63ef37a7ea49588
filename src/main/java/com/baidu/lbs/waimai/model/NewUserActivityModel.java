/*
 * Holds the data behind the new-user header: a total amount, a list of entry cards, a list of
 * coupons, a content type flag, an optional single entry picture and a main image. The nested
 * Coupon, EntryPic and NewUserBean classes are plain field holders with getters and setters.
 * HeaderNewUserView reads content_type to choose between a single-picture layout and an
 * entries-and-coupons layout, and reads isNewUserTask to pick its statistic keys.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class NewUserActivityModel extends JSONModel {
    /**
     * Starts as false and changes only through setNewUserTask; the header view sends
     * "homepg.newertask" statistics when it is true and "homepg.newentry" otherwise.
     */
    boolean isNewUserTask = false;
    /**
     * Kept as a string and placed unchanged into the coupon banner text by the header view.
     */
    String amount_total;
    List<NewUserBean> entries;
    List<Coupon> coupon;
    /**
     * The header view treats only the exact value "1" as the picture-only layout; any other value,
     * including null, selects the entries-and-coupons layout.
     */
    String content_type;
    /**
     * Read by the header view only when content_type is "1".
     */
    EntryPic entry_pic;
    /**
     * Has a getter but no setter in this class.
     */
    String main_img;

    public static class Coupon {
        private String id;
        private String amount;
        /**
         * The only numeric field among the coupon values; the rest are strings.
         */
        private int limit_amount;
        private String left_days;
        private String use_condition;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public int getLimit_amount() {
            return limit_amount;
        }

        public String getLeft_days() {
            return left_days;
        }

        public String getUse_condition() {
            return use_condition;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setLimit_amount(int limit_amount) {
            this.limit_amount = limit_amount;
        }

        public void setLeft_days(String left_days) {
            this.left_days = left_days;
        }

        public void setUse_condition(String use_condition) {
            this.use_condition = use_condition;
        }
    }

    public static class EntryPic {
        private String icon;
        private String target_url;

        public String getIcon() {
            return icon;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }

    /**
     * The getters getSubtitle and getTargetUrl do not match the field names, while the setter
     * keeps the name setTarget_url.
     */
    public static class NewUserBean {

        private String title;
        private String sub_title;//副标题
        private String icon;
        private String target_url;


        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return sub_title;
        }

        public String getIcon() {
            return icon;
        }

        public String getTargetUrl() {
            return target_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.sub_title = subtitle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }

    /**
     * entry_pic, main_img and content_type have getters here but no setters.
     */
    public EntryPic getEntry_pic() {
        return entry_pic;
    }

    public String getMainImg() {
        return main_img;
    }

    public String getAmount_total() {
        return amount_total;
    }

    public void setAmount_total(String amount_total) {
        this.amount_total = amount_total;
    }

    public List<NewUserBean> getEntries() {
        return entries;
    }

    public void setEntries(List<NewUserBean> entries) {
        this.entries = entries;
    }

    public List<Coupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<Coupon> coupon) {
        this.coupon = coupon;
    }

    public String getContent_type() {
        return content_type;
    }
    
    public boolean isNewUserTask() {
        return isNewUserTask;
    }

    public void setNewUserTask(boolean newUserTask) {
        isNewUserTask = newUserTask;
    }
}
