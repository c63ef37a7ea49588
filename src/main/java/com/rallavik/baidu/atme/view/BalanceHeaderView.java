/*
 * Builds a wallet list header from an inflated layout. It shows a balance amount, a limit line,
 * three period filter buttons, an empty-state view, and buttons for withdrawal, recharge, limit
 * change and trading records. One shared click listener routes each click by view id to the
 * matching optional callback. The three filters act as a single-choice group whose selection lives
 * in each button's tag. Clicking an unselected filter restyles the group and then reports its
 * FILTER_ code.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 我的钱包列表的头部信息.
 */
public class BalanceHeaderView extends LinearLayout {

	/**
	 * Values stored as view tags on the filter buttons; isFilterSelected compares against
	 * SELECTED.
	 */
	public static final class FilterState {
		public static final int UNSELECTED = 0;
		public static final int SELECTED = 1;
	}

	/**
	 * Codes passed to OnFilterListener.onFilterSelected, one for each filter button.
	 */
	public static final int FILTER_WEEK = 0;
	public static final int FILTER_MONTH = 1;
	public static final int FILTER_QUARTER = 2;

	private NumberTextView balanceText;
	private TextView withdrawalButton;
	private TextView rechargeButton;
	private TextView limitText;
	private TextView limitModifyButton;
	private TextView weekFilterButton;
	private TextView monthFilterButton;
	private TextView quarterFilterButton;
	private LinearLayout emptyView;

	private OnBalanceWithdrawalListener withdrawalListener;
	private OnBalanceRechargeListener rechargeListener;
	private OnLimitModifyListener limitModifyListener;
	private OnFilterListener filterListener;
	private OnTradingRecordListener tradingRecordListener;

	private RelativeLayout tradingRecordContainer;

	private Resources resources;

