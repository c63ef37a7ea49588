/*
 * Holds a coupon-list response. result contains a CouponListResult (main coupon list, shop-coupon
 * list, tab groups and coupon-center url) plus an optional PriorityActivity. The outer getters
 * walk result and then result.coupon_list_result and return null when either link is missing, so
 * callers must handle null rather than expect an empty list. getDataSet supplies the main coupon
 * list to the DataSetJSONModel base. Each tab group carries its own coupon list and may carry its
 * own PriorityActivity. Each getter yields to an IncrementalChange from InstantFixClassMap when
 * one is returned.
 */
package me.ele.star.atme.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
* @description: 红包列表Model
*/
public class CouponListModel extends DataSetJSONModel<CouponItemModel> {
    /**
     * One tab of coupons: an id, a display name, its own list of CouponItemModel and an optional
     * activity config. All fields are public with matching setters, and nothing checks that data
     * is non-null.
     */
    public static class CouponTabModel implements Serializable {
        public String tab_id;
        public String name;
        /**
         * List for this tab alone, separate from the top-level coupon_data. setData stores the
         * given reference rather than a copy.
         */
        public List<CouponItemModel> data;

        /**
         * 活动配置
         */
        public PriorityActivity priorityActivity;

        public CouponTabModel() {
            InstantFixClassMap.get(1409, 8883);
        }

        public void setTabId(String tab_id) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8884);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8884, this, tab_id);
            } else {
                this.tab_id = tab_id;
            }
        }

        public void setName(String name) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8885);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8885, this, name);
            } else {
                this.name = name;
            }
        }

        public void setData(List<CouponItemModel> data) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8886);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8886, this, data);
            } else {
                this.data = data;
            }
        }

        /**
         * Named getTabId for the tab_id field, paired with setTabId.
         */
        public String getTabId() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8887);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8887, this) : tab_id;
        }

        public String getName() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8888);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8888, this) : name;
        }

        public List<CouponItemModel> getData() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8889);
            return incrementalChange != null ? (List<CouponItemModel>)incrementalChange
                    ._access$dispatch(8889, this) : data;
        }

        public PriorityActivity getPriorityActivity() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8890);
            return incrementalChange != null ? (PriorityActivity)incrementalChange
                    ._access$dispatch(8890, this) : priorityActivity;
        }

        public void setPriorityActivity(PriorityActivity priorityActivity) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1409, 8891);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8891, this, priorityActivity);
            } else {
                this.priorityActivity = priorityActivity;
            }
        }
    }

    //优先配置字段
    public static class PriorityActivity implements Serializable {

        /**
         * The four values are read through getters only. There are no setters, so changes go
         * through the public fields.
         */
        public String type;
        public String title;
        public String icon;
        public String url;

        public PriorityActivity() {
            InstantFixClassMap.get(1410, 8892);
        }

        public String getType() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1410, 8893);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8893, this) : type;
        }

        public String getTitle() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1410, 8894);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8894, this) : title;
        }

        public String getIcon() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1410, 8895);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8895, this) : icon;
        }

        public String getUrl() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1410, 8896);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8896, this) : url;
        }
    }

    /**
     * Private constructor: only code inside CouponListModel can write new Result().
     */
    public static class Result {
        public CouponListResult coupon_list_result;

        /**
         * 优先级活动实体
         */
        public PriorityActivity priority_activity;

        private Result() {
            InstantFixClassMap.get(1411, 8897);
        }
    }

    /**
     * 红包列表包装的Data
     */
    public static class CouponListResult {

        /**
         * Main list. getDataSet returns this same ArrayList, so changes made by callers show up in
         * the model.
         */
        public ArrayList<CouponItemModel> coupon_data;

        //店铺优惠红包
        public ArrayList<CouponItemModel> shop_coupon_data;

        public List<CouponTabModel> tab_data;

        public String coupon_center_url;

        /**
         * Private constructor, so only code inside CouponListModel can write new
         * CouponListResult().
         */
        private CouponListResult() {
            InstantFixClassMap.get(1408, 8882);
        }
    }

    /**
     * Null until filled; each outer getter except the dispatch path checks it first.
     */
    public Result result;

    public CouponListModel() {
        InstantFixClassMap.get(1412, 8898);
    }

    /**
     * Example: with result set but coupon_list_result null, the method returns null instead of
     * throwing.
     */
    @Override
    public ArrayList<CouponItemModel> getDataSet() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1412, 8899);
        return incrementalChange != null ? (ArrayList<CouponItemModel>)incrementalChange
                ._access$dispatch(8899, this)
                : result != null && result.coupon_list_result != null ? result.coupon_list_result.coupon_data : null;
    }

    /**
     * 获取店铺优惠红包列表
     */
    public ArrayList<CouponItemModel> getShopDataSet() {
        // Same null chain as getDataSet, but returns shop_coupon_data, a list separate from
        // coupon_data.
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1412, 8900);
        return incrementalChange != null ? (ArrayList<CouponItemModel>)incrementalChange
                ._access$dispatch(8900, this)
                : result != null && result.coupon_list_result != null ? result.coupon_list_result.shop_coupon_data : null;
    }

    /**
     * Returns the tab groups through the same result and coupon_list_result null checks.
     */
    public List<CouponTabModel> getTabData() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1412, 8901);
        return incrementalChange != null ? (List<CouponTabModel>)incrementalChange
                ._access$dispatch(8901, this)
                : result != null && result.coupon_list_result != null ? result.coupon_list_result.tab_data : null;
    }

    /**
     * Null when result, coupon_list_result or the url itself is missing.
     */
    public String getCouponCenterUrl() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1412, 8902);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8902, this)
                : result != null && result.coupon_list_result != null ? result.coupon_list_result.coupon_center_url : null;
    }

    /**
     * 获取优先级活动实体 可能为空
     */
    public PriorityActivity getPriorityActivity() {
        // Checks only result, because priority_activity sits directly on Result. This is the
        // response-wide activity, separate from any per-tab CouponTabModel.priorityActivity.
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1412, 8903);
        return incrementalChange != null ? (PriorityActivity)incrementalChange
                ._access$dispatch(8903, this)
                : result != null ? result.priority_activity : null;
    }
}
