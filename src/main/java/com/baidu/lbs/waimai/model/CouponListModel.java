/*
 * Holds a coupon list response as nested Result and CouponListResult holders and exposes their
 * parts through null-guarded getters. The general coupon list serves as the data set, alongside
 * shop coupons, tab groups, a coupon center URL and one priority activity. CouponTabModel and
 * PriorityActivity are the only public nested types, so they are the only ones code outside this
 * class can hold.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponListModel extends DataSetJSONModel<CouponItemModel> {

    private Result result;

    private static class Result {
        CouponListResult coupon_list_result;
        PriorityActivity priority_activity;
    }

    private static class CouponListResult {

        ArrayList<CouponItemModel> coupon_data;

        ArrayList<CouponItemModel> shop_coupon_data;

        String coupon_center_url;
        List<CouponTabModel> tab_data;
    }

    /**
     * Unlike the other holders, it has setters, so tabs can be assembled in code. Its priority
     * activity is a separate field and is not read from Result.
     */
    public static class CouponTabModel implements Serializable {
        private String tab_id;
        private String name;
        private List<CouponItemModel> data;

        private PriorityActivity priorityActivity;


        public void setTabId(String id) {
            tab_id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setData(List<CouponItemModel> data) {
            this.data = data;
        }


        public String getTabId() {
            return tab_id;
        }

        public String getName() {
            return name;
        }

        public List<CouponItemModel> getData() {
            return data;
        }

        public PriorityActivity getPriorityActivity() {
            return priorityActivity;
        }

        public void setPriorityActivity(PriorityActivity priorityActivity) {
            this.priorityActivity = priorityActivity;
        }
    }

    /**
     * Returns null, not an empty list, when either result or coupon_list_result is missing; the
     * three getters below apply the same two-level guard.
     */
    @Override
    public ArrayList<CouponItemModel> getDataSet() {
        return (result != null && result.coupon_list_result != null) ? result.coupon_list_result.coupon_data
                : null;
    }

    public ArrayList<CouponItemModel> getShopDataSet() {
        return (result != null && result.coupon_list_result != null) ? result.coupon_list_result.shop_coupon_data : null;
    }

    public List<CouponTabModel> getTabData() {
        return (result != null && result.coupon_list_result != null) ? result.coupon_list_result.tab_data : null;
    }

    public String getCouponCenterUrl() {
        return (result != null && result.coupon_list_result != null) ? result.coupon_list_result.coupon_center_url : null;
    }

    /**
     * Needs only result, since priority_activity sits beside coupon_list_result in Result rather
     * than inside it.
     */
    public PriorityActivity getPriorityActivity() {
        return result != null ? result.priority_activity : null;
    }

    public static class PriorityActivity implements Serializable {
        private String type;
        private String title;
        private String icon;
        private String url;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
