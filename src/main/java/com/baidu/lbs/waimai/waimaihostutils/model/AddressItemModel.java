/*
 * Represents one saved address as a list item. Most fields are strings exposed through getters.
 * Coordinates come from two sources: explicit lat and lng values set through the setters, or, as a
 * fallback, the comma-separated e_location string. Some getters read fields under other names:
 * getPoiId reads uid and getCityId reads ele_city_id.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AddressItemModel extends BaseListItemModel {
    private static final long serialVersionUID = 5065228283179839607L;

    private String uid;
    private String status;
    private String city_name;
    private String city_id;
    private String address;
    private String ele_city_id;
    private String id;
    private String location;


    private String detail_address;
    private String last_used_time;
    private String sug_address;
    private String user_phone;
    private String user_name;
    private String gender;
    /**
     * Read as longitude and latitude separated by a comma. For "116.4,39.9", getLng returns 116.4
     * and getLat returns 39.9 when no explicit values are set.
     */
    private String e_location;
    private double lat = 0;
    private double lng = 0;
    private int in_regions = 0;

    /**
     * 获取POI ID
     */
    public String getPoiId() {
        return uid;
    }

    public void setPoiId(String polyId) {
        uid = polyId;
    }

    public int getIn_regions() {
        return in_regions;
    }


    public double getLat() {
        // A stored value of zero or below counts as unset, so a negative latitude stored here is
        // ignored in favour of the e_location fallback.
        if (this.lat > 0) {
            return this.lat;
        }
        try {
            // A null e_location or a string without a second part throws here. That, or any
            // exception from TypeUtil.parseDouble, is logged as a stack trace and the method
            // returns 0.
            return TypeUtil.parseDouble(e_location.split(",")[1]);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    public double getLng() {
        if (this.lng > 0) {
            return this.lng;
        }

        try {
            // Same fallback as getLat but reads the first comma-separated part, so a string
            // holding a single number still yields a longitude.
            return TypeUtil.parseDouble(e_location.split(",")[0]);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public String getStatus() {
        return status;
    }

    public String getLast_used_time() {
        return last_used_time;
    }

    public String getAddress() {
        return address;
    }

    public String getSug_address() {
        return sug_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGender() {
        return gender;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSug_address(String sug_address) {
        this.sug_address = sug_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns ele_city_id, not the city_id field.
     */
    public String getCityId() {
        return ele_city_id;
    }

    /**
     * 返回所选地址的城市名称
     */
    public String getCityName() {
        return city_name;
    }
}
