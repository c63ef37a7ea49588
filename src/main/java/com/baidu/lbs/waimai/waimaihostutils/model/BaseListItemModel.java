/*
 * Holds list-row state: the row's index, a selection flag and an optional adapter that the item
 * can ask to redraw its list.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import android.widget.BaseAdapter;

import java.io.Serializable;

public class BaseListItemModel implements Serializable, Comparable<BaseListItemModel> {
	private static final long serialVersionUID = 5865237684840547901L;
	/**
	 * Transient, so a deserialized item has no adapter and notifyDataSetChanged does nothing until
	 * setAdapter is called again.
	 */
	private transient BaseAdapter mAdapter;
	/**
	 * list当前item的index
	 */
	private int mPosition;
	/**
	 * item 是否已经“被选择”
	 */
	private transient boolean selected = false;

	/**
	 * Always returns 1, so each item reports itself greater than any other, itself included.
	 */
	public int compareTo(BaseListItemModel bModel) {
		return 1;
	}

	public String getId() {
		return null;
	}

	public int getPosition() {
		return mPosition;
	}

	public boolean isSelected() {
		return selected;
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


}
