/*
 * Adapter that creates each row's view by reflection from the item-view type argument a subclass
 * declares, then binds the model at that position to it. setData replaces the list and redraws,
 * and a null list yields zero rows.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class ListItemAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {

    protected List<IM> mData;
    protected Context mContext;

    public ListItemAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<IM> getData() {
        return mData;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseListItemView<IM> v = null;
        if (convertView != null) {
            v = (BaseListItemView<IM>) convertView;
        } else {
            try {
                // 通过反射创建子类声明的第一个泛型参数（条目 View）的实例
                Class<IV> clsView = (Class<IV>) ((ParameterizedType) getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0];
                Constructor<IV> constructor = clsView.getConstructor(Context.class);
                v = constructor.newInstance(mContext);
            } catch (Exception e) {
            }
        }
        // This runs on every call, including for reused rows, before the view is given the model.
        mData.get(position).setAdapter(this);
        v.setItemModel(mData.get(position));
        return v;
    }

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
