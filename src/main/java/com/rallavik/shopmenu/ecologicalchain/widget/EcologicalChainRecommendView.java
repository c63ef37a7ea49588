/*
 * Horizontal strip of recommended dishes framed by dividers. setData asks the model's typecast for
 * recommendations given the shop info and hides the view when there are none. Otherwise it
 * rebuilds one EcologicalChainContentItemView per dish. refreshItems later asks each of those
 * items to update from its model without rebuilding.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ecologicalchain.EcologicalChainFragment;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;

import java.util.List;

public class EcologicalChainRecommendView extends LinearLayout {

	TextView title;
	SlidingItemHorizontalScrollView scrollView;
	ViewGroup container;
	List<ShopMenuContentItemModel> recommends;

	public EcologicalChainRecommendView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EcologicalChainRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EcologicalChainRecommendView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		View recommendView = inflate(getContext(),
				ShopMenuResources.LayoutRes.ecological_chain_recommend_view,
				null);
		// Dividers go above and below the recommend layout, so the strip is the second of three
		// children.
		addView(EcologicalChainFragment.createDivider(getContext()));
		addView(recommendView);
		addView(EcologicalChainFragment.createDivider(getContext()));
		title = (TextView) recommendView
				.findViewById(ShopMenuResources.IdRes.ecological_recomment_text);
		scrollView = (SlidingItemHorizontalScrollView) recommendView
				.findViewById(ShopMenuResources.IdRes.ecological_recomment_container);
		container = scrollView.getContainer();
	}

	public void setData(EcologicalChainShopMenuModel model) {
		if (model == null || model.getTypeCast() == null) {
			this.setVisibility(GONE);
			return;
		}
		ShopMenuModel.ShopInfo shopInfo = model.getShopInfo();

		this.recommends = model.getTypeCast().getRecommend(shopInfo);

		if (recommends == null || recommends.isEmpty()) {
			this.setVisibility(GONE);
			return;
		}

		this.setVisibility(VISIBLE);

		// Cleared first, so a second setData replaces the items rather than appending to them.
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}

		// Items are a fixed 145dp wide, with 5dp inner margins and 15dp at the strip's ends. Three
		// items give 15, 145, 5+5, 145, 5+5, 145, 15, a content width of 485dp.
		int margin = WMUtils.dip2px(getContext(),5);
		int itemWidth = WMUtils.dip2px(getContext(),145);
		for (int i = 0; i < recommends.size(); i++) {
			LinearLayout.LayoutParams params;
			// The first-item branch is checked before the last-item one, so a single item gets
			// 15dp on the left and 5dp on the right.
			if (i == 0) {
				params = new LinearLayout.LayoutParams(
						itemWidth,
						LayoutParams.WRAP_CONTENT);
				params.leftMargin = WMUtils.dip2px(getContext(),15);
				params.rightMargin = margin;

			} else if (i == recommends.size() - 1) {
				params = new LinearLayout.LayoutParams(
						itemWidth,
						LayoutParams.WRAP_CONTENT);
				params.rightMargin = WMUtils.dip2px(getContext(),15);
				params.leftMargin = margin;

			} else {
				params = new LinearLayout.LayoutParams(
						itemWidth,
						LayoutParams.WRAP_CONTENT);
				params.leftMargin = margin;
				params.rightMargin = margin;
			}
			EcologicalChainContentItemView itemView = new EcologicalChainContentItemView(getContext());
			// Flagged as a recommendation, then bound to its dish and its index in the list.
			itemView.setRecommend(true);
			itemView.setItemModel(recommends.get(i),i);
			container.addView(itemView, params);
		}
		// The show stat fires once per non-empty fill, after all items are added.
		StatUtils.sendStatistic("stldish", "show");
	}

	public void refreshItems(){
		for (int i = 0; i < container.getChildCount(); i++) {
			// The cast relies on setData being the only code that adds children to the container.
			EcologicalChainContentItemView itemView = (EcologicalChainContentItemView) container
					.getChildAt(i);
			if(itemView != null){
				itemView.updateItemModel();
			}
		}
	}
}
