/*
 * Click handler for BridgeWebView's action bar: the left, right and title views each send their
 * own notification (back, action click, title click) to the page through the view's jsBridge.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.R;

final class BridgeActionBarClickListener implements View.OnClickListener {
    private BridgeWebView bridgeView;

    BridgeActionBarClickListener(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final void onClick(View v) {
        // Clicks on any other view id match no case and are ignored.
        switch (v.getId()) {
            case R.id.actionbar_left:
                bridgeView.jsBridge.notifyBack();
                break;
            case R.id.actionbar_right:
                bridgeView.jsBridge.notifyActionClick();
                break;
            case R.id.actionbar_title:
                bridgeView.jsBridge.notifyTitleClick();
                break;
        }
    }
}