	/**
	 * Shared by all six clickable views wired in initView. Each branch checks its listener for
	 * null, so a click before that listener is set is dropped.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rl_trade_record_container) {
				if (tradingRecordListener != null) {
					tradingRecordListener.onTradingRecordClick();
				}
			} else if (v.getId() == R.id.my_balance_withdrawal) {
				if (withdrawalListener != null) {
					withdrawalListener.onWithdrawalClick();
				}

			} else if (v.getId() == R.id.my_balance_recharge) {
				if (rechargeListener != null) {
					rechargeListener.onRechargeClick();
				}
			} else if (v.getId() == R.id.my_limit_modify) {
				if (limitModifyListener != null) {
					limitModifyListener.onLimitModifyClick();
				}
			} else if (v.getId() == R.id.my_trading_filter_week) {
				// A click on the filter that is already selected is ignored, so the listener never
				// hears the current choice again. Otherwise the group is cleared first, so only
				// the clicked button ends up tagged SELECTED.
				if (!isFilterSelected(v)) {
					resetFilters();
					selectWeekFilter();
					if (filterListener != null) {
						filterListener.onFilterSelected(FILTER_WEEK);
					}
				}
			} else if (v.getId() == R.id.my_trading_filter_month) {
				if (!isFilterSelected(v)) {
					resetFilters();
					selectMonthFilter();
					if (filterListener != null) {
						filterListener.onFilterSelected(FILTER_MONTH);
					}
				}
			} else if (v.getId() == R.id.my_trading_filter_quarter) {
				if (!isFilterSelected(v)) {
					resetFilters();
					selectQuarterFilter();
					if (filterListener != null) {
						filterListener.onFilterSelected(FILTER_QUARTER);
					}
				}
			}
		}
	};

	public BalanceHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public BalanceHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Both constructors end here. Inflating with this view as root attaches the layout's children
	 * directly, so findViewById finds them. The cached resources serve the color lookups in the
	 * filter styling methods.
	 */
	private void initView(Context context) {
		resources = getResources();

		inflate(context, R.layout.atme_my_balance_list_header_v4_0, this);
		balanceText = (NumberTextView) findViewById(R.id.my_balance);
		withdrawalButton = (TextView) findViewById(R.id.my_balance_withdrawal);
		rechargeButton = (TextView) findViewById(R.id.my_balance_recharge);
		limitText = (TextView) findViewById(R.id.my_limit);
		limitModifyButton = (TextView) findViewById(R.id.my_limit_modify);
		weekFilterButton = (TextView) findViewById(R.id.my_trading_filter_week);
		monthFilterButton = (TextView) findViewById(R.id.my_trading_filter_month);
		quarterFilterButton = (TextView) findViewById(R.id.my_trading_filter_quarter);

		emptyView = (LinearLayout) findViewById(R.id.empty_view);

		// Week starts as the selected filter; only the tags are set here, not backgrounds or
		// colors. Every filter button needs a tag before its first click, since isFilterSelected
		// unboxes it.
		weekFilterButton.setTag(FilterState.SELECTED);
		monthFilterButton.setTag(FilterState.UNSELECTED);
		quarterFilterButton.setTag(FilterState.UNSELECTED);

		withdrawalButton.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);
		limitModifyButton.setOnClickListener(clickListener);
		weekFilterButton.setOnClickListener(clickListener);
		monthFilterButton.setOnClickListener(clickListener);
		quarterFilterButton.setOnClickListener(clickListener);
		// The container is found and wired after the buttons; its clicks go to
		// tradingRecordListener.
		tradingRecordContainer = (RelativeLayout) findViewById(R.id.rl_trade_record_container);
		tradingRecordContainer.setOnClickListener(clickListener);
	}

	public void setOnBalanceWithdrawalListener(OnBalanceWithdrawalListener l) {
		withdrawalListener = l;
	}

	public void setOnBalanceRechargeListener(OnBalanceRechargeListener l) {
		rechargeListener = l;
	}

	public void setOnLimitModifyListener(OnLimitModifyListener l) {
		limitModifyListener = l;
	}

	public void setOnTradingRecordListener(OnTradingRecordListener l) {
		tradingRecordListener = l;
	}

	public void setOnFilterListener(OnFilterListener l) {
		filterListener = l;
	}

	/**
	 * Double.parseDouble throws NumberFormatException for text that is not a number, and
	 * NullPointerException for null. For example, "1234.5" is shown as the yuan symbol followed by
	 * 1,234.50.
	 */
	public void setBalance(String balance) {
		double balanceMoney = Double.parseDouble(balance);
		// Symbol and separators follow the Chinese locale, so the amount always shows in yuan
		// whatever the device locale.
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		balanceText.setText("" + format.format(balanceMoney));
	}

	public void setLimitDesc(String desc) {
		// Appends the yuan character to the caller's text unchanged, so a null desc shows as
		// "null元".
		limitText.setText(desc + "元");
	}

	/**
	 * Casts the tag to Integer and unboxes it, so a view without a tag would throw
	 * NullPointerException; only the three filter buttons are passed in.
	 */
	private boolean isFilterSelected(View v) {
		return (Integer) v.getTag() == FilterState.SELECTED;
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Returns all three filters to the unselected background, gray text and tag. Each caller
	 * follows it with exactly one select method.
	 */
	private void resetFilters() {
		weekFilterButton.setBackgroundResource(R.drawable.balance_filter_week_bg);
		monthFilterButton.setBackgroundResource(R.drawable.balance_filter_month_bg);
		quarterFilterButton.setBackgroundResource(R.drawable.balance_filter_quarter_bg);
		weekFilterButton.setTextColor(resources.getColor(R.color.gray_66));
		monthFilterButton.setTextColor(resources.getColor(R.color.gray_66));
		quarterFilterButton.setTextColor(resources.getColor(R.color.gray_66));
		weekFilterButton.setTag(FilterState.UNSELECTED);
		monthFilterButton.setTag(FilterState.UNSELECTED);
		quarterFilterButton.setTag(FilterState.UNSELECTED);
	}

    /**
     * Applies the selected background and white text, then marks the tag that isFilterSelected
     * reads. The month and quarter methods below do the same for their buttons.
     */
    private void selectWeekFilter() {
        weekFilterButton.setBackgroundResource(R.drawable.balance_filter_week_select_bg);
        weekFilterButton.setTextColor(resources.getColor(R.color.custom_white));
        weekFilterButton.setTag(FilterState.SELECTED);
    }

    private void selectMonthFilter() {
        monthFilterButton.setBackgroundResource(R.drawable.balance_filter_month_select_bg);
        monthFilterButton.setTextColor(resources.getColor(R.color.custom_white));
        monthFilterButton.setTag(FilterState.SELECTED);
    }

    private void selectQuarterFilter() {
        quarterFilterButton.setBackgroundResource(R.drawable.balance_filter_quarter_select_bg);
        quarterFilterButton.setTextColor(resources.getColor(R.color.custom_white));
        quarterFilterButton.setTag(FilterState.SELECTED);
    }

    /**
     * Receives FILTER_WEEK, FILTER_MONTH or FILTER_QUARTER after the buttons have already been
     * restyled.
     */
    public interface OnFilterListener {
        void onFilterSelected(int filter);
    }

    public interface OnTradingRecordListener {
        void onTradingRecordClick();
    }

    public interface OnLimitModifyListener {
        void onLimitModifyClick();
    }

    public interface OnBalanceRechargeListener {
        void onRechargeClick();
    }

    public interface OnBalanceWithdrawalListener {
        void onWithdrawalClick();
    }
}
