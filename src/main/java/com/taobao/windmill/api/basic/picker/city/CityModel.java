package com.taobao.windmill.api.basic.picker.city;

import java.io.Serializable;

/** One city in the city picker: its name, its code and the section (letter) it is listed under. */
public class CityModel implements Serializable {
    private String cityName;
    private String cityId;
    private String nameSort;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getNameSort() { return nameSort; }
    public void setNameSort(String nameSort) { this.nameSort = nameSort; }
}
