/*
 * Shows the cashier page header with shop name, payable amount and a mm:ss countdown of the time
 * left to pay. setPayLeftTime either starts a CountDownTimer that writes the remaining time into
 * both time views every second, or shows the timeout dialog at once when no time is left. When the
 * timer runs out, checkPayStatus queries the order through CashierCheckPayTask. It then either
 * reports success to the presenter or cancels the countdown and shows the timeout dialog.
 * setCashierPayPresenter must be called before the timer can finish, because checkPayStatus reads
 * the presenter without a null check; without setActivity the dialog is skipped.
 */
package com.rallavik.order.view;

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

import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CashierCheckPayModel;

import gpt.CashierCheckPayTask;
import gpt.CashierPayPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CashierHeaderView extends LinearLayout {

    /**
     * Two alternative headers: headerV1 carries shop name and price and is shown when a shop name
     * is set, headerV2 otherwise. Each has its own time view, so every time update writes both.
     */
    private LinearLayout headerV1;
    private TextView leftTimeView;
    private TextView shopNameView;
    private TextView payPriceView;
    private RelativeLayout headerV2;
    private TextView leftTimeView2;

    // 支付流程信息
    private CashierPayPresenter cashierPayPresenter;
    /**
     * Used to show the timeout dialog, to build the status check task and to route home; it is
     * finished when the dialog button is pressed.
     */
    private Activity activity;

    // 支付倒数计时信息
    private long payLeftMillis = -1;
    /**
     * Current timer, kept so cancelCountDown can stop it. The field above holds the last tick's
     * milliseconds; it starts at -1 and is forced to 0 by cancelCountDown.
     */
    private CountDownTimer countDownTimer;

    public CashierHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public CashierHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_cashier_header, this);
        headerV1 = (LinearLayout) findViewById(OrderResources.Id.header_v1);
        leftTimeView = (TextView) findViewById(OrderResources.Id.cashier_left_time);
        shopNameView = (TextView) findViewById(OrderResources.Id.cashier_shop_name);
        payPriceView = (TextView) findViewById(OrderResources.Id.cashier_pay_price);

        headerV2 = (RelativeLayout) findViewById(OrderResources.Id.header_v2);
        leftTimeView2 = (TextView) findViewById(OrderResources.Id.cashier_left_time2);
    }

    /**
     * 设置支付剩余时间
     * @param remainSecond
     */
    public void setPayLeftTime(int remainSecond) {
        // Zero or a negative count means the pay window is already over, so no timer is started.
        if (remainSecond <= 0) {
            showTimeoutDialog();
        } else {
            startCountDown(remainSecond);
        }
    }

    /**
     * 根据有无店铺信息显示不同样式
     * @param shopName
     */
    public void setShopName(String shopName) {
        // An empty or null name selects headerV2 and clears any earlier name text.
        boolean hasShopInfo = shopNameView != null && !TextUtils.isEmpty(shopName);
        switchHeaderLayout(hasShopInfo);
        shopNameView.setText(hasShopInfo ? shopName: null);
    }

    private void switchHeaderLayout(boolean hasShopInfo) {
        headerV1.setVisibility(hasShopInfo ? View.VISIBLE : View.GONE);
        headerV2.setVisibility(hasShopInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置支付金额
     * @param price
     */
    public void setPayPrice(String price) {
        if (payPriceView != null && !TextUtils.isEmpty(price)) {
            // The amount is drawn at 30dp and the 元 suffix at 12dp, with the true flag making the
            // sizes dip; for example "23.5" shows as a large 23.5 followed by a small 元. An empty
            // price leaves the old text untouched.
            Spanny spanny = new Spanny()
                    .append(price, new AbsoluteSizeSpan(30, true))
                    .append("元", new AbsoluteSizeSpan(12, true));
            payPriceView.setText(spanny);
        }
    }

    public void showTimeoutDialog() {
        try {
            // formatTime(0) yields "00:00", so both time views read zero whenever the dialog path
            // runs.
            String time = formatTime(0);
            leftTimeView.setText(time);
            leftTimeView2.setText(time);
            if (activity != null) {
                Bundle defaultParams = CustomDialog.getDefaultParams();
                defaultParams.putString("infoText", "您在15分钟内未完成支付，订单已取消");
                defaultParams.putString("leftText", "知道了");
                final CustomDialog dialog = new CustomDialog(activity, defaultParams);
                dialog.attach(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goes to the home page through the router, closes the cashier activity
                        // and then dismisses the dialog.
                        Router.obtain("home").context((Context) activity).action("home").build().call();
                        activity.finish();
                        dialog.dismiss();
                    }
                });
                dialog.setCancelabe(false);
                dialog.show();
                StatUtils.sendStatistic("owncashier.na.nolefttimelv", "show");
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    private void startCountDown(int remainSecond) {
        try {
            // Ticks every second. For 900 seconds the timer runs 900000 ms, and the first tick,
            // fired right at start, shows 15:00 or 14:59 depending on timing.
            countDownTimer = new CountDownTimer(remainSecond * 1000, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    payLeftMillis = millisUntilFinished;
                    String str = formatTime(payLeftMillis);
                    leftTimeView.setText(str);
                    leftTimeView2.setText(str);
                }

                @Override public void onFinish() {
                    // Expiry does not show the dialog directly; the server is asked first, and the
                    // dialog appears only if the order is unpaid or the query fails.
                    checkPayStatus();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Cancelling here also sets payLeftMillis to 0, so isTimeUp reports true after a
            // failed start.
            cancelCountDown();
        }
    }

    public void cancelCountDown() {
        try {
            // Zeroed before the cancel so isTimeUp is true after any call, even when no timer was
            // ever created.
            payLeftMillis = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String formatTime(long millis) {
        String format = "";
        try {
            // A fresh formatter is made per call, in UTC so the millis read as a duration: 125000
            // ms gives "02:05". Minutes wrap at 60, so 3600000 ms gives "00:00". Any exception
            // returns the empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            format = sdf.format(new Date(millis));
        } catch (Exception ignored) {
        }
        return format;
    }

    public boolean isTimeUp() {
        // True only after cancelCountDown; -1 before the first tick and the last tick value after
        // a natural finish both count as not up.
        return payLeftMillis == 0;
    }

    public void setOnCloseClickListener(OnClickListener onClickListener) {
        // The close and cancel buttons share one listener.
        findViewById(OrderResources.Id.btn_close).setOnClickListener(onClickListener);
        findViewById(OrderResources.Id.btn_cancel).setOnClickListener(onClickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCashierPayPresenter(CashierPayPresenter cashierPayPresenter) {
        this.cashierPayPresenter = cashierPayPresenter;
    }

    public void checkPayStatus() {
        // Without an order id there is nothing to query, so the order is treated as timed out.
        if (TextUtils.isEmpty(cashierPayPresenter.getOrderId())) {
            cancelCountDown();
            showTimeoutDialog();
            return;
        }

        CashierCheckPayTask cashierCheckPayTask = new CashierCheckPayTask(activity, cashierPayPresenter.getOrderId());
        TasksRepository.getInstance().buildTask(cashierCheckPayTask).activateTask(
                new OnSubscriberListener() {
                    @Override public void onSuccess(Object o) {
                        handlePayResult((CashierCheckPayModel) o);
                    }

                    @Override public void onStart() {
                    }

                    @Override public void onFinish() {
                    }

                    public void handlePayResult(CashierCheckPayModel model) {
                        // Only a response with errorNo "0" and a non-null result is acted on; any
                        // other response leaves the finished timer as it is and shows no dialog.
                        if (model != null && "0".equals(model.getErrorNo()) && model.getResult() != null) {
                            if (model.isSuccess()) {
                                cashierPayPresenter.onPaySuccess();
                            } else {
                                cancelCountDown();
                                showTimeoutDialog();
                            }
                        }
                    }

                    // A failed query is handled the same way as an unpaid order.
                    @Override public void onFailure(Throwable e) {
                        cancelCountDown();
                        showTimeoutDialog();
                    }
                });
    }
}
