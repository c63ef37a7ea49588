/*
 * Handles a tap on a home operate slot. It always sends a click statistic, then reads the activity
 * item from the tapped view. If there is an item, it logs an event, hands the item's campaign
 * fields to BannerStatUtil and opens the item's URL. If the URL is not handled, it falls back to
 * the splash action for the item's tag and JSON data. Without an item it shows a short coming-soon
 * toast.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 运营位点击事件
 */
final class HomeOperateClickListener implements View.OnClickListener {
	private HomeHeaderOperateView view;

	HomeOperateClickListener(HomeHeaderOperateView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		Utils.sendStatistic("home.dynamic.sale.item", "click");
		HomeModel.ActivityItem activityItem = null;
		// Only a HomeHeaderOperateItemView can supply an item; a tap on any other view goes to the
		// toast branch.
		if (v instanceof HomeHeaderOperateItemView) {
			activityItem = ((HomeHeaderOperateItemView) v).getActivityItem();
		}
		if (null != activityItem) {
			// The event label joins the tag and title with no separator.
			com.baidu.lbs.waimai.util.Utils.sendEvent(view.getContext(),
					"HomeHeaderOperateView", (activityItem.getTag() + activityItem.getTitle()));
			HomeModel.Utm utm = activityItem.getUtm();
			BannerStatUtil.processRawData(utm.getUtmSource(), utm.getUtmMedium(),
					utm.getUtmContent(), utm.getUtmTerm(),
					utm.getUtmCampaign(), utm.getUtmCid());
			// When BdwmUrlHandler returns false, the item's tag and JSON data choose the action
			// instead.
			if(!BdwmUrlHandler.handleUrl(activityItem.getUrl(), view.getContext())){
				String tag = activityItem.getTag();
				JSONObject object = activityItem.getJsonData();
				SplashActivity.handleSplashAction(view.getContext(), tag, object);
			}
		} else {
			// Used when the tapped slot has no activity item behind it.
			MessageToast toast = new MessageToast(view.getContext(),
					"正在努力建设中\n敬请期待");
			toast.show(Toast.LENGTH_SHORT);
		}
	}

}
