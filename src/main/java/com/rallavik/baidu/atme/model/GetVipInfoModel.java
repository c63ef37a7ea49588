/*
 * Maps the VIP info response. The public result field holds notification texts, city, type,
 * validity dates and a show flag. isShowVip is the only method that interprets data: it turns the
 * string flag into a boolean. The outer getValid gives a null-safe shortcut to result.valid, while
 * getResult and the setters pass values through unchanged.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * Vip信息的接口 Model
 *
 */
public class GetVipInfoModel extends JSONModel {
    private static final long serialVersionUID = -3773580992499866232L;
    /**
     * Public as well as exposed through getResult, so code can read or replace it directly.
     */
    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing GetVipInfoModel.
     */
    public class Result {
        private String common_url;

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

        private String expire_notify_btn_title;
        private String expire_notify;
        private String expire_notify_title;
        private String expire_notify_url;
        /**
         * Public, unlike its neighbours, so it can be read or written without the accessor pair.
         */
        public String city_id;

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

        private String ps_type;
        private String start_time;
        private String end_time;
        private String valid;

        /**
         * True only when is_show_vip parses as the integer 1. For example, "1" gives true, "0"
         * gives false, null gives false, and "yes" or " 1" make Integer.parseInt throw, which is
         * caught and gives false.
         */
        public boolean isShowVip(){
            if (is_show_vip != null) {
                try {
                    int show = Integer.parseInt(is_show_vip);
                    if (show == 1) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        private String is_show_vip; //是否显示我的vip。0不显示，1显示
    }

    /**
     * Returns null instead of throwing when no result was parsed.
     */
    public String getValid() {
        if(result != null){
            return result.valid;
        }
        return null;
    }

}
