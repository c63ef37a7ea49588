/*
 * Shows the top of a balance screen: it inflates one layout, displays a formatted balance and a
 * spending limit, and sends taps on its buttons, the trade-record row and three period tabs to
 * listeners the host sets. One shared click handler picks the action by view id and skips any
 * listener that is still null. Each tab stores its selected state as an Integer tag, 1 for
 * selected and 0 for not. Tapping an unselected tab clears all three, selects it and reports the
 * new period.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.waimai.comuilib.widget.NumberTextView;

import java.text.NumberFormat;
import java.util.Locale;

public class BalanceHeaderView extends LinearLayout {
    /**
     * These values are what onFilterChanged receives: 0 for week, 1 for month and 2 for quarter.
     */
    public static final int BALANCE_FILTER_WEEK = 0;
    public static final int BALANCE_FILTER_MONTH = 1;
    public static final int BALANCE_FILTER_QUARTER = 2;

    private NumberTextView balanceText;        // 总余额
    private TextView withdrawalButton;    // 提现
    private TextView rechargeButton;        // 充值
    private TextView limitText;                // 总限额
    private TextView limitModifyButton;        // 修改限额
    private TextView weekFilter;                // 周筛选
    private TextView monthFilter;                // 月筛选
    private TextView quarterFilter;            // 季度筛选
    private LinearLayout emptyView;            // 订单为空提示
    private RelativeLayout tradeRecordContainer;//交易记录

    private Resources resources;
    /**
     * Package-private so the anonymous click handler can read them; any of them may be null until
     * its setter runs.
     */
    WithdrawalListener withdrawalListener;
    RechargeListener rechargeListener;
    LimitModifyListener limitModifyListener;
    FilterListener filterListener;
    private TradingRecordListener tradingRecordListener;

    public BalanceHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public BalanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating must come before any findViewById lookup, or every lookup returns null and the
     * casts and listener calls fail. The Resources are cached for the colour lookups when tab
     * styles change.
     */
    private void initViews(Context context) {
        resources = getResources();

        inflate(context, R.layout.my_balance_list_header_v4_0, this);

        balanceText = (NumberTextView) findViewById(R.id.my_balance);
        withdrawalButton = (TextView) findViewById(R.id.my_balance_withdrawal);
        rechargeButton = (TextView) findViewById(R.id.my_balance_recharge);
        limitText = (TextView) findViewById(R.id.my_limit);
        limitModifyButton = (TextView) findViewById(R.id.my_limit_modify);
        weekFilter = (TextView) findViewById(R.id.my_trading_filter_week);
        monthFilter = (TextView) findViewById(R.id.my_trading_filter_month);
        quarterFilter = (TextView) findViewById(R.id.my_trading_filter_quarter);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // Every tab gets its tag here because isFilterSelected unboxes the tag, and a missing tag
        // would throw a NullPointerException. Week starts marked selected, so a first tap on week
        // does nothing.
        weekFilter.setTag(1);

        monthFilter.setTag(0);
        quarterFilter.setTag(0);

        // The clickListener field initializer has already run when the constructor calls
        // initViews, so the listener passed here is not null.
        withdrawalButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        limitModifyButton.setOnClickListener(clickListener);
        weekFilter.setOnClickListener(clickListener);
        monthFilter.setOnClickListener(clickListener);
        quarterFilter.setOnClickListener(clickListener);

        /**余额明细 rl_trade_record_container**/
        tradeRecordContainer = (RelativeLayout) findViewById(R.id.rl_trade_record_container);
        // The trade-record row uses the same shared handler, which tells it apart by its id.
        tradeRecordContainer.setOnClickListener(clickListener);
    }


    public void setOnBalanceWithdrawalListener(WithdrawalListener listener) {
        withdrawalListener = listener;
    }

    public void setOnBalanceRechargeListener(RechargeListener listener) {
        rechargeListener = listener;
    }

    public void setOnLimitModifyListener(LimitModifyListener listener) {
        limitModifyListener = listener;
    }

    public void setOnTradingRecordListener(TradingRecordListener listener) {
        tradingRecordListener = listener;
    }

    public void setOnFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * parseDouble throws NumberFormatException for text that is not a number and
     * NullPointerException for null. Nothing here catches either one.
     */
    public void setBalance(String balance) {
        Double b = Double.parseDouble(balance);
        // The currency symbol and decimals follow the Chinese locale whatever the device's
        // locale, so "12.5" shows as "¥12.50".
        NumberFormat formet = NumberFormat.getCurrencyInstance(Locale.CHINA);
        balanceText.setText(formet.format(b) + "");
    }

    /**
     * The yuan sign is added to the text as it comes, so "500" shows as "500元"; a null limit shows
     * as "null元".
     */
    public void setLimitDesc(String limit) {
        limitText.setText(limit + "元");
    }

    /**
     * Reads the tag as an Integer and treats only 1 as selected.
     */
    boolean isFilterSelected(View view) {
        int tag = (Integer) view.getTag();
        return tag == 1;
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void dismissEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Puts all three tabs back to the unselected background, grey text and tag 0. Together with
     * one select call afterwards, this leaves exactly one tab selected.
     */
    private void resetFilterStyles() {
        weekFilter.setBackgroundResource(R.drawable.balance_filter_week_bg);
        monthFilter.setBackgroundResource(R.drawable.balance_filter_month_bg);
        quarterFilter.setBackgroundResource(R.drawable.balance_filter_quarter_bg);

        weekFilter.setTextColor(resources.getColor(R.color.gray_66));
        monthFilter.setTextColor(resources.getColor(R.color.gray_66));
        quarterFilter.setTextColor(resources.getColor(R.color.gray_66));

        weekFilter.setTag(0);
        monthFilter.setTag(0);
        quarterFilter.setTag(0);
    }

    /**
     * Each select method styles only its own tab, so it must follow resetFilterStyles or two tabs
     * could look and count as selected.
     */
    void selectWeekFilter() {
        weekFilter.setBackgroundResource(R.drawable.balance_filter_week_select_bg);
        weekFilter.setTextColor(resources.getColor(R.color.custom_white));
        weekFilter.setTag(1);
    }

    void selectMonthFilter() {
        monthFilter.setBackgroundResource(R.drawable.balance_filter_month_select_bg);
        monthFilter.setTextColor(resources.getColor(R.color.custom_white));
        monthFilter.setTag(1);
    }

    void selectQuarterFilter() {
        quarterFilter.setBackgroundResource(R.drawable.balance_filter_quarter_select_bg);
        quarterFilter.setTextColor(resources.getColor(R.color.custom_white));
        quarterFilter.setTag(1);
    }

    /**
     * The period cases fire only on a change. If week is selected and month is tapped, all tabs
     * are reset, month is selected and onFilterChanged(1) runs. Tapping month again sees tag 1 and
     * does nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.my_balance_withdrawal:
                    if (withdrawalListener != null) {
                        withdrawalListener.onWithdrawal();
                    }
                    break;
                case R.id.my_balance_recharge:
                    if (rechargeListener != null) {
                        rechargeListener.onRecharge();
                    }
                    break;
                case R.id.my_limit_modify:
                    if (limitModifyListener != null) {
                        limitModifyListener.onLimitModify();
                    }
                    break;
                case R.id.my_trading_filter_week:
                    // The tab's visual state changes even when no filterListener is set, so the
                    // look and the tags stay consistent whatever the host does.
                    if (!isFilterSelected(view)) {
                        resetFilterStyles();
                        selectWeekFilter();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(BALANCE_FILTER_WEEK);
                        }
                    }
                    break;
                case R.id.my_trading_filter_month:
                    if (!isFilterSelected(view)) {
                        resetFilterStyles();
                        selectMonthFilter();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(BALANCE_FILTER_MONTH);
                        }
                    }
                    break;
                case R.id.my_trading_filter_quarter:
                    if (!isFilterSelected(view)) {
                        resetFilterStyles();
                        selectQuarterFilter();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(BALANCE_FILTER_QUARTER);
                        }
                    }
                    break;
                // The whole trade-record row is the click target, not one text view within it.
                case R.id.rl_trade_record_container:
                    if (tradingRecordListener != null) {
                        tradingRecordListener.onTradingRecord();
                    }
                    break;
            }
        }
    };

    /**
     * Called with no arguments when the withdrawal button is tapped.
     */
    public interface WithdrawalListener {
        public void onWithdrawal();
    }

    /**
     * Called with no arguments when the recharge button is tapped.
     */
    public interface RechargeListener {
        public void onRecharge();
    }

    /**
     * Called when the limit's modify button is tapped. The view does not change the limit text
     * itself; the host updates it through setLimitDesc.
     */
    public interface LimitModifyListener {
        public void onLimitModify();
    }


    /**
     * The argument is one of the BALANCE_FILTER constants, and it is sent only when the selected
     * tab actually changes.
     */
    public interface FilterListener {
        public void onFilterChanged(int type);
    }

    /**
     * Called with no arguments when the trade-record row is tapped.
     */
    public interface TradingRecordListener {
        public void onTradingRecord();
    }
}
