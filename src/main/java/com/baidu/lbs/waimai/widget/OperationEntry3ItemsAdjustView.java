/*
 * Shows three activity entries: a left block set up field by field, and two item views stacked on
 * the right. setData uses the first three list items. Item 0 fills the left block's caption,
 * colour, icon and picture; items 1 and 2 go to the right-hand views. All three get the caller's
 * click listener and one shared touch listener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 3个入口控件，左侧样式不统一，所以单独分离出了左侧，左侧用单独的布局，右侧使用HomeHeaderOperateItemViewH
 *
 */
public class OperationEntry3ItemsAdjustView extends LinearLayout {
	private SimpleDraweeView leftTopIcon, leftItemPic;
	private TextView leftBtmTv;
	private RelativeLayout leftContainer;

	private HomeHeaderOperateItemViewH rightTopItem, rightBelowItem;
	/**
	 * One instance is shared by the left block and both right-hand items.
	 */
	private View.OnTouchListener touchListener = new AlphaOnTouchListener();

	/**
	 * 接口布局，数据，填充
	 */
	public OperationEntry3ItemsAdjustView(Context context) {
		super(context);
		initViews(context);
	}

	public OperationEntry3ItemsAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OperationEntry3ItemsAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates the adjusted three-entry layout into this view and caches its parts. If an id
		// is missing, findViewById leaves that field null; setData then throws and hides the row.
		inflate(context, R.layout.operation_entry_3_adjust_items, this);
		leftTopIcon = (SimpleDraweeView) findViewById(R.id.left_top_icon);
		leftBtmTv = (TextView) findViewById(R.id.left_btm_tv);
		leftItemPic = (SimpleDraweeView) findViewById(R.id.left_item_pic);
		leftContainer = (RelativeLayout) findViewById(R.id.left_container);
		rightTopItem = (HomeHeaderOperateItemViewH) findViewById(R.id.right_top);
		rightBelowItem = (HomeHeaderOperateItemViewH) findViewById(R.id.right_below);
	}

	/**
	 *
	 * @param cdData
	 * @param itemClickListener
	 *            点击
	 */
	public void setData(List<HomeModel.ActivityItem> cdData, View.OnClickListener itemClickListener) {
		try {
			// 少于3个时不填充
			if (Utils.hasContent(cdData) && cdData.size() >= 3) {
				// 左侧条目填充
				HomeModel.ActivityItem leftItem = cdData.get(0);
				leftBtmTv.setText(leftItem.getDescription());
				// The fully qualified Utils is the same class as the imported one; it colours the
				// caption with the item's sub-title colour string.
				com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(leftBtmTv, leftItem.getSubTitleColor());
				// When the head icon is empty, the icon view keeps any earlier image instead of
				// being cleared.
				if (!TextUtils.isEmpty(leftItem.getHeadIcon())) {
					ImageLoader.loadImage(Utils.convertURLNew(leftItem.getHeadIcon(),450,250), leftTopIcon);
				}
				// The picture URL is passed through convertURLNew with 350 and 350 and set
				// straight on the view by URI, while the icon goes through ImageLoader.
				String itemUrl = Utils.convertURLNew(leftItem.getImgUrl(), 350, 350);
				leftItemPic.setImageURI(Uri.parse(itemUrl));
				// The same listener is set on every entry, so the clicked view is what tells them
				// apart; for the left block, its tag carries the item.
				leftContainer.setTag(leftItem);
				leftContainer.setOnClickListener(itemClickListener);
				leftContainer.setOnTouchListener(touchListener);
				rightTopItem.setData(cdData.get(1));
				rightTopItem.setOnClickListener(itemClickListener);
				rightTopItem.setOnTouchListener(touchListener);
				rightBelowItem.setData(cdData.get(2));
				rightBelowItem.setOnClickListener(itemClickListener);
				rightBelowItem.setOnTouchListener(touchListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception hides the whole view, even if some parts were already filled; nothing
			// here sets it visible again.
			setVisibility(View.GONE);
		}
	}
}
