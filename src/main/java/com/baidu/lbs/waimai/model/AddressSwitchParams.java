/*
 * Plain holder for an address search: the city's id, name, latitude and longitude, plus the typed
 * words in wd. Each value is read and written through its own getter and setter, with no checks or
 * conversion.
 */
package com.baidu.lbs.waimai.model;

/**
 * The city an address search runs in (id, name, coordinates as text) and the words typed.
 */
public class AddressSwitchParams {
    private String city_id;
    private String cityName;
    /**
     * Latitude and longitude are kept as text; nothing here parses or validates them.
     */
    private String city_lat;
    private String city_lng;
    private String wd;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCity_lat() {
        return city_lat;
    }

    public void setCity_lat(String city_lat) {
        this.city_lat = city_lat;
    }

    public String getCity_lng() {
        return city_lng;
    }

    public void setCity_lng(String city_lng) {
        this.city_lng = city_lng;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
}
