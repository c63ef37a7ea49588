/*
 * Wraps a layout holding a left and a right ListView, and keeps the adapters set on them together
 * with a group data list that is only stored and handed back. Setting an adapter both keeps it in
 * a field and attaches it to the matching list.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;
import me.ele.star.comuilib.model.BaseListItemModel;

import app.network.SelectableListAdapter;

import java.util.List;

/**
 * @title 类目页二级菜单的两边的listView
 */
public class CategoryListView extends LinearLayout {
	private ListView leftListView;
	private ListView rightListView;
	SelectableListAdapter<?, ? extends BaseListItemModel> leftAdapter;
	SelectableListAdapter<?, ? extends BaseListItemModel> rightAdapter;
	private List<? extends BaseListItemModel> groupData;

	public CategoryListView(Context context) {
		super(context);
		initView();
	}

	public CategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CategoryListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflating with this view as root attaches the layout's children directly, so both lists
		// must exist in it under list_left and list_right.
		View root = View.inflate(getContext(), R.layout.tow_level_listview,
				this);
		leftListView = (ListView) root.findViewById(R.id.list_left);
		rightListView = (ListView) root.findViewById(R.id.list_right);
		// Draws this view in a software layer rather than a hardware one.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public ListView getLeftListView() {
		return leftListView;
	}

	public ListView getRightListView() {
		return rightListView;
	}

	/**
	 * Only keeps the reference; nothing here reads it besides getGrpData.
	 */
	public void setGroupData(List<? extends BaseListItemModel> grpListData) {
		groupData = grpListData;
	}

	public List<? extends BaseListItemModel> getGrpData() {
		return groupData;
	}

	public void setLeftListAdapter(SelectableListAdapter<?, ? extends BaseListItemModel> listAdapter) {
		leftAdapter = listAdapter;
		leftListView.setAdapter(leftAdapter);
	}

	public void setRightListAdapter(SelectableListAdapter<?, ? extends BaseListItemModel> listAdapter) {
		rightAdapter = listAdapter;
		rightListView.setAdapter(rightAdapter);
	}

}
