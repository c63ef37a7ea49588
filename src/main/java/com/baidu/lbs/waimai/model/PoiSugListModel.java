/*
 * Wraps a suggestion-list response and exposes result.sug_list as its data set, returning null
 * when result is absent; getDataSet first delegates to an IncrementalChange from
 * InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class PoiSugListModel extends DataSetJSONModel<PoiSugItem> {
    public Result result;

    public PoiSugListModel() {
        InstantFixClassMap.get(4468, 29480);
    }

    // 获取sug列表
    @Override
    public ArrayList<PoiSugItem> getDataSet() {
        IncrementalChange change = InstantFixClassMap.get(4468, 29481);
        if(change != null){
            return (ArrayList<PoiSugItem>) change._access$dispatch(29481, this);
        }
        // Returns the stored list itself, not a copy, so changes made by the caller reach
        // result.sug_list.
        return result == null ? null : result.sug_list;
    }

    public static class Result {
        // sug列表
        public ArrayList<PoiSugItem> sug_list;

        private Result() {
            InstantFixClassMap.get(4467, 29478);
        }
    }
}
