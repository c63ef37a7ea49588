/*
 * Handles taps on the shop list's red gift bubble. A logged-out user is sent to the login screen,
 * while a logged-in user's tap runs the bubble's configured action. The action type and JSON
 * params come from the fragment's giftView. Type "4" opens an in-app web page, and any other type
 * is first offered to the URL handler and then to the splash action handler.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;

import org.json.JSONObject;

final class RedBubbleClickListener implements android.view.View.OnClickListener {

    private ShopListFragment fragment;

    RedBubbleClickListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onClick(View view) {
        if (PassportHelper.isSapiLoggedIn()) {
            // Without bubble detail the tap does nothing, not even the dismiss.
            if (fragment.giftView.getBubbleDetail() != null) {
                if (fragment.giftView.getBubbleDetail().clickDismiss()) {
                    // 8 is View.GONE; the bubble hides only when its detail asks to be dismissed
                    // on click, and this happens before the action runs.
                    fragment.giftView.setVisibility(8);
                }
                String s = fragment.giftView.getActionType();
                JSONObject jsonobject = fragment.giftView.getActionParams();
                if ("4".equals(s)) {
                    Utils.sendStatistic("retrieve.red.bubble", "click");
                    com.baidu.lbs.waimai.util.Utils.sendEventStatistic(fragment.context, "redGift", "click");
                    Intent intent = new Intent();
                    // The url param gets the fixed suffix appended as is, so "p?a=1" becomes
                    // "p?a=1&from=na-android&needbduss=1".
                    intent.setData(Uri.parse((new StringBuilder(String.valueOf(Utils.getValue(jsonobject, "url")))).append("&from=na-android&needbduss=1").toString()));
                    intent.putExtra("hideRightButton", true);
                    intent.setClass(fragment.getActivity(), WMWebView.class);
                    fragment.startActivity(intent);
                } else if (!BdwmUrlHandler.handleUrl(fragment.giftView.getActionUrl(), fragment.getActivity())) {
                    SplashActivity.handleSplashAction(fragment.getActivity(), s, jsonobject);
                }
            }
        } else {
            // A logged-out tap leaves the bubble visible and runs no action.
            Utils.startActivityWithAnim(fragment.getActivity(), LoginActivity.class); 
        }
    }
}
