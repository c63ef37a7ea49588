/*
 * Binds PoiSugItem models to MapPoiSugItemView rows through the generic BaseListAdapter and adds
 * no behavior of its own.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;

import com.baidu.lbs.waimai.model.PoiSugItem;

import app.network.BaseListAdapter;

public class MapPoiSugAdapter extends BaseListAdapter<MapPoiSugItemView, PoiSugItem> {

    public MapPoiSugAdapter(Context context) {
        super(context);
    }
}
