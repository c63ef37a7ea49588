/*
 * On a click, calls show() on the given QuotaCornerView, then invokes its clickListener with the
 * view's self field.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 角标点击事件监听类
 * 
 */
final class QuotaClickListener implements View.OnClickListener {

    private QuotaCornerView quotaView;

    QuotaClickListener(QuotaCornerView quotaView) {
        this.quotaView = quotaView;
    }

    @Override
    public void onClick(View v) {
        quotaView.show();
        quotaView.clickListener.onClick(quotaView.self);
    }
}
