/*
 * Starts the hot-sale list screen when the "more" entry is tapped.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.lbs.waimai.HotSaleActivity;
import com.baidu.lbs.waimai.util.Utils;

final class HotSaleMoreClickListener implements View.OnClickListener {
	private HeaderHotSaleView view;

	HotSaleMoreClickListener(HeaderHotSaleView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		Context context = view.getContext();
		Intent intent = new Intent(view.getContext(), HotSaleActivity.class);
		// The screen starts only when the view's context is an Activity; the statistic below is
		// sent either way.
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		}
		Utils.sendStatistic("home.hotsale.more", "click");
	}

}
