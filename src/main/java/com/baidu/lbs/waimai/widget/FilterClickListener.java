/*
 * Sends statistics for a tap on one of the filter bar's three tabs and passes the tab index to the
 * holder.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class FilterClickListener implements View.OnClickListener {
	private FilterViewHolder holder;

	FilterClickListener(FilterViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// With no tab listener registered, the click is ignored completely, including the
		// statistics.
		if (null != holder.tabClickListener) {
			// Tab indexes are fixed: classify is 0, sort is 1 and welfare is 2; clicks from any
			// other view do nothing.
			if (v == holder.classifyTab) {
				Utils.sendStatistic("filterbar.shop.btn", "click");
				holder.dispatchTabClick(0);
			} else if (v == holder.sortTab) {
				Utils.sendStatistic("filterbar.sort.btn", "click");
				holder.dispatchTabClick(1);
			} else if (v == holder.welfareTab) {
				Utils.sendStatistic("filterbar.welfare.btn", "click");
				holder.dispatchTabClick(2);
			}
		}
	}

}
