/*
 * Feeds a list of AMap PoiItem results to a list widget, creating or reusing a MapPoiItemView for
 * each row. The row index is passed along so the first entry is drawn as the current location.
 * setData only swaps the reference and does not notify observers.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MapPoiListAdapter extends BaseAdapter {

    public Context mContext;
    public List<PoiItem> mPoiList = null;

    public MapPoiListAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setData(List<PoiItem> list) {
        mPoiList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows before setData.
        return mPoiList == null ? 0 : mPoiList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapPoiItemView itemView;
        if (convertView == null) {
            itemView = new MapPoiItemView(mContext);
        } else {
            itemView = (MapPoiItemView) convertView;
        }
        itemView.setModel(mPoiList.get(position), position);
        return itemView;
    }

}
