/*
 * Routes clicks from the balance header's buttons to listener fields on the BalanceHeaderView it
 * was built with, and forwards each action only when the matching listener is set. The three
 * trading-period filters act as one choice group. A click on the filter that is already selected
 * does nothing. Otherwise all the filters are reset, the tapped one is selected, and
 * filterListener is given that filter's index.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.Utils;

final class BalanceHeaderClickListener implements View.OnClickListener {
    private BalanceHeaderView headerView;

    BalanceHeaderClickListener(BalanceHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        // Dispatch is by view id, so one instance can be registered on every header button; clicks
        // from any other id fall to default and are ignored.
        switch (v.getId()) {
        case R.id.my_balance_recharge:
            if (headerView.rechargeListener != null) {
                headerView.rechargeListener.onClick();
            }
            break;
        case R.id.my_balance_withdrawal:
            // Only the withdrawal and limit-modify buttons log a click statistic; recharge
            // forwards its click without one.
            Utils.sendStatistic("mybalancepg.withdrawalbtn", "click");
            if (headerView.withdrawalListener != null) {
                headerView.withdrawalListener.onClick();
            }
            break;
        case R.id.my_limit_modify:
            Utils.sendStatistic("mybalancepg.modifybtn", "click");
            if (headerView.limitModifyListener != null) {
                headerView.limitModifyListener.onClick();
            }
            break;
        case R.id.my_trading_filter_week:
            if (!headerView.isFilterSelected(v)) {
                // The reset runs before the select so the previous filter's mark is cleared first;
                // the isFilterSelected check above keeps a repeat tap from firing onFilterSelected
                // again.
                headerView.resetFilterButtons();
                headerView.selectWeekFilter();
                if (headerView.filterListener != null) {
                    // Index passed on for each period: 0 for week, 1 for month, 2 for quarter.
                    headerView.filterListener.onFilterSelected(0);
                }
            }
            break;
        case R.id.my_trading_filter_month:
            if (!headerView.isFilterSelected(v)) {
                headerView.resetFilterButtons();
                headerView.selectMonthFilter();
                if (headerView.filterListener != null) {
                    headerView.filterListener.onFilterSelected(1);
                }
            }
            break;
        case R.id.my_trading_filter_quarter:
            if (!headerView.isFilterSelected(v)) {
                headerView.resetFilterButtons();
                headerView.selectQuarterFilter();
                if (headerView.filterListener != null) {
                    headerView.filterListener.onFilterSelected(2);
                }
            }
            break;
        default:
            break;
        }
    }
}
