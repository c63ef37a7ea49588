/*
 * Recomputes ModifyLimitFragment.limit from its quota views: it clears the limit, then takes the
 * amount of a selected view.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.QuotaCornerView;

/**
 * 修改日限额回调
 *
 */
final class ModifyLimitResetListener implements ModifyLimitFragment.ResultCallback {

    private ModifyLimitFragment fragment;

    ModifyLimitResetListener(ModifyLimitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void resetQuota() {
        // With no view selected the limit stays empty; if several are selected, the last one in
        // quotaViews wins.
        fragment.limit = "";
        for (QuotaCornerView cornerView : fragment.quotaViews) {
            if (cornerView.isQuotaSelected()) {
                fragment.limit = cornerView.getAmount();
            }
        }
    }
}
