/*
 * Builds the balance screen header: the amount, a limit line, withdraw, recharge and limit-change
 * buttons, a trade-record row and a week/month/quarter filter group. One shared click listener
 * routes each tap by view id to whichever callback interface the host has registered. The three
 * filter tabs behave like radio buttons: each view's tag holds its selected state, and the
 * listener reads that tag before restyling the tabs and reporting the new filter. Views are looked
 * up once during construction and then reached through public fields.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import me.ele.star.atme.R;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class BalanceHeaderView extends LinearLayout {

    /**
     * Values passed to FilterListener.onFilterChanged. They are distinct from the FilterType tag
     * values, which only record whether a tab is selected.
     */
    public static final int FILTER_WEEK = 0;

    public static final int FILTER_MONTH = 1;

    public static final int FILTER_QUARTER = 2;

    public TextView withdrawalButton;

    public TextView rechargeButton;

    public TextView limitModifyButton;

    public TextView weekFilter;

    public TextView monthFilter;

    public TextView quarterFilter;

    public NumberTextView balanceView;

    public TextView limitView;

    public LinearLayout emptyView;

    public WithdrawalListener withdrawalListener;

    public RechargeListener rechargeListener;

    public LimitModifyListener limitModifyListener;

    public TradingRecordListener tradingRecordListener;

    public RelativeLayout recordContainer;

    public FilterListener filterListener;

    public Resources resources;

    /**
     * One listener instance is attached to all seven clickable views, and the branch is chosen by
     * view id. Each callback is null-checked, so a tap before the host registers a listener is
     * ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Taps that ClickThrottle reports as too fast are dropped entirely, including filter
            // taps, so no style change happens for them.
            if (!ClickThrottle.isFastClick(view)) {
                if (view.getId() == R.id.rl_trade_record_container) {
                    if (tradingRecordListener != null) {
                        tradingRecordListener.onTradingRecord();
                    }
                } else if (view.getId() == R.id.my_balance_withdrawal) {
                    if (withdrawalListener != null) {
                        withdrawalListener.onWithdrawal();
                    }
                } else if (view.getId() == R.id.my_balance_recharge) {
                    if (rechargeListener != null) {
                        rechargeListener.onRecharge();
                    }
                } else if (view.getId() == R.id.my_limit_modify) {
                    if (limitModifyListener != null) {
                        limitModifyListener.onLimitModify();
                    }
                } else if (view.getId() == R.id.my_trading_filter_week) {
                    // Tapping the tab that is already selected does nothing, so the host is not
                    // notified twice for the same filter.
                    if (!isTagSelected(view)) {
                        // Reset must run before select, because reset marks all three tags
                        // unselected; reversing the order would leave no tab selected.
                        resetFilterStyles();
                        selectWeekStyle();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(FILTER_WEEK);
                        }
                    }
                } else if (view.getId() == R.id.my_trading_filter_month) {
                    if (!isTagSelected(view)) {
                        resetFilterStyles();
                        selectMonthStyle();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(FILTER_MONTH);
                        }
                    }
                } else if (view.getId() == R.id.my_trading_filter_quarter) {
                    if (!isTagSelected(view)) {
                        resetFilterStyles();
                        selectQuarterStyle();
                        if (filterListener != null) {
                            filterListener.onFilterChanged(FILTER_QUARTER);
                        }
                    }
                }
            }
        }

    };

    public BalanceHeaderView(Context context) {
        super(context);

        // Both constructors funnel into initViews, so every field is populated before the view is
        // used.
        initViews(context);
    }

    public BalanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }


    private void initViews(Context context) {
        resources = getResources();
        // The layout is inflated into this LinearLayout itself, which is what lets the
        // findViewById calls below find their children; they would return null before it.
        inflate(context, R.layout.atme_my_balance_list_header_v4_0, this);
        balanceView = (NumberTextView) findViewById(R.id.my_balance);
        withdrawalButton = (TextView) findViewById(R.id.my_balance_withdrawal);
        rechargeButton = (TextView) findViewById(R.id.my_balance_recharge);
        limitView = (TextView) findViewById(R.id.my_limit);

        limitModifyButton = (TextView) findViewById(R.id.my_limit_modify);

        weekFilter = (TextView) findViewById(R.id.my_trading_filter_week);
        monthFilter = (TextView) findViewById(R.id.my_trading_filter_month);
        quarterFilter = (TextView) findViewById(R.id.my_trading_filter_quarter);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);


        //UI 设置特定tag
        weekFilter.setTag(FilterType.STATE_SELECTED);
        // Only the tags are set here, with week starting selected; the initial backgrounds and
        // colours come from the layout, not from the select/reset helpers.
        monthFilter.setTag(FilterType.STATE_UNSELECTED);
        quarterFilter.setTag(FilterType.STATE_UNSELECTED);

        withdrawalButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        limitModifyButton.setOnClickListener(clickListener);
        weekFilter.setOnClickListener(clickListener);
        monthFilter.setOnClickListener(clickListener);
        quarterFilter.setOnClickListener(clickListener);

        // The trade-record row shares the same click listener and is routed by its id.
        recordContainer = (RelativeLayout) findViewById(R.id.rl_trade_record_container);
        recordContainer.setOnClickListener(clickListener);
    }

    public void setOnBalanceWithdrawalListener(WithdrawalListener listener) {
        this.withdrawalListener = listener;
    }

    public void setOnBalanceRechargeListener(RechargeListener listener) {
        this.rechargeListener = listener;
    }

    public void setOnLimitModifyListener(LimitModifyListener listener) {
        this.limitModifyListener = listener;
    }

    public void setOnTradingRecordListener(TradingRecordListener listener) {
        this.tradingRecordListener = listener;
    }

    public void setOnFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * value must be a parseable number. Non-numeric text throws NumberFormatException. The
     * currency symbol and grouping follow the Chinese locale whatever the device's locale; for
     * example, 1234.5 shows as "¥1,234.50".
     */
    public void setBalance(String value) {
        double balance = Double.parseDouble(value);

        //金额格式化有千分位
        NumberFormat usFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        balanceView.setText("" + usFormat.format(balance));
    }

    public void setLimitDesc(String limitDesc) {
        // The yuan suffix is appended as-is, so "500" shows "500元"; a null argument shows "null元".
        limitView.setText(limitDesc + "元");
    }

    private boolean isTagSelected(View view) {
        // Casts the tag to Integer and unboxes it, so a view whose tag was never set throws
        // NullPointerException. All three filter tabs get a tag in initViews, and the tag is
        // rewritten on every change.
        return ((Integer)view.getTag()) == FilterType.STATE_SELECTED;
    }

    /**
     * VISIBLE shows the placeholder, while hideEmptyView uses GONE, which also removes the space
     * it takes in the layout.
     */
    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
    }

    /**
     * 清除按钮选中样式
     */
    private void resetFilterStyles() {
        // Puts all three tabs back to their unselected drawable, gray text and unselected tag, so
        // only the select helper that follows decides the highlighted one.
        weekFilter.setBackgroundResource(R.drawable.balance_filter_week_bg);
        monthFilter.setBackgroundResource(R.drawable.balance_filter_month_bg);
        quarterFilter.setBackgroundResource(R.drawable.balance_filter_quarter_bg);

        weekFilter.setTextColor(resources.getColor(R.color.gray_66));
        monthFilter.setTextColor(resources.getColor(R.color.gray_66));
        quarterFilter.setTextColor(resources.getColor(R.color.gray_66));

        weekFilter.setTag(FilterType.STATE_UNSELECTED);
        monthFilter.setTag(FilterType.STATE_UNSELECTED);
        quarterFilter.setTag(FilterType.STATE_UNSELECTED);
    }


    /**
     * 选中周按钮
     */
    private void selectWeekStyle() {
        // The selected look is a dedicated background with white text, and the tag change is what
        // isTagSelected later checks.
        weekFilter.setBackgroundResource(R.drawable.balance_filter_week_select_bg);
        weekFilter.setTextColor(resources.getColor(R.color.custom_white));
        weekFilter.setTag(FilterType.STATE_SELECTED);
    }

    /**
     * 选中月按钮
     */
    private void selectMonthStyle() {
        // Same pattern as the week tab, using the month drawable.
        monthFilter.setBackgroundResource(R.drawable.balance_filter_month_select_bg);
        monthFilter.setTextColor(resources.getColor(R.color.custom_white));
        monthFilter.setTag(FilterType.STATE_SELECTED);
    }

    /**
     * 选中季度按钮
     */
    private void selectQuarterStyle() {
        // Same pattern again, for the quarter tab.
        quarterFilter.setBackgroundResource(R.drawable.balance_filter_quarter_select_bg);
        quarterFilter.setTextColor(resources.getColor(R.color.custom_white));
        quarterFilter.setTag(FilterType.STATE_SELECTED);
    }

    public interface RechargeListener {
        void onRecharge();
    }

    public interface WithdrawalListener {
        void onWithdrawal();
    }

    /**
     * filterType is FILTER_WEEK, FILTER_MONTH or FILTER_QUARTER. It fires only when the selection
     * actually changes to a different tab.
     */
    public interface FilterListener {
        void onFilterChanged(int filterType);
    }

    public interface LimitModifyListener {
        void onLimitModify();
    }

    public interface TradingRecordListener {
        void onTradingRecord();
    }

    /**
     * Tag values stored on the filter views. isTagSelected compares against STATE_SELECTED, and
     * every other value counts as unselected.
     */
    public static final class FilterType {
        public static final int STATE_UNSELECTED = 0;
        public static final int STATE_SELECTED = 1;
    }
}
