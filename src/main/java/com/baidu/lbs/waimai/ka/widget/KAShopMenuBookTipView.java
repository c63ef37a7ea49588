/*
 * Builds the shop page's promotion tip strip. setData collects an optional coupon entry and one
 * entry per welfare activity into the inherited tipItems list. It then shows at most the first two
 * entries plus a count of all of them, or a single announcement line when the list is empty. Each
 * TipItem's count slot carries a colour int that is later handed to setTextColor.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuBookTipView;

import java.util.List;

public class KAShopMenuBookTipView extends ShopMenuBookTipView {
	public KAShopMenuBookTipView(Context context) {
		super(context);
	}

	public KAShopMenuBookTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KAShopMenuBookTipView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ka_shop_menu_book_tip_view;
	}

	@Override
	public void setData() {
		try {
			// Cleared first so that repeated calls rebuild the list instead of appending to the
			// previous entries.
			tipItems.clear();
			// With neither source set, nothing is rebuilt and the child views keep whatever they
			// showed before.
			if (quanInfo != null || shopMenuModel != null) {
				// The coupon entry, when present, is added before any activity, so it takes the
				// first visible row.
				if (quanInfo != null && quanInfo.hasQuan()
						&& !TextUtils.isEmpty(quanInfo.getTotalMsg())) {
					TipItem tipItem = new TipItem();
					tipItem.setIcon("res://" + getContext().getPackageName()
							+ "/2130838008");
					tipItem.setMsg(quanInfo.getTotalMsg());
					tipItem.setCount(getResources().getColor(
							R.color.ka_welfare_act_type_act_coupon));
					tipItems.add(tipItem);
				}
				if (shopMenuModel != null) {
					List<WelfareActInfo> welfareActInfos = shopMenuModel
							.getShopInfo().getWelfareActInfo();
					if (welfareActInfos != null && !welfareActInfos.isEmpty()) {
						for (WelfareActInfo welfareActInfo : welfareActInfos) {
							TipItem tipItem = new TipItem();
							tipItem.setIcon(welfareActInfo.getUrl());
							tipItem.setMsg(welfareActInfo.getMsg());
							tipItem.setCount(welfareActInfo.getTypeColor());
							tipItems.add(tipItem);
						}
					}
				}

				// Example: a coupon plus three activities gives four items; the first two fill the
				// rows and the count string is formatted with 4. With exactly one item the second
				// row is hidden.
				if (Utils.hasContent(tipItems)) {
					firstItemView.setVisibility(View.VISIBLE);
					secondItemView.setVisibility(View.VISIBLE);
					firstItemView.setIconText(tipItems.get(0).getIcon(),
							tipItems.get(0).getMsg());
					firstItemView.setTextColor(tipItems.get(0).getCount());
					if (tipItems.size() > 1) {
						secondItemView.setIconText(tipItems.get(1).getIcon(),
								tipItems.get(1).getMsg());
						secondItemView.setTextColor(tipItems.get(1).getCount());
					} else {
						secondItemView.setVisibility(View.GONE);
					}
					final String countText = String.format(
							getContext().getString(
									R.string.waimai_shopmenu_book_tip_count),
							tipItems.size());
					countView.setText(countText);
					countView.setTextColor(getResources().getColor(
							R.color.ka_shop_menu_book_tip_count));
				} else {
					// 显示单个图标
					firstItemView.setVisibility(View.VISIBLE);
					secondItemView.setVisibility(View.GONE);
					// The fallback row shows the shop announcement, or an empty string when no
					// shop model is set.
					firstItemView
							.setIconText(
									"res://" + getContext().getPackageName()
											+ "/2130838588",
									shopMenuModel != null ? shopMenuModel.getShopInfo()
											.getShopAnnouncement() : "");
					secondItemView
							.setTextColor(getContext().getResources().getColor(
									R.color.ka_shop_menu_book_tip));
					countView
							.setBackgroundResource(R.drawable.shop_menu_more_selector);
					countView.setTextColor(getResources().getColor(
							R.color.ka_shop_menu_book_tip_count));
				}
			}
		} catch (Exception e) {
			// Any runtime failure, such as a null shop info, is only printed, leaving the rows as
			// far as they had been updated.
			e.printStackTrace();
		}
	}
}
