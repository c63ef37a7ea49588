/*
 * When a quota corner is tapped, this hides every other view in ModifyLimitFragment.quotaViews,
 * then calls resultCallback.resetQuota so the limit is recomputed.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.QuotaCornerView;

/**
 * 点击角标回调
 *
 */
final class QuotaSelectListener implements QuotaCornerView.OnQuotaCornerClickListener {

    private ModifyLimitFragment fragment;

    QuotaSelectListener(ModifyLimitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQuotaCornerClick(QuotaCornerView this$view) {
        // deselect every other quota view
        for (QuotaCornerView cornerView : fragment.quotaViews) {
            if (cornerView != this$view) {
                cornerView.hide();
            }
        }

        // resetQuota runs after the other views are hidden, so it reads the selection left after
        // this tap.
        fragment.resultCallback.resetQuota();
    }
}
