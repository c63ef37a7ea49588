/*
 * A horizontal tile that shows an image, a title and a description for a
 * HomeModel.ActivitySelectedList. setDataDynamic fills the three child views and keeps the item,
 * and getItemModel and getDataDynamic return that item so that click handlers set on the tile can
 * read it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeHeaderDynamicItemViewH extends LinearLayout implements DynamicItemModelProvider {
	private SimpleDraweeView itemPic;
	private TextView topText;
	private TextView btmText;
	/**
	 * Null until setDataDynamic runs, so getItemModel returns null before any data has been bound.
	 */
	private HomeModel.ActivitySelectedList itemData;
	
	public HomeHeaderDynamicItemViewH(Context context) {
		super(context);
		initView(context);
	}

	public HomeHeaderDynamicItemViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeaderDynamicItemViewH(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor goes through here. Inflating with this as the root attaches the layout's
	 * children to the tile, which is why the lookups on the returned view find them.
	 */
	private void initView(Context context) {
		View view = inflate(context, R.layout.home_header_dynamic_item_h2, this);
		itemPic = (SimpleDraweeView) view.findViewById(R.id.item_pic);
		topText = (TextView) view.findViewById(R.id.top_tv);
		btmText = (TextView) view.findViewById(R.id.btm_tv);
	}

	/**
	 * cdData must not be null, because its getters are called right away. The image URL is
	 * rewritten by Utils.convertURLNew before it is parsed into a Uri.
	 */
	public void setDataDynamic(HomeModel.ActivitySelectedList cdData) {
		itemData = cdData;
		String url = Utils.convertURLNew(cdData.getImgUrl(), 250, 250);
		itemPic.setImageURI(Uri.parse(url));
		topText.setText(cdData.getTitle());
		btmText.setText(cdData.getDesc());
		// The color strings come from the model and are applied by the shared Utils.setTextColor
		// helper, not parsed here.
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(topText, cdData.getTitleColor());
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.setTextColor(btmText, cdData.getDescColor());
	}

	public void setData(HomeModel.ActivitySelectedList cdData) {
	}

	public TextView getTopTextView() {
		return topText;
	}

	public TextView getBtmTextView() {
		return btmText;
	}

	public HomeModel.ActivitySelectedList getDataDynamic() {
		return itemData;
	}

	public SimpleDraweeView getImgView() {
		return itemPic;
	}

	@Override
	public HomeModel.ActivitySelectedList getItemModel() {
		return itemData;
	}

}
