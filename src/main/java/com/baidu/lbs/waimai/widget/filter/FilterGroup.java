/*
 * Holds a list of item models and a SelectableListAdapter for one filter section, and builds row
 * views for it. Subclasses set mAdapter in their constructor and call setData, which stores the
 * list reference that getItem, getSize and getItemView read.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.network.SelectableListAdapter;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;

public abstract class FilterGroup<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {

	public Context mContext;
	public List<IM> mData;
	public SelectableListAdapter<IV, IM> mAdapter;

	public SelectableListAdapter<IV, IM> getAdapter(){
		return mAdapter;
	}

	public Context getContext() {
		return mContext;
	}

	public FilterGroup(Context context) {
		mContext = context;
	}

	public void setData(List<IM> data) {
		mData = data;
	}

	public List<IM> getData() {
		return mData;
	}

	public IM getItem(int position) {
		// Returns null rather than throwing when no list is set or the position is past the end;
		// for example, size 3 and position 3 gives null.
		if (mData == null || position >= mData.size()) {
			return null;
		}
		return mData.get(position);
	}

	public int getSize() {
		return mData == null ? 0 : mData.size();
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		IV item;
		if (convertView != null) {
			item = (IV) convertView;
		} else {
			try {
				// 通过反射用Context构造泛型参数IV的实例
				item = (IV) ((Class<?>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0])
						.getConstructor(Context.class).newInstance(mContext);
			} catch (Exception e) {
				e.printStackTrace();
				item = null;
			}
		}
		item.setItemModel(mData.get(position), position);
		convertView = item;
		return convertView;
	}
}
