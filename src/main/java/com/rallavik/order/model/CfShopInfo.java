/*
 * Read-only shop details for an order: name, coordinates, delivery time and source, business
 * status and logistics branding. The fields keep snake_case names, most getters expose them under
 * camelCase names, and setIs_store is the only setter. Coordinates and times are plain strings
 * with no parsing or range checks here.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;

public class CfShopInfo {

    private String shop_name;
    private String deliver_source;
    private String longitude;
    private String latitude;
    /**
     * shop_id and curr_delivery_time_cn start as empty strings, so their getters give "" rather
     * than null when nothing assigns them; every other string field starts null.
     */
    private String shop_id = "";
    private String brand_type;
    private String curr_delivery_time;
    private String curr_delivery_time_cn = "";
    private String is_store;
    private String shop_close_time;
    private String expect_arrived_time;
    private String bussiness_status;
    private String front_logistics_text;
    private String source_name;
    private FrontLogisticsBrand front_logistics_brand;

    public String getExpect_arrived_time() {
        return expect_arrived_time;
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

    public String getDeliverSource() {
        return deliver_source;
    }

    public String getShopName() {
        return shop_name;
    }

    public FrontLogisticsBrand getFront_logistics_brand() {
        return front_logistics_brand;
    }
}
