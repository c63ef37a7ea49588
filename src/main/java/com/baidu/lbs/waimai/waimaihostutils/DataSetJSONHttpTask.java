/*
 * A JSON task whose parsed model holds a list of items, with null-tolerant accessors for that list
 * and its size.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class DataSetJSONHttpTask<S extends DataSetJSONModel<I>, I extends BaseListItemModel> extends
        JSONHttpTask<S> {

    public DataSetJSONHttpTask(Context context, HttpCallBack httpCallBack,
            String urlStr, String offset, int count) {
        super(httpCallBack, context, urlStr);
    }

    public List<I> getDataSet() {
        // Returns null until a model has been parsed.
        return mJSONModel != null ? mJSONModel.getDataSet() : null;
    }

    @Override
    public S getModel() {
        return mJSONModel;
    }

    /**
     * Returns 0 when either the model or its list is null, otherwise the list's size.
     */
    public int getSize() {
        return mJSONModel == null ? 0 : mJSONModel.getDataSet() == null ? 0
                : mJSONModel.getDataSet().size();
    }
}
