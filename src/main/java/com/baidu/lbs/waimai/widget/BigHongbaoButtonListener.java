/*
 * Handles a tap on the large red-envelope button. It logs the click. If WeChat is missing, it
 * shows a toast and falls back to the small button. Otherwise it hides the large panel, shows the
 * small button and opens the WeChat share panel when one exists.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.util.Utils;

final class BigHongbaoButtonListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    BigHongbaoButtonListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("orderdetailpg.bighongbaobtn", "click");
        if (!view.wxApi.isWXAppInstalled()) {
            Toast.makeText(view.getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
            view.showSmallHongbao();
        } else {
            view.bigHongbaoLayout.setVisibility(View.GONE);
            view.showSmallHongbao();
            if (view.wxShareLayout != null) {
                view.wxShareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
