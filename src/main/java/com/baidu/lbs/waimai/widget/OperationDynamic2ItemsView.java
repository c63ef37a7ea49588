/*
 * Shows two HomeHeaderDynamicItemViewH tiles side by side from the operation_dynamic_2_items
 * layout. setDataDynamic binds the first two list entries and gives both tiles the caller's click
 * listener plus one shared touch listener, and the tiles then expose their items through
 * getItemModel.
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

public class OperationDynamic2ItemsView extends LinearLayout {
	private HomeHeaderDynamicItemViewH leftItem;
	private HomeHeaderDynamicItemViewH rightItem;
	/**
	 * A single instance is shared by both tiles.
	 */
	private OnTouchListener touchListener = new AlphaOnTouchListener();
	
	public OperationDynamic2ItemsView(Context context) {
		super(context);
		initView(context);
	}

	public OperationDynamic2ItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public OperationDynamic2ItemsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.operation_dynamic_2_items, this);
		leftItem = (HomeHeaderDynamicItemViewH) findViewById(R.id.left);
		rightItem = (HomeHeaderDynamicItemViewH) findViewById(R.id.right);
	}

	/**
	 * Only the first two entries are used, and any further ones are ignored. With fewer than two,
	 * or a null list, nothing changes and the tiles keep their earlier data. Any exception while
	 * binding is printed and the whole row is hidden.
	 */
	public void setDataDynamic(List<HomeModel.ActivitySelectedList> cdData, OnClickListener itemClickListener) {
		try {
			if (Utils.hasContent(cdData) && cdData.size() >= 2) {
				leftItem.setDataDynamic(cdData.get(0));
				leftItem.setOnClickListener(itemClickListener);
				leftItem.setOnTouchListener(touchListener);
				rightItem.setDataDynamic(cdData.get(1));
				rightItem.setOnClickListener(itemClickListener);
				rightItem.setOnTouchListener(touchListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setVisibility(View.GONE);
		}
	}

}
