/*
 * A vertical tile for a HomeModel.ActivityItem that shows only an image and a title, built from
 * the v2 layout. setData binds the item and keeps it, and getItemModel returns it to click
 * handlers as an ItemModelProvider.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeHeaderOperateItemViewV extends LinearLayout implements ItemModelProvider {
	private SimpleDraweeView itemPic;
	private TextView topText;
	private HomeModel.ActivityItem itemData;
	
	public HomeHeaderOperateItemViewV(Context context) {
		super(context);
		initView(context);
	}

	public HomeHeaderOperateItemViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeaderOperateItemViewV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Unlike the other tiles, this layout is only searched for item_pic and top_tv, and the
	 * model's description is never shown.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.home_header_operate_item_v2, this);
		itemPic = (SimpleDraweeView) findViewById(R.id.item_pic);
		topText = (TextView) findViewById(R.id.top_tv);
	}

	/**
	 * cdData must not be null. Only the title color is applied, through the shared
	 * Utils.setTextColor helper.
	 */
	public void setData(HomeModel.ActivityItem cdData) {
		itemData = cdData;
		String url = Utils.convertURLNew(cdData.getImgUrl(), 250, 250);
		itemPic.setImageURI(Uri.parse(url));
		topText.setText(cdData.getTitle());
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(topText, cdData.getTitleColor());
	}

	public TextView getTopTextView() {
		return topText;
	}

	
	public HomeModel.ActivityItem getData() {
		return itemData;
	}
	
	public SimpleDraweeView getImgView() {
		return itemPic;
	}

	@Override
	public HomeModel.ActivityItem getItemModel() {
		return itemData;
	}
}
