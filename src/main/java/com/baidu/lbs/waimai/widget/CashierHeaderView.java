/*
 * Shows a payment countdown in one of two header layouts: a full one with shop name and styled
 * price, or a compact one. setPayLeftTime either shows the timeout dialog at once or starts a
 * one-second CountDownTimer that writes mm:ss into both time views. When the timer finishes,
 * checkPay asks the server about the presenter's order id. A paid result goes to the presenter; a
 * failed request or an unpaid result stops the countdown and shows the timeout dialog. setActivity
 * and setCashierPayPresenter must be called first, because checkPay dereferences the presenter and
 * the dialog needs the activity.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.cashier.CashierPresenter;
import com.baidu.lbs.waimai.model.CashierCheckPayModel;
import com.baidu.lbs.waimai.net.http.task.json.CashierCheckPayTask;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;

import gpt.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CashierHeaderView extends LinearLayout {

    private LinearLayout headerVersion1Layout;
    private TextView leftTimeView;
    private TextView shopNameView;
    private TextView payPriceView;

    private RelativeLayout headerVersion2Layout;
    private TextView leftTimeCompactView;

    private CashierPresenter cashierPayPresenter;
    private Activity activity;

    private CountDownTimer countDownTimer;

    // remaining millis of the countdown; -1 before it starts, 0 once it is stopped
    private long payLeftTime = -1;

    public CashierHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public CashierHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.waimai_cashier_header, this);

        headerVersion1Layout = (LinearLayout) findViewById(R.id.header_v1);
        leftTimeView = (TextView) findViewById(R.id.cashier_left_time);
        shopNameView = (TextView) findViewById(R.id.cashier_shop_name);
        payPriceView = (TextView) findViewById(R.id.cashier_pay_price);

        headerVersion2Layout = (RelativeLayout) findViewById(R.id.header_v2);
        leftTimeCompactView = (TextView) findViewById(R.id.cashier_left_time2);
    }

    /**
     * Zero or negative input skips the timer entirely, so the expired state appears without any
     * server check.
     */
    public void setPayLeftTime(int leftSeconds) {
        if (leftSeconds <= 0) {
            showTimeoutAlert();
        } else {
            startCountDown(leftSeconds);
        }
    }

    public void switchHeaderVersion(String shopName) {

        // Shop name empty or null selects the compact layout, whose only content is the time view.
        boolean isVersion1Visible = shopNameView != null && !TextUtils.isEmpty(shopName);
        setHeaderVersionVisible(isVersion1Visible);

        // Clearing the name keeps stale text out of the hidden full layout.
        if (!isVersion1Visible) shopName = null;
        shopNameView.setText(shopName);
    }

    private void setHeaderVersionVisible(boolean isVersion1Visible) {

        headerVersion1Layout.setVisibility(isVersion1Visible ? VISIBLE : GONE);
        headerVersion2Layout.setVisibility(isVersion1Visible ? GONE : VISIBLE);
    }

    public void setPayPrice(String payPrice) {

        // An empty price leaves whatever text the view already had.
        if (payPriceView != null && !TextUtils.isEmpty(payPrice)) {

            // 金额，加大显示
            StyledTextBuilder priceText = new StyledTextBuilder()
                    .append(payPrice, new AbsoluteSizeSpan(30, true))
                    .append("元", new AbsoluteSizeSpan(12, true));
            payPriceView.setText(priceText);
        }
    }

    public void showTimeoutAlert() {
        try {
            // Both time views are forced to "00:00" so the visible layout agrees with the dialog.
            String timeText = formatMMss(0);
            leftTimeView.setText(timeText);
            leftTimeCompactView.setText(timeText);
            // Without an activity only the time text changes and no dialog or statistic is sent.
            if (activity != null) {

                final Bundle args = ConfirmDialog.createBundle();
                args.putString("infoText", "您在15分钟内未完成支付，订单已取消");
                args.putString("leftText", "知道了");

                // The dialog cannot be dismissed by back; its single button goes home, finishes
                // the activity and then closes itself.
                final ConfirmDialog dialog = new ConfirmDialog(activity, args);
                dialog.setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeFragment.toHome(activity);
                        activity.finish();
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                StatUtils.sendStatistic("owncashier.na.nolefttimelv", "show");
            }
        } catch (Exception e) { ErrorLogger.log(e); }
    }

    private void startCountDown(int leftSeconds) {
        try {


            // For example, 900 seconds becomes 900000 ms, and the first tick right after start
            // shows "15:00".
            countDownTimer = new CountDownTimer(leftSeconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Each tick records the remaining millis so hasPayTimeout can later
                    // distinguish running from stopped.
                    payLeftTime = millisUntilFinished;
                    String timeText = formatMMss(millisUntilFinished);
                    leftTimeView.setText(timeText);
                    leftTimeCompactView.setText(timeText);
                }

                @Override
                public void onFinish() {
                    // 倒计时结束时，查询支付结果
                    checkPay();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            ErrorLogger.log(e);
            // On a construction or start failure the view is put into the stopped state so
            // hasPayTimeout reports true.
            stopCountDown();
        }
    }

    public void stopCountDown() {
        try {
            // The flag is set even when no timer exists, so calling this before any countdown also
            // marks the pay time as over.
            payLeftTime = 0;
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
        } catch (Exception e) { ErrorLogger.log(e); }

    }

    /**
     * The millis are formatted as an instant in UTC, so minutes and seconds equal the elapsed
     * span, e.g. 65000 gives "01:05"; any formatting exception yields an empty string.
     */
    public static String formatMMss(long millis) {
        String formattedTime = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedTime = dateFormat.format(new Date(millis));
        } catch (Exception e) {
        }
        return formattedTime;
    }

    /**
     * @return True once the pay countdown has been stopped
     */
    public boolean hasPayTimeout() {
        return payLeftTime == 0;
    }

    public void setOnCloseClickListener(OnClickListener clickListener) {
        // The same listener is attached to both the close and cancel buttons, so the caller cannot
        // tell them apart except through the View passed in.
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
    }

    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    public void setCashierPayPresenter(CashierPresenter cashierPayPresenter) {
        this.cashierPayPresenter = cashierPayPresenter;
    }

    public void checkPay() {

        // With no order id there is nothing to query, so the timeout path runs without a network
        // call.
        if (TextUtils.isEmpty(cashierPayPresenter.getOrderId())){
            stopCountDown();
            showTimeoutAlert();
            return;
        }
        CashierCheckPayTask checkPayTask = new CashierCheckPayTask(activity, cashierPayPresenter.getOrderId());
        TasksRepository.getInstance().buildTask(checkPayTask).activateTask(new OnSubscriberListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                // The cast assumes CashierCheckPayTask delivers a CashierCheckPayModel.
                handleCheckPayResult((CashierCheckPayModel) o);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable error) {
                stopCountDown();
                showTimeoutAlert();
            }

            public void handleCheckPayResult(CashierCheckPayModel cashierCheckPayModel) {

                // A response with a nonzero error number or no result is ignored; the countdown
                // has already finished, so the view stays at its last tick without a dialog.
                if (cashierCheckPayModel == null
                        || !"0".equals(cashierCheckPayModel.getErrorNo())
                        || cashierCheckPayModel.getResult() == null) {
                    return;
                }

                if (cashierCheckPayModel.isSuccess()) {
                    cashierPayPresenter.onPaySuccess();
                } else {
                    stopCountDown();
                    showTimeoutAlert();
                }
            }
        });
    }

}
