/*
 * Wraps a parsed response whose result object carries a hot_city list, and hands that list to
 * DataSetJSONModel through getDataSet.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class HotCityListModel extends DataSetJSONModel<HotCityItem> {

    public Result result;

    public HotCityListModel() {
        InstantFixClassMap.get(4439, 29257);
    }

    @Override
    public List<HotCityItem> getDataSet() {
        // Yields null both when result is missing and when result.hot_city is missing, so callers
        // get null rather than an empty list and must check for it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4439, 29258);
        return incrementalChange != null ? (List)incrementalChange._access$dispatch(29258, this) : this.result == null ? null : this.result.hot_city;
    }

    public static class Result {
        public ArrayList<HotCityItem> hot_city;

        private Result() {
            InstantFixClassMap.get(4438, 29255);
        }
    }
}
