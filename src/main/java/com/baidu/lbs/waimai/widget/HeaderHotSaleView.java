/*
 * A header block with a "more" link and three fixed HeaderHotSaleItem slots. setData fills the
 * slots in order from a model list and hides unused ones. Tapping a filled slot records banner
 * statistics, sends a click statistic and opens the shop menu at that dish. The link opens
 * HotSaleActivity.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.HotSaleActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

import java.util.ArrayList;
import java.util.List;

public class HeaderHotSaleView extends LinearLayout {

	/**
	 * Holds the three slots from the layout; models beyond the third are ignored.
	 */
	private List<HeaderHotSaleItem> items;

	public HeaderHotSaleView(Context context) {
		super(context);

		initView();
	}

	public HeaderHotSaleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public HeaderHotSaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		View root = View.inflate(getContext(), R.layout.header_hot_sale_view,
				this);
		((TextView) root.findViewById(R.id.more_hot_sale))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Context context = getContext();

						Intent intent = new Intent(getContext(),
								HotSaleActivity.class);
						// The activity is only started from an Activity context; with any other
						// context the tap does nothing.
						if (context instanceof Activity) {
							context.startActivity(intent);
						}
					}
				});

		items = new ArrayList<HeaderHotSaleItem>();
		items.add((HeaderHotSaleItem) root.findViewById(R.id.hot_sale_item_1));
		items.add((HeaderHotSaleItem) root.findViewById(R.id.hot_sale_item_2));
		items.add((HeaderHotSaleItem) root.findViewById(R.id.hot_sale_item_3));
	}

	public void setData(List<HotSaleItemModel> data) {
		for (int i = 0; i < items.size(); i++) {
			final View view = items.get(i);
			// Each slot starts hidden and is shown only if a model exists at its index; e.g. two
			// models show slots 0 and 1 and hide slot 2.
			view.setVisibility(View.GONE);
			if (i < data.size()) {
				view.setVisibility(View.VISIBLE);
				if (view instanceof HeaderHotSaleItem) {
					final HotSaleItemModel model = data.get(i);
					final HeaderHotSaleItem item = (HeaderHotSaleItem) view;
					item.setData(model);
					// The tag holds the slot index.
					item.setTag(i);

					// The listener captures this call's model, so each setData call replaces what
					// a tap opens.
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// saveRecord runs first, so the statistics flags are set before the
							// shop menu opens.
							saveRecord();
							StatUtils.sendStatistic("home.hotsale.item", "click");
							ShopMenuFragment.startShopMenuWithDish(getContext(), model.getShopId(),
									model.getCategoryId(), model.getDishId());
						}
					});
				}
			}
		}
	}
	
	/**
	 * Sets the jump-to-shop-menu flag and the hot-sale info on BannerStatUtil; being public and
	 * static, it can also be called without a view.
	 */
	public static void saveRecord(){
        BannerStatUtil.setJumpShopMenu(true);
        BannerStatUtil.setHotSaleInfo();
	}
}
