/*
 * Opens the WeChat share panel from the small red-envelope button. The click is logged. If a share
 * panel exists, it either shows a WeChat-missing toast or hides the small button and shows the
 * panel. With no panel, the click is only logged.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.util.Utils;

final class SmallHongbaoClickListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    SmallHongbaoClickListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("orderdetailpg.smallhongbaobtn", "click");
        if (view.wxShareLayout != null) {
            if (!view.wxApi.isWXAppInstalled()) {
                Toast.makeText(view.getContext(), "未安装微信", Toast.LENGTH_SHORT)
                        .show();
            } else {
                view.smallHongbaoButton.setVisibility(View.GONE);
                view.wxShareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
