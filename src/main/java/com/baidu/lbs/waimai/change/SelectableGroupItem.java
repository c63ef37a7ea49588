/*
 * Holds the child models of one expandable group and builds a selectable view for each child.
 * setData stores the list and asks the subclass, through getSelectChildPos, which child is
 * selected. getChildView then reuses or creates an item view and marks only the child at that
 * stored position as selected before binding its model. The view class comes by reflection from
 * the first type argument the subclass gives this class. The selected position is stored only in
 * setData, so a new selection needs another setData call.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import gpt.ErrorLogger;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 2个级别的可折叠列表项基类：GroupItem-ChildItem
 */
public abstract class SelectableGroupItem<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {
	
	private Context mContext;
	private int mViewType = 0;
	private List<IM> mData;
	/**
	 * -1 matches no child position, so before setData picks a child every child is bound with
	 * setSelected(false).
	 */
	private int mSelectChildPos = -1;
	
	public SelectableGroupItem(Context context) {
		mContext = context;
	}
	
	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		mViewType = viewType;
	}

	public Context getContext() {
		return mContext;
	}
	
	/**
	 * 设置数据后调用getSelectChildPos，记录默认选中的位置。
	 */
	public void setData(List<IM> data) {
		this.mData = data;
		// Runs after mData is assigned, so the subclass can read getData() while working out the
		// selected position.
		mSelectChildPos = getSelectChildPos();
	}
	
	public List<IM> getData() {
		return this.mData;
	}
	
	public int getSize() {
		return mData != null ? mData.size() : 0;
	}
	
	public abstract View getGroupView();
	
	public abstract int getSelectChildPos();
	
	/**
	 * The concrete subclass must extend this class directly with concrete type arguments, and the
	 * item view must have a public constructor that takes only a Context. Otherwise the cast or
	 * newInstance fails, and the error is logged.
	 */
	@SuppressWarnings("unchecked")
	public View getChildView(int childPosition, View convertView, ViewGroup parent) {
		IV itemView = null;
		try {
			// 通过反射取子类声明的ItemView类型
			Class<IV> clazz = (Class<IV>) ((ParameterizedType) this.getClass().getGenericSuperclass())
							.getActualTypeArguments()[0]; 
			// A recycled view is reused only if its class is exactly the declared item view class;
			// otherwise a new one is built through the Context constructor.
			if (convertView != null && clazz.equals(convertView.getClass())) {
				itemView = (IV) convertView;
			} else {
				itemView = clazz.getConstructor(Context.class).newInstance(getContext());
			}
			if (mSelectChildPos == childPosition) {
				mData.get(childPosition).setSelected(true);
			} else {
				mData.get(childPosition).setSelected(false);
			}
			itemView.setItemModel(mData.get(childPosition));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		// This is null if the reflection or construction failed before itemView was assigned.
		return itemView;
	}
}
