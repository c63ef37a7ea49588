/*
 * Shows four activity entries: a large left block, a two-line entry at top right, and two item
 * views below it. setData needs at least four list items. Item 0 fills the left block, including
 * an optional animated overlay, and item 1 fills the top-right title, description, colours and
 * image. Items 2 and 3 go to the lower item views. Every entry gets the caller's click listener
 * and one shared touch listener.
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
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 4个入口控件，左侧大图，右侧上部一个双行条目，右侧下部两个HomeHeaderOperateItemViewV
 *
 */
public class OperationEntry4ItemsView extends LinearLayout {
	// 左侧
	private SimpleDraweeView leftTopIcon, leftItemPic;
	// 左侧大图下部叠加的图片，自动播放动图
	private SimpleDraweeView leftItemPicBg;
	private TextView leftBtmTv;
	private RelativeLayout leftContainer;
	// 右侧上部，一个条目下有2行信息
	private LinearLayout rightTopContainer;
	private SimpleDraweeView rightTopImg;
	private TextView rightTopTopTv, rightTopBtmTv;
	/**
	 * These use the vertical item view type, unlike the horizontal type used by the two- and
	 * three-entry views.
	 */
	private HomeHeaderOperateItemViewV rightBelowLeft, rightBelowRight;
	/**
	 * One instance is shared by all four entries.
	 */
	private View.OnTouchListener touchListener = new AlphaOnTouchListener();

	/**
	 * 接口布局，数据，填充
	 */
	public OperationEntry4ItemsView(Context context) {
		super(context);
		initViews(context);
	}

	public OperationEntry4ItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OperationEntry4ItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates the four-entry layout into this view and caches its parts. A wrong cast throws
		// at construction, and a missing id leaves a null field that makes setData fail.
		inflate(context, R.layout.operation_entry_4_items, this);
		leftTopIcon = (SimpleDraweeView) findViewById(R.id.left_top_icon);
		leftBtmTv = (TextView) findViewById(R.id.left_btm_tv);
		leftItemPic = (SimpleDraweeView) findViewById(R.id.left_item_pic);
		leftItemPicBg = (SimpleDraweeView) findViewById(R.id.left_item_pic_bg);
		leftContainer = (RelativeLayout) findViewById(R.id.left_container);
		rightTopContainer = (LinearLayout) findViewById(R.id.right_top);
		rightTopTopTv = (TextView) findViewById(R.id.right_top_top_tv);
		rightTopBtmTv = (TextView) findViewById(R.id.right_top_btm_tv);
		rightTopImg = (SimpleDraweeView) findViewById(R.id.right_top_img);
		rightBelowLeft = (HomeHeaderOperateItemViewV) findViewById(R.id.right_below_left);
		rightBelowRight = (HomeHeaderOperateItemViewV) findViewById(R.id.right_below_right);
	}

	public void setData(List<HomeModel.ActivityItem> cdData, View.OnClickListener itemClickListener) {
		try {
			// Fewer than four items, or a list failing Utils.hasContent, leaves all parts as they
			// were; items after index 3 are ignored.
			if (Utils.hasContent(cdData) && cdData.size() >= 4) {
				// 左侧条目填充
				HomeModel.ActivityItem leftItem = cdData.get(0);
				leftBtmTv.setText(leftItem.getDescription());
				com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(leftBtmTv, leftItem.getSubTitleColor());
				if (!TextUtils.isEmpty(leftItem.getHeadIcon())) {
					// An empty head icon skips loading and keeps any earlier icon image.
					ImageLoader.loadImage(Utils.convertURLNew(leftItem.getHeadIcon(),450,250), leftTopIcon);
				}
				String itemUrl = Utils.convertURLNew(leftItem.getImgUrl(), 350, 350);
				leftItemPic.setImageURI(Uri.parse(itemUrl));
				String bottomTag = leftItem.getSpecIcon();
				// A non-empty spec icon is loaded through a Fresco controller with animations
				// auto-playing, and the overlay is shown. An empty one hides the overlay, so an
				// old overlay disappears when the row is refilled without one.
				if (!StringUtils.isEmpty(bottomTag)) {
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
							.setUri(bottomTag)
							.setAutoPlayAnimations(true)
							.build();
					leftItemPicBg.setController(controller);
					leftItemPicBg.setVisibility(View.VISIBLE);
				} else {
					leftItemPicBg.setVisibility(View.GONE);
				}
				leftContainer.setTag(leftItem);
				leftContainer.setOnClickListener(itemClickListener);
				leftContainer.setOnTouchListener(touchListener);
				// 右侧上部
				HomeModel.ActivityItem rightTopItem = cdData.get(1);
				rightTopTopTv.setText(rightTopItem.getTitle());
				rightTopBtmTv.setText(rightTopItem.getDescription());
				// Colours the title and description independently, each from its own colour string
				// on the item.
				setTextColor(rightTopTopTv, rightTopItem.getTitleColor(), rightTopBtmTv, rightTopItem.getSubTitleColor());
				// The image URL is passed through convertURLNew with 250 and 250 before parsing.
				rightTopImg.setImageURI(Uri.parse(Utils.convertURLNew(rightTopItem.getImgUrl(), 250, 250)));
				// Both custom blocks carry their item as a tag, since the single click listener
				// receives only the clicked view.
				rightTopContainer.setTag(rightTopItem);
				rightTopContainer.setOnClickListener(itemClickListener);
				rightTopContainer.setOnTouchListener(touchListener);
				rightBelowLeft.setData(cdData.get(2));
				rightBelowLeft.setOnClickListener(itemClickListener);
				rightBelowLeft.setOnTouchListener(touchListener);
				rightBelowRight.setData(cdData.get(3));
				rightBelowRight.setOnClickListener(itemClickListener);
				rightBelowRight.setOnTouchListener(touchListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception hides the whole view, even if some entries were already filled;
			// nothing in this class makes it visible again.
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * @param titleTv
	 *            标题文本
	 * @param TitleColor
	 *            标题颜色
	 * @param desTv
	 *            内容描述
	 * @param DesColor
	 *            内容描述颜色
	 */
	public void setTextColor(TextView titleTv, String TitleColor, TextView desTv, String DesColor) {
		
		// Applies each colour with its own call, so each view gets only its matching colour
		// string.
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(titleTv, TitleColor);
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(desTv, DesColor);
	}
}
