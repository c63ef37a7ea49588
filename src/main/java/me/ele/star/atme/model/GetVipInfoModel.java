/*
 * Holds a membership-status response as a nested Result of string fields, with plain getters and
 * setters for most of them and one derived flag. getValid reads through a null result and returns
 * null instead of failing, while getResult hands out the inner object itself so callers reach the
 * other fields. isShowVip is the only method that interprets a value: it parses is_show_vip as an
 * integer and treats anything other than exactly 1, including null or unparsable text, as false.
 */
package me.ele.star.atme.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class GetVipInfoModel extends JSONModel {
    private static final long serialVersionUID = -3773580992499866232L;

    /**
     * Public and also returned by getResult, so it may be null; callers must check it before
     * reading its fields.
     */
    public Result result;

    public Result getResult() {
        return result;
    }

    public String getValid() {
        return result != null ? result.valid : null;
    }

    public class Result {

        private String valid;
        private String ps_type;
        private String is_show_vip;
        private String start_time;
        private String end_time;
        public String city_id;
        private String expire_notify;
        private String expire_notify_title;
        private String expire_notify_url;
        private String common_url;
        private String expire_notify_btn_title;

        public String getCommon_url() {
            return common_url;
        }

        public void setCommon_url(String common_url) {
            this.common_url = common_url;
        }

        public String getExpire_notify_btn_title() {
            return expire_notify_btn_title;
        }

        public void setExpire_notify_btn_title(String expire_notify_btn_title) {
            this.expire_notify_btn_title = expire_notify_btn_title;
        }

        public String getExpire_notify() {
            return expire_notify;
        }

        public void setExpire_notify(String expire_notify) {
            this.expire_notify = expire_notify;
        }

        public String getExpire_notify_title() {
            return expire_notify_title;
        }

        public void setExpire_notify_title(String expire_notify_title) {
            this.expire_notify_title = expire_notify_title;
        }

        public String getExpire_notify_url() {
            return expire_notify_url;
        }

        public void setExpire_notify_url(String expire_notify_url) {
            this.expire_notify_url = expire_notify_url;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getPs_type() {
            return ps_type;
        }

        public void setPs_type(String ps_type) {
            this.ps_type = ps_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        /**
         * Example: "1" gives true, and "01" also gives true because parseInt reads it as 1, while
         * "2", "" or "yes" give false; any parse failure is caught and dropped, so the method
         * never throws.
         */
        public boolean isShowVip() {

            boolean result = false;
            try {
                // The null check comes first so parseInt is never handed null; any other
                // unparsable text reaches parseInt and lands in the catch below.
                if (null != is_show_vip && Integer.parseInt(is_show_vip) == 1) {
                    result = true;
                }
            } catch (Exception e) {
            }
            return result;
        }

    }
}
