/*
 * Menu list row for the Starbucks shop menu. It uses its own layout, list-size images and a
 * full-width comma divider. Both attribute buttons get red text and a shared background labelled
 * "required", and both open a DishAttrPopup. The group button first stores the model in
 * ShoppingCartManager2. Dish details open SBShopMenuDiskDetailsActivity for result 10002, the
 * three background hooks are left empty, and statistics go out through StatSender tagged
 * "starbucks".
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.starbucks.SBShopMenuDiskDetailsActivity;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;

import gpt.StatSender;

public class SBShopMenuContentItemView extends ShopMenuContentItemView {
	/**
	 * Full-width comma returned by getDivider.
	 */
	private static final String COMMA_DIVIDE = "，";

	public SBShopMenuContentItemView(Context context) {
		this(context, null);
	}

	public SBShopMenuContentItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SBShopMenuContentItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.listitem_waimai_sb_shopmenu;
	}

	@Override
	protected String getDishImage() {
		return ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
	}

	@Override
	protected String getDivider() {
		return COMMA_DIVIDE;
	}

	@Override
	protected void processNormalStatus() {
		// The parent sets up the buttons first, and the lines below replace their colour,
		// background and text. SBShopMenuBannerItemView calls this method and then overrides the
		// text again.
		super.processNormalStatus();
		// 设置按钮文字颜色和背景
		supportStandard.setTextColor(getResources().getColor(
				R.color.waimai_red));
		supportGroup.setTextColor(getResources().getColor(R.color.waimai_red));
		supportStandard.setBackgroundResource(R.drawable.sb_shopmenu_content_group_btn);
		supportGroup.setBackgroundResource(R.drawable.sb_shopmenu_content_group_btn);

		 supportGroup.setText(R.string.waimai_shopmenu_attr_required);
		 supportStandard.setText(R.string.waimai_shopmenu_attr_required);
	}

	@Override
	  protected void onSupportStandardClick() {
	    // The standard button opens the popup directly and does not set a selected item, unlike
	    // the group button.
	    new DishAttrPopup(getContext(), this, mModel, null).show();
	  }
  
	  @Override
	  protected void onSupportGroupClick() {
		  ShoppingCartManager2.getInstance().setSelectedItem(mModel);
			new DishAttrPopup(
				getContext(), this, mModel, null).show();
	  }

	  @Override
	  protected void toShopMenuDiskDetail(Intent intent) {
	    // The request code 10002 is the same one SBSearchInShopListItemView uses. The cast
	    // requires an Activity context.
	    intent.setClass(getContext(), SBShopMenuDiskDetailsActivity.class);
	    ((Activity)getContext()).startActivityForResult(intent, 10002);
	  }

	/**
	 * These empty overrides mean the parent's background handling never runs for these rows.
	 */
	@Override
	protected void setDishOperBackground() {
	}

	@Override
	protected void setItemBackGroundNormal() {
	}

	@Override
	protected void setItemBackGround() {
	}

	@Override
	protected void sendAddToCartStat() {
		// The catalog add-to-cart click is tagged "starbucks" with this dish's shop and item ids.
		StatSender.sendDishStat("shopmenupage.catalog.itemaddtocart", "click",
				StatReferManager.getInstance().getLastReference(),
				"starbucks", mModel.getShopId(), mModel.getItemId());
	}

	@Override
	protected void sendItemClickStat() {
		StatSender.sendDishStat("shopmenupage.catalog.itembtn", "click",
				StatReferManager.getInstance().getLastReference(),
				"starbucks", mModel.getShopId(), mModel.getItemId());
	}
}
