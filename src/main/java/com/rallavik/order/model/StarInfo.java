/*
 * Carries display data for a star-rated offer as plain strings, plus a nested highlight object and
 * a list of rights entries. No setters or constructor are defined here, so values arrive only from
 * outside code that fills the private fields. Every getter returns its field unchanged except
 * isShow, which turns the string flag into a boolean.
 */
package com.rallavik.order.model;

import java.util.List;

public class StarInfo {

    /**
     * Kept as a raw string; callers read it only through isShow.
     */
    private String is_show;
    private String title;
    private String old_buy_amount;
    private String buy_amount;
    private String rule_url;
    private HighLightInfo highlight_info;
    private String use_punctuality_service;
    private String use_pro_logistics_service;
    /**
     * A string flag separate from rights_list; nothing here checks that the two agree.
     */
    private String use_rights_list;
    private List<RightsList> rights_list;

    /**
     * Only the exact string "1" counts as shown. A null is_show gives false.
     */
    public boolean isShow() {
        return "1".equals(is_show);
    }

    public String getTitle() {
        return title;
    }

    public String getOldBuyAmount() {
        return old_buy_amount;
    }

    public String getBuyAmount() {
        return buy_amount;
    }

    public String getRuleUrl() {
        return rule_url;
    }

    public HighLightInfo getHighlightInfo() {
        return highlight_info;
    }

    public String getUsePunctualityService() {
        return use_punctuality_service;
    }

    public String getUseProLogisticsService() {
        return use_pro_logistics_service;
    }

    public String getUseRightsList() {
        return use_rights_list;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<RightsList> getRightsList() {
        return rights_list;
    }

    public static class RightsList {
        private String type, name, desc, available, text;
        private String icon_url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Unlike isShow, this flag is returned as the raw string with no conversion.
         */
        public String getAvailable() {
            return available;
        }

        public String getText() {
            return text;
        }

        public String getIconUrl() {
            return icon_url;
        }
    }
}
