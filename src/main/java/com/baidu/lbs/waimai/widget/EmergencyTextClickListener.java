/*
 * When the emergency notice is tapped, hands its text to the home header view for processing.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.model.HomeModel;

final class EmergencyTextClickListener implements View.OnClickListener {
	private HomeModel.EmergencyText text;
	private HomeHeaderView view;

	EmergencyTextClickListener(HomeHeaderView view, HomeModel.EmergencyText model) {
		this.view = view;
		this.text = model;
	}

	@Override
	public final void onClick(View v) {
		// Empty or null content is ignored, so a blank notice does nothing when tapped.
		if (!TextUtils.isEmpty(text.getContent())) {
			view.processEmergencyText(text.getContent());
		}
	}

}
