/*
 * Launches the feedback plugin from the settings fragment, passing a title extra in the intent
 * built for that plugin's component, then records a click statistic.
 */
package com.baidu.lbs.waimai.setting;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.waimai.plugmanager.PlugManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class FeedbackClickListener implements View.OnClickListener {

    private SettingFragment fragment;

    FeedbackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = PlugManager.createComponentIntent("com.baidu.waimai.plugs.feedback");
        intent.putExtra("title", "意见反馈");
        PlugManager.launchWithIntent(fragment.getActivity(), "com.baidu.waimai.plugs.feedback", intent);
        
        // Runs only after the launch call returns, so an exception during launch skips the
        // statistic.
        Utils.sendStatistic("mypage.set.feedback", "click");

    }

}
