/*
 * Adapts a list of item models to list rows, creating each row view reflectively from the
 * adapter's first type argument and filling it with setItemModel. setData replaces the list and
 * triggers a redraw; until it is called, getCount reports zero rows.
 */
package com.baidu.waimai.comuilib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BasicAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {

    protected Context mContext;
    protected List<IM> mData;

    public BasicAdapter(Context context) {
        mContext = context;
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

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV iv = null;
        if (convertView != null) {
            // A recycled view is reused without a type check, which relies on every row of this
            // adapter being built by this method.
            iv = (IV) convertView;
        } else {
            try {
                // the item view class is the first type argument of the concrete subclass
                Type type = getClass().getGenericSuperclass();
                // getGenericSuperclass is parameterized only when the runtime class directly
                // extends BasicAdapter with concrete type arguments; otherwise this cast fails and
                // the error is rethrown below, as is a missing public constructor taking a
                // Context.
                Class<IV> clazz = (Class<IV>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Constructor<?> c = clazz.getConstructor(Context.class);
                iv = (IV) c.newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create item view", e);
            }
        }
        iv.setItemModel(mData.get(position), position);
        return iv;
    }
}
