/*
 * Shows two activity entries side by side, filled from the first two items of a list. Construction
 * inflates the layout and finds both item views; setData then gives item 0 to the left view and
 * item 1 to the right one. Each view also gets the caller's click listener and a shared touch
 * listener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;

import java.util.List;

/**
 * 两个入口行
 *
 */
public class OperationEntry2ItemsView extends LinearLayout {
	private HomeHeaderOperateItemViewH leftItem, rightItem;
	/**
	 * One instance serves both entries of this row.
	 */
	private View.OnTouchListener touchListener = new AlphaOnTouchListener();

	/**
	 * 接口布局，数据，填充
	 */
	public OperationEntry2ItemsView(Context context) {
		super(context);
		initViews(context);
	}

	public OperationEntry2ItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OperationEntry2ItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {

		// Inflates with this view as parent, so the layout's children are added here; the casts
		// below throw at construction if an id names a view of another type.
		inflate(context, R.layout.operation_entry_2_items, this);
		leftItem = (HomeHeaderOperateItemViewH) findViewById(R.id.left);
		rightItem = (HomeHeaderOperateItemViewH) findViewById(R.id.right);
	}

	/**
	 * 数据填充
	 *
	 * @param cdData
	 * @param itemClickListener
	 *            点击
	 */
	public void setData(List<HomeModel.ActivityItem> cdData, View.OnClickListener itemClickListener) {
		try {
			// 少于2个时不填充
			if (Utils.hasContent(cdData) && cdData.size() >= 2) {
				leftItem.setData(cdData.get(0));
				leftItem.setOnClickListener(itemClickListener);
				leftItem.setOnTouchListener(touchListener);
				rightItem.setData(cdData.get(1));
				rightItem.setOnClickListener(itemClickListener);
				rightItem.setOnTouchListener(touchListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception hides the whole row. Entries filled before the failure keep that data,
			// and nothing in this class makes the row visible again.
			setVisibility(View.GONE);
		}
	}
}
