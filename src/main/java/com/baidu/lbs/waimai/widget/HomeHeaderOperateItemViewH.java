/*
 * A horizontal tile for a HomeModel.ActivityItem showing an image, a title and a description,
 * built from the h2 layout. setData fills the views and keeps the item, and getItemModel returns
 * it to click handlers as an ItemModelProvider.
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

public class HomeHeaderOperateItemViewH extends LinearLayout implements ItemModelProvider {
	private SimpleDraweeView itemPic;
	private TextView topText;
	private TextView btmText;
	private HomeModel.ActivityItem itemData;

	public HomeHeaderOperateItemViewH(Context context) {
		super(context);
		initView(context);
	}

	public HomeHeaderOperateItemViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeaderOperateItemViewH(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * All constructors share this method. The three ids must exist in home_header_operate_item_h2,
	 * or the fields stay null and setData fails.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.home_header_operate_item_h2, this);
		itemPic = (SimpleDraweeView) findViewById(R.id.item_pic);
		topText = (TextView) findViewById(R.id.top_tv);
		btmText = (TextView) findViewById(R.id.btm_tv);
	}

	/**
	 * cdData must not be null. The image URL is rewritten by Utils.convertURLNew, and the title
	 * color and subtitle color strings are applied through the shared Utils.setTextColor rather
	 * than parsed locally.
	 */
	public void setData(HomeModel.ActivityItem cdData) {
		itemData = cdData;
		String url = Utils.convertURLNew(cdData.getImgUrl(), 250, 250);
		itemPic.setImageURI(Uri.parse(url));
		topText.setText(cdData.getTitle());
		btmText.setText(cdData.getDescription());
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(topText, cdData.getTitleColor());
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(btmText, cdData.getSubTitleColor());
	}

	public TextView getTopTextView() {
		return topText;
	}

	public TextView getBtmTextView() {
		return btmText;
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
