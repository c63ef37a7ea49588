/*
 * Shows five activity entries by splitting them over two child views: a three-entry view on top
 * and a two-entry view below. setData copies items 0 to 2 into a new list for the top child and
 * items 3 and 4 into another for the bottom one. The caller's click listener is passed to both.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 5个入口控件，由3入口控件和2入口控件组成
 *
 */
public class OperationEntry5ItemsView extends LinearLayout {

	/** 使用3入口控件 */
	private OperationEntry3ItemsAdjustView top3Items;
	/** 使用2入口控件 */
	private OperationEntry2ItemsView btm2Items;
	
	/**
	 * 接口布局，数据，填充
	 */
	public OperationEntry5ItemsView(Context context) {
		super(context);
		initViews(context);
	}

	public OperationEntry5ItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OperationEntry5ItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates the layout holding both child views. Their constructors fill in their own
		// parts.
		inflate(context, R.layout.operation_entry_5_items, this);
		top3Items = (OperationEntry3ItemsAdjustView) findViewById(R.id.top_3_items);
		btm2Items = (OperationEntry2ItemsView) findViewById(R.id.btm_2_items);
	}

	/**
	 * 5个入口分割为，3+2填充
	 * @param cdData
	 * @param itemClickListener
	 *            点击
	 */
	public void setData(List<HomeModel.ActivityItem> cdData, View.OnClickListener itemClickListener) {
		try {
			// 少于5个时不填充
			if (Utils.hasContent(cdData) && cdData.size() >= 5) {
				List<HomeModel.ActivityItem> top3Data = new ArrayList<HomeModel.ActivityItem>();
				top3Data.add(cdData.get(0));
				top3Data.add(cdData.get(1));
				top3Data.add(cdData.get(2));
				// The new list always holds exactly three items, so the child's own size check
				// passes. A failure while the child fills itself is caught there and hides only
				// that child.
				top3Items.setData(top3Data, itemClickListener);
				List<HomeModel.ActivityItem> btm2Data = new ArrayList<HomeModel.ActivityItem>();
				btm2Data.add(cdData.get(3));
				btm2Data.add(cdData.get(4));
				// Runs after the top child, so the bottom child is filled even if the top one hid
				// itself.
				btm2Items.setData(btm2Data, itemClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only for exceptions raised outside the children's own handling, such as a
			// null child field; it hides all five entries.
			setVisibility(View.GONE);
		}
	}
}
