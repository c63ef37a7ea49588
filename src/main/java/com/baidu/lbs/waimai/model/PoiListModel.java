/*
 * Holds a parsed shop-list response whose fields sit under a nested Result, and the getters read
 * through result, returning null or 0 when it is absent. getDataSet builds the list handed to
 * callers: it stamps each item with the city id and name from the same Result, and may put a
 * title-only item carrying remote_msg at the front. getOriginalDataSet hands back the content list
 * itself. Each getter first asks InstantFixClassMap for an IncrementalChange and, when one is
 * returned, delegates to it through _access$dispatch instead of running its own body.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class PoiListModel extends DataSetJSONModel<PoiItemModel> {
    /**
     * Null unless set; every getter below checks it before reading any field.
     */
    public Result result;

    public PoiListModel() {
        InstantFixClassMap.get(4465, 29438);
    }

    public String getCityId() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29439);
        if(change != null){
            return (String) change._access$dispatch(29439, this);
        }
        return result != null ? result.city_id : null;
    }

    public String getCityName() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29440);
        if(change != null){
            return (String) change._access$dispatch(29440, this);
        }
        return result != null ? result.name : null;
    }

    public String getPageNum() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29441);
        if(change != null){
            return (String) change._access$dispatch(29441, this);
        }
        return result != null ? result.page_num : null;
    }

    public int getTotal() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29442);
        if(change != null){
            return ((Number) change._access$dispatch(29442, this)).intValue();
        }
        // Returns 0 rather than null when result is missing, because the return type is a
        // primitive int.
        return result != null ? result.total : 0;
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29443);
        if(change != null){
            return (String) change._access$dispatch(29443, this);
        }
        return result != null ? result.url : null;
    }

    @Override
    public ArrayList<PoiItemModel> getDataSet() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29444);
        if(change != null){
            return (ArrayList<PoiItemModel>) change._access$dispatch(29444, this);
        }
        if (result == null) {
            return null;
        }
        ArrayList<PoiItemModel> poiList = null;
        // A null or empty content list is returned as it stands, the same object or null, so an
        // empty page never gets the remote_msg header item.
        if (result.content == null || result.content.size() <= 0) {
            poiList = result.content;
        } else {
            for (PoiItemModel model : result.content) {
                // Null entries are skipped here but still copied into the returned list by addAll
                // below.
                if (null == model)
                    continue;
                // This changes the items held in result.content, so the city fields also show up
                // through getOriginalDataSet once this method has run.
                model.setCityId(getCityId());
                model.setCityName(getCityName());
            }
            // A fresh list is built on each call, so adding the header item never alters
            // result.content; e.g. with remote_msg "x" and 3 items the returned list has 4
            // entries, the first carrying only the title "x".
            poiList = new ArrayList<PoiItemModel>();
            if (!TextUtils.isEmpty(result.remote_msg)) {
                PoiItemModel model = new PoiItemModel();
                model.setTitle(result.remote_msg);
                poiList.add(model);
            }
            poiList.addAll(result.content);
        }
        return poiList;
    }

    public ArrayList<PoiItemModel> getOriginalDataSet() {
        IncrementalChange change = InstantFixClassMap.get(4465, 29445);
        if(change != null){
            return (ArrayList<PoiItemModel>) change._access$dispatch(29445, this);
        }
        // Same list object as result.content, without any header item; items carry city fields
        // only if getDataSet ran before.
        return result == null ? null : result.content;
    }

    public static class Result {
        public String name;
        public String url;
        public ArrayList<PoiItemModel> content;
        public String city_id;
        public String page_num;
        public int total;
        public String remote_msg;

        private Result() {
            InstantFixClassMap.get(4464, 29430);
        }
    }
}
