/*
 * Routes clicks on AtmeFragment's views by view id. The photo opens account management, and the
 * login and call buttons delegate to static AtmeFragment helpers. Settings opens SettingActivity
 * with an animation, and the VIP area opens the fragment's commonUrl. Every branch except the call
 * one also sends a click statistic.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.passport.AccountManageActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SettingActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;

final class AtmeClickListener implements View.OnClickListener {
	private AtmeFragment fragment;

	AtmeClickListener(AtmeFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.wode_photo:
                Intent accountActivity = new Intent(fragment.getActivity(), AccountManageActivity.class);
                fragment.startActivity(accountActivity);
                Utils.sendStatistic("mypage.touxiang", "click");
                break;
            case R.id.wode_login_btn:
            	AtmeFragment.login(fragment);
                Utils.sendStatistic("mypage.denglu", "click");
                break;
            case R.id.wode_call:
            	AtmeFragment.call(fragment);
                break;
            case R.id.setting_btn:
                Utils.startActivityWithAnim(fragment.getActivity(), SettingActivity.class);
                Utils.sendStatistic("mypage.set", "click");
                break;
            case R.id.vip_info_lay:
                Utils.sendStatistic("mypage.touxiangvip", "click");

                // The URL is first offered to BdwmUrlHandler, and only when handleUrl returns
                // false is it loaded in WMWebView, so a URL the handler accepts never opens a web
                // page.
                if (!BdwmUrlHandler.handleUrl(fragment.commonUrl, fragment.getActivity())) {
                    WMWebView.startWebView(fragment.getActivity(), false, true, fragment.commonUrl);
                }
                break;
                
            // Clicks from views with other ids are ignored.
            default:
                break;
        }
    }
}
