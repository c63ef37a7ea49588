/*
 * Search title bar for place suggestions. The base class asks it for the HTTP task and for each
 * row view. It answers with a PoiSugHttpTask built from the current search params and query, and
 * with PoiSugItemView rows.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.model.PoiSugListModel;
import com.baidu.lbs.waimai.net.http.task.json.PoiListHttpTask;
import com.baidu.lbs.waimai.net.http.task.json.PoiSugHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;

import java.util.List;

public class PoiSearchTitleBar extends SearchTitleBar {

    public PoiSearchTitleBar(Context context) {
        super(context);
    }

    public PoiSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final DataSetJSONHttpTask<PoiSugListModel, PoiSugItem>
            createHttpTask() {
        return new PoiSugHttpTask(getSearchParams(), getContext(), getSearchQuery());
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        PoiSugItemView poiSugItemView = new PoiSugItemView(context);
        // The keyword is read when the row is created, from the query as it is at that moment.
        poiSugItemView.setKeyword(getSearchQuery().getKeyword());
        return poiSugItemView;
    }


    public void setPoiListParams(PoiListHttpTask.PoiSearchParams poiListParams) {
        // Replaces any earlier params with a new object that holds only the latitude, longitude
        // and city id from the POI list params.
        searchParams = new SearchParams();
        searchParams.setLatitude(poiListParams.getLatitude());
        searchParams.setLongitude(poiListParams.getLongitude());
        searchParams.setCityId(poiListParams.getCityId());
    }

    public final List<PoiSugItem> getPoiSugItems() {
        // Null until a task has been created.
        return httpTask == null ? null: httpTask.getDataSet();
    }


}
