package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over rows of one model type (added by the shop menu part for the cart list).
 * Subclasses build their rows in getView.
 */
public abstract class BaseListAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    protected Context mContext;
    protected List<IM> mData = new ArrayList<IM>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<IM> data) {
        mData = data != null ? data : new ArrayList<IM>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public IM getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
