/*
 * Holds a shop's details for an order as public string fields plus a FrontLogisticsBrand, and its
 * getters return those fields unchanged. Only is_store has a setter, so every other field is
 * written directly. Only shop_id and curr_delivery_time_cn start with a value.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;

public class CfShopInfo {
    public String shop_id;

    public String is_store;

    public String brand_type;

    public String curr_delivery_time;

    public String bussiness_status;

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public String getSourceName() {
        return source_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCurrDeliveryTimeCn() {
        return curr_delivery_time_cn;
    }

    public String curr_delivery_time_cn;

    public String front_logistics_text;

    public String getDeliverSource() {
        return deliver_source;
    }

    public String deliver_source;

    public String getShopName() {
        return shop_name;
    }

    public String shop_name;

    public String getExpect_arrived_time() {
        return expect_arrived_time;
    }

    //骑手到达时间
    public String expect_arrived_time;
    public String shop_close_time;
    public String latitude;
    public String longitude;

    public String source_name;

    /**
     * Unlike the other fields this one is an object, so getFront_logistics_brand returns null when
     * no brand was assigned.
     */
    public FrontLogisticsBrand front_logistics_brand;

    public FrontLogisticsBrand getFront_logistics_brand() {
        return front_logistics_brand;
    }

    /**
     * Seeds shop_id and curr_delivery_time_cn with empty strings, so getShopId and
     * getCurrDeliveryTimeCn return non-null until a field is assigned null; all other fields stay
     * null until set.
     */
    public CfShopInfo() {
        shop_id = "";
        curr_delivery_time_cn = "";
    }

    public String getShop_close_time() {
        return shop_close_time;
    }

    public String getIs_store() {
        return is_store;
    }

    public void setIs_store(String is_store) {
        this.is_store = is_store;
    }

    public String getShopId() {

        return shop_id;
    }

    public String getBrandType() {
        return brand_type;
    }

    public String getCurrDeliveryTime() {
        return curr_delivery_time;
    }

    public String getBussinessStatus() {
        return bussiness_status;
    }

}
