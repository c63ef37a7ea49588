/*
 * Plain data holder for one history entry; every field is a String, the coordinates included, so
 * callers parse latitude and longitude themselves. All fields start null, and id has a getter but
 * no setter here.
 */
package com.baidu.lbs.waimai.change;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * One searched address in the change-address page's history: its name, place and city.
 */
public class HistoryItemModel extends BaseListItemModel {

    private String id;
    private String name;
    /**
     * Kept as text just as given; no range or format check is made.
     */
    private String latitude;
    private String longitude;
    private String cityId;
    private String cityName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
