package com.baidu.lbs.waimai.change;

import java.util.ArrayList;

/**
 * The full city list (cities grouped by initial letter) that CityListTask downloads and caches.
 */
public class CityListAMapModel {
    private ArrayList<CityItemModel> cityList;

    public ArrayList<CityItemModel> getCityList() {
        return cityList;
    }
}
