/*
 * Read-only view of a shop address result with a city id, city name, address and a list of
 * activity image entries, all read from one nested result object that this class never assigns.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class ShopAddressModel extends JSONModel {
    private Result result;

    /**
     * Every getter here dereferences result directly, so calling any of them while result is null
     * throws NullPointerException.
     */
    public List<ActivityMobile> getActivityMobiles() {
        return result.activity_mobile;
    }

    public String getAddress() {
        return result.address;
    }

    public String getCityId() {
        return result.city_id;
    }

    public String getCityName() {
        return result.city_name;
    }

    private class Result {
        private List<ActivityMobile> activity_mobile;
        private String address;
        private String city_id;
        private String city_name;
    }

    public static class ActivityMobile {
        // 图片地址
        private String img;
        // 图片链接地址
        private String img_link;
        // 图片说明
        private String img_title;

        public String getImg() {
            return img;
        }

        public String getImgLink() {
            return img_link;
        }

        public String getImgTitle() {
            return img_title;
        }

    }
}
