package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A tile for a HomeModel.ActivityItem that shows an image, a title and a description. A type
 * string picks the vertical ("V") or horizontal ("H") layout at construction, and every
 * constructor without a type uses "V". setData binds the item and parses its two color strings,
 * and getItemModel returns that item to click handlers.
 */
public class HomeHeaderOperateItemView extends LinearLayout implements ItemModelProvider {
	private SimpleDraweeView itemPic;
	private TextView topText;
	private TextView btmText;
	private HomeModel.ActivityItem itemData;
	
	public HomeHeaderOperateItemView(Context context, String type) {
		super(context);
		initView(context, type);
	}

	public HomeHeaderOperateItemView(Context context) {
		super(context);
		initView(context, "V");
	}

	public HomeHeaderOperateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, "V");
	}

	public HomeHeaderOperateItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, "V");
		
	}

	/**
	 * The layout can only be chosen here, at construction. Any type other than exactly "V" or "H"
	 * throws, so "v" or null both fail.
	 */
	private void initView(Context context, String type) {
		if ("V".equals(type)) {
			inflate(context, R.layout.home_header_operate_item_v, this);
			
		} else if ("H".equals(type)) {
			inflate(context, R.layout.home_header_operate_item_h, this);
			
		} else {
			throw new RuntimeException("unknown type");
		}
			
		// Both layouts have to provide item_pic, top_tv and btm_tv, because the same ids are
		// looked up whichever one was inflated.
		itemPic = (SimpleDraweeView) findViewById(R.id.item_pic);
		topText = (TextView) findViewById(R.id.top_tv);
		btmText = (TextView) findViewById(R.id.btm_tv);
	}

	/**
	 * cdData must not be null. The description text comes from getDescription, and its color comes
	 * from getSubTitleColor.
	 */
	public void setData(HomeModel.ActivityItem cdData) {
		itemData = cdData;
		String url = Utils.convertURLNew(cdData.getImgUrl(), 250, 250);
		itemPic.setImageURI(Uri.parse(url));
		topText.setText(cdData.getTitle());
		btmText.setText(cdData.getDescription());
		setTextColor(cdData.getTitleColor(), cdData.getSubTitleColor());
	}


	/**
	 * Each color is parsed on its own, so one bad string does not affect the other. For example,
	 * "#FF0000" for the title and "abc" for the description gives a red title and, after the parse
	 * exception is printed, a black description.
	 */
	public void setTextColor(final String TitleColor, final String DesColor){
		try {
			topText.setTextColor(Color.parseColor(TitleColor));
		} catch (Exception e) {
			e.printStackTrace();
			topText.setTextColor(Color.BLACK);
		}
		try {
			btmText.setTextColor(Color.parseColor(DesColor));
		} catch (Exception e) {
			e.printStackTrace();
			btmText.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Both ints are passed unchanged to TextView.setTextColor(int), which reads them as ARGB color
	 * values.
	 */
	public void setTextColor(final int TitleColorRes, final int DesColorRes){
		topText.setTextColor(TitleColorRes);
		btmText.setTextColor(DesColorRes);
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
