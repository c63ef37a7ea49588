/*
 * Holds a parsed city-list response whose nested result carries the city entries and their
 * alphabet letters. Both getters return null when no result was parsed.
 */
package com.baidu.lbs.waimai.change;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * 城市列表
 */
public class CityListModel extends DataSetJSONModel<CityItemModel> {
    private class Result {
        private ArrayList<CityItemModel> cityList;
        private ArrayList<String> alphabet;
    }

    private Result result;

    @Override
    public ArrayList<CityItemModel> getDataSet() {
        // Gives null, not an empty list, when the result is absent.
        if (result != null) {
            return result.cityList;
        }
        return null;
    }

    /**
     * 获取城市字母
     */
    public ArrayList<String> getAlphaBet() {
        if (result != null) {
            return result.alphabet;
        }
        return null;
    }

}
