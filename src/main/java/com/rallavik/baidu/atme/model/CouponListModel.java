/*
 * Maps a coupon list response nested as result.coupon_list_result, with priority_activity beside
 * that inner object. The generic data set is the coupon_data list. Shop coupons, tab data and the
 * coupon center url each have their own getter. Every top-level getter checks each level for null
 * and returns null when a level is missing, so callers only need to check the final value.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponListModel extends DataSetJSONModel<CouponItemModel> {

    private Result result;

    /**
     * Private mirror of the JSON result object. Only this class's getters reach its fields.
     */
    private static class Result {
        CouponListResult coupon_list_result;
        PriorityActivity priority_activity;
    }

    /**
     * Private mirror of coupon_list_result, which holds the coupon lists, the tabs and the coupon
     * center url.
     */
    private static class CouponListResult{
        ArrayList<CouponItemModel> shop_coupon_data;
        ArrayList<CouponItemModel> coupon_data;
        List<CouponTabModel> tab_data;
        String coupon_center_url;
    }

    /**
     * One coupon tab, with an id, a name and its coupons. It is Serializable and has setters, so
     * code can build or change a tab as well as read one parsed from tab_data.
     */
    public static class CouponTabModel implements Serializable{
        private String tab_id;
        private String name;
        private List<CouponItemModel> data;
        private PriorityActivity priorityActivity;

        public void setTabId(String tabId) {
            this.tab_id = tabId;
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
     * Activity entry exposed both at result level and per tab. The class is read-only, with its
     * four strings returned as stored.
     */
    public static class PriorityActivity implements Serializable{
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

    /**
     * The base data set is coupon_data only. Shop coupons are in a separate list that
     * getShopDataSet returns.
     */
    @Override
    public ArrayList<CouponItemModel> getDataSet() {
        if(result != null && result.coupon_list_result != null){
            return result.coupon_list_result.coupon_data;
        }
        return null;
    }

    public ArrayList<CouponItemModel> getShopDataSet() {
        if(result != null && result.coupon_list_result != null){
            return result.coupon_list_result.shop_coupon_data;
        }
        return null;
    }

    public List<CouponTabModel> getTabData() {
        if(result != null && result.coupon_list_result != null){
            return result.coupon_list_result.tab_data;
        }
        return null;
    }

    public String getCouponCenterUrl() {
        if(result != null && result.coupon_list_result != null){
            return result.coupon_list_result.coupon_center_url;
        }
        return null;
    }

    /**
     * priority_activity sits directly under result, so this needs only result to be present and
     * still returns a value when coupon_list_result is missing.
     */
    public PriorityActivity getPriorityActivity() {
        if(result != null){
            return result.priority_activity;
        }
        return null;
    }
}
