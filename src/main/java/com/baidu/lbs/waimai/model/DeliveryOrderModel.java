/*
 * Holds one delivery order's display strings in public fields: shop name, photo, logistics and
 * order text, expected arrival time and rider distance prompt. Every getter checks
 * InstantFixClassMap for an IncrementalChange and, when one exists, returns its _access$dispatch
 * result. Otherwise the getter returns the field as stored, null included. Only
 * getExpectArrivedTimeStr changes the stored value, turning a null or empty tip into an empty
 * string.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class DeliveryOrderModel {

    /**
     * All fields are public and none has a setter here, so code outside this class assigns them
     * directly; any getter returns null for a field left unset.
     */
    public String order_id;
    public String shop_name;
    public String delivery_photo;
    public String logistics_desc;
    public String order_desc;
    public String expect_arrived_time;
    public String dashang_text;
    public String url;
    public String expect_arrived_time_tip;
    public String rider_distance_prompt;
    public String takeout_shop_logo;

    public DeliveryOrderModel() {
        InstantFixClassMap.get(4363, 28547);
    }

    public String getOrderId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28548);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28548, this) : this.order_id;
    }

    public String getShopName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28549);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28549, this) : this.shop_name;
    }

    public String getDeliveryPhoto() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28550);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28550, this) : this.delivery_photo;
    }

    public String getLogisticsDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28551);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28551, this) : this.logistics_desc;
    }

    public String getOrderDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28552);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28552, this) : this.order_desc;
    }

    public String getExpectArrivedTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28553);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28553, this) : this.expect_arrived_time;
    }

    public String getDashangText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28554);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28554, this) : this.dashang_text;
    }

    /**
     * Reads the url field; no separate rider field stands behind this getter.
     */
    public String getRiderUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28555);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28555, this) : this.url;
    }

    /**
     * Unlike the other getters, on the non-dispatched path this one cannot return null.
     * TextUtils.isEmpty is true for both null and "", so a null tip yields "", and a tip of "10
     * min" is returned unchanged.
     */
    public String getExpectArrivedTimeStr() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28556);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28556, this) : TextUtils.isEmpty(this.expect_arrived_time_tip) ? "" : this.expect_arrived_time_tip;
    }

    public String getRiderDistancePrompt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28557);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28557, this) : this.rider_distance_prompt;
    }

    /**
     * Keeps the underscore name of the takeout_shop_logo field, unlike the camel-case getters
     * above it.
     */
    public String getTakeout_shop_logo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4363, 28558);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28558, this) : this.takeout_shop_logo;
    }
}
