/*
 * Exposes the item list inside the parsed JSON model of a JSON HTTP task, along with the list's
 * length and the model itself, reading the field the parent task fills in when it parses a
 * response.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class DataSetJSONHttpTask<S extends DataSetJSONModel<I>, I extends BaseListItemModel> extends JSONHttpTask<S> {

    public DataSetJSONHttpTask(Context context, HttpCallBack localClient, String url,
                               String method, int apiVersion) {
        super(localClient, context, url);
    }

    public List<I> getDataSet() {
        if (mJSONModel != null) {
            return mJSONModel.getDataSet();
        }
        return null;
    }

    /**
     * Returns 0 both before any model has been parsed and when the model's list is null, so
     * callers can size loops without null checks.
     */
    public int getSize() {
        if (mJSONModel != null) {
            if (mJSONModel.getDataSet() != null) {
                return mJSONModel.getDataSet().size();
            }
        }
        return 0;
    }

    public S getModel() {
        return mJSONModel;
    }
}
