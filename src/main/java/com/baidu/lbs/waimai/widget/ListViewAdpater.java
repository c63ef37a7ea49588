/*
 * Adapts the list inside a DataSetJSONModel to a ListView, with one item view per entry. setData
 * swaps in the model and refreshes; getCount reads the list size, and getView reuses or builds an
 * item view and passes it the entry and its position. New item views are created by reflection on
 * the subclass's first type argument, with createItemView as the fallback.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public abstract class ListViewAdpater<IV extends BaseListItemView<IM>, S extends DataSetJSONModel<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    public S mData;
    public Context mContext;

    public abstract IV createItemView(Context context);

    public ListViewAdpater(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Returns zero when no data or no list is set, so getView is not asked for rows before
        // setData.
        return mData != null && mData.getDataSet() != null ? mData.getDataSet().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(S entity) {
        mData = entity;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IV listItemView = null;
        if (convertView != null) {
            // Assumes every recycled view is an IV created by this adapter.
            listItemView = (IV) convertView;
        } else {
            try {
                // 获取泛型参数信息
                Constructor<?>[] constructors = ((Class<?>) (((ParameterizedType) this.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0])).getConstructors();
                try {
                    // 获取有参数的构造
                    listItemView = (IV) constructors[0].newInstance(mContext);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                if (listItemView == null) {
                    listItemView = createItemView(mContext);
                }
            } catch (Exception e) {
                listItemView = createItemView(mContext);
            }
        }
        // Binds the entry at this position every time, whether the view is new or recycled.
        listItemView.setItemModel(this.mData.getDataSet().get(position), position);
        return listItemView;
    }
}
