/*
 * Renders one entry in a vertical list of shop menu categories. setItemModel shows the category
 * name, using dark bold text when the category is selected and light grey otherwise. It then fills
 * a badge with the cart count summed over the category's dishes. The count is read from the
 * ShoppingCartManager2 singleton on each bind, so the badge is only as current as the last
 * setItemModel call.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.util.List;

/**
 * 垂直类目
 */
public class EcologicalShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {
	/**
	 * ARGB colours for the category name: dark grey when selected, light grey otherwise.
	 */
	public static final int TEXT_COLOR_SELECTED = 0xff333333;
	public static final int TEXT_COLOR_NORMAL = 0xff999999;

	private TextView categroyTextView;
	private TextView countTextView;

	private ShopMenuModel.TakeoutMenu mModel;

	public EcologicalShopMenuCategoryItemView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void setItemModel(ShopMenuModel.TakeoutMenu model) {
		mModel = model;
		categroyTextView.setText(mModel.getCatalog());
		if (model.isSelected()) {
			categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
			categroyTextView.setTypeface(null, Typeface.BOLD);
		} else {
			categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
			categroyTextView.setTypeface(null, Typeface.NORMAL);
		}
		processBuyNumber();
	}

	private void init(Context context) {
		inflate(context, R.layout.listitem_ecological_shopmenu_categroy, this);
		categroyTextView = (TextView) findViewById(R.id.ecological_shoplist_filter_item_title);
		countTextView = (TextView) findViewById(R.id.ecological_count_num);
	}

	private void processBuyNumber() {
		// Categories with a picture show no count, except the "精选组合" one
		if (!TextUtils.isEmpty(mModel.getCatePicSelect()) && !"\u7cbe\u9009\u7ec4\u5408".equals(mModel.getCatalog())) {
			countTextView.setVisibility(View.GONE);
			return;
		}
		String number = null;
		int count = 0;
		List<ShopMenuContentItemModel> listItems = mModel.getData();
		for (ShopMenuContentItemModel item : listItems) {
			int num = 0;
			// Multi-attribute and group items are read with getTotalItemCount; all other items are
			// read with getItemCount, each keyed by shop id and item id.
			if (item.isMultiAttrItem() || item.isGroups()) {
				num = ShoppingCartManager2.getInstance().getTotalItemCount(item.getShopId(), item.getItemId());
			} else {
				num = ShoppingCartManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
			}
			// Negative counts add nothing, so the sum never falls below zero.
			count += (num > 0 ? num : 0);
		}
		if (count > 0) {
			number = count + "";
			countTextView.setVisibility(View.VISIBLE);
			countTextView.setText(number);
			// Totals up to 99 are shown as the number on a circle. For example, 120 shows "99+" on
			// the rectangle background instead.
			if (count < 100) {
				countTextView.setBackgroundResource(R.drawable.dish_num_red_circle);
				countTextView.setText(number);
			} else {
				countTextView.setBackgroundResource(R.drawable.dish_num_red_rect);
				countTextView.setText("99+");
			}
		} else {
			// A zero total hides the badge, which includes a category with no items.
			countTextView.setVisibility(View.GONE);
		}
	}
}
