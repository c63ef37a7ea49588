/*
 * A cashier screen header that shows either the shop name with the amount to pay or an alternate
 * layout, plus a mm:ss payment countdown mirrored into two labels. A positive start time runs a
 * one-second CountDownTimer; when it ends, the view asks the network for the order's payment
 * status using the order id from the presenter. A paid result finishes the presenter, while an
 * unpaid or failed result ends in a dialog that can't be dismissed and whose button routes home
 * and finishes the activity. setActivity and setCashierPayPresenter must be called before the
 * countdown finishes, since the query and the dialog read both.
 */
package me.ele.star.order.view;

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

import app.network.CashierPresenter;
import app.network.CheckPayRequest;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import me.ele.star.order.model.CashierCheckPayModel;

public class CashierHeaderView extends LinearLayout {
    private Activity activity;
    private CashierPresenter cashierPayPresenter;
    private LinearLayout headerV1Layout;
    private TextView leftTimeText;
    private TextView shopNameText;
    private TextView payPriceText;
    private RelativeLayout headerV2Layout;
    private TextView leftTimeText2;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left as last reported by the timer; -1 until a tick arrives, and 0 once
     * cancelCountdown has run.
     */
    private long payLeftTime = -1;

    public CashierHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CashierHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_cashier_header, this);
        headerV1Layout = (LinearLayout) findViewById(OrderResources.IdRes2.header_v1);
        leftTimeText = (TextView) findViewById(OrderResources.IdRes2.cashier_left_time);
        shopNameText = (TextView) findViewById(OrderResources.IdRes2.cashier_shop_name);
        payPriceText = (TextView) findViewById(OrderResources.IdRes2.cashier_pay_price);
        headerV2Layout = (RelativeLayout) findViewById(OrderResources.IdRes2.header_v2);
        leftTimeText2 = (TextView) findViewById(OrderResources.IdRes2.cashier_left_time2);
    }

    public void setPayLeftTime(int seconds) {

        // Zero or negative means the time is already spent, so the timeout path runs without
        // starting a timer.
        if (seconds <= 0) {
            onPayTimeout();
        } else {
            startCountdown(seconds);
        }
    }

    public void setShopName(String name) {
        // A non-empty name selects the first header and shows the name; null or empty selects the
        // second header and clears the shop label.
        boolean valid = shopNameText != null && !TextUtils.isEmpty(name);
        toggleHeaderVisibility(valid);
        shopNameText.setText(valid ? name : null);
    }

    private void toggleHeaderVisibility(boolean v1) {
        headerV1Layout.setVisibility(v1 ? VISIBLE : GONE);
        headerV2Layout.setVisibility(v1 ? GONE : VISIBLE);
    }

    public void setPayPrice(String price) {
        if (payPriceText == null || TextUtils.isEmpty(price)) {
            return;
        }
        // The amount is drawn at 30dp and the unit suffix at 12dp, both in one text span; an empty
        // price leaves the previous text in place.
        SpanTextBuilder priceBuilder = new SpanTextBuilder()
                .append(price, new AbsoluteSizeSpan(30, true))
                .append("元", new AbsoluteSizeSpan(12, true));
        payPriceText.setText(priceBuilder);
    }


    public void onPayTimeout() {
        try {
            // Both labels are reset to "00:00" so whichever header is visible shows expiry.
            String leftTime = formatTime(0);
            leftTimeText.setText(leftTime);
            leftTimeText2.setText(leftTime);

            // Without an activity the dialog can't be built, so only the labels change.
            if (activity == null) {
                return;
            }

            final Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", "您在15分钟内未完成支付，订单已取消");
            bundle.putString("leftText", "知道了");
            final CommonDialog dialog = new CommonDialog(activity, bundle);
            dialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteBuilder.of("home").context(activity).path("home").build().call();
                    activity.finish();
                    dialog.dismiss();
                }
            });
            // The dialog can't be cancelled, so its button is the only way out, and that button
            // always leaves the screen.
            dialog.setCancelable(false);
            dialog.show();
            StatReporter2.sendStatistic("owncashier.na.nolefttimelv", "show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown(final int seconds) {
        try {
            // For example, 900 seconds becomes a 900000 ms timer ticking each 1000 ms.
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Stored so that isPayTimeUp and later calls can see how much time remained.
                    payLeftTime = millisUntilFinished;
                    // millisUntilFinished毫秒，millisUntilFinished / 1000秒
                    String timeText = formatTime(millisUntilFinished);
                    leftTimeText.setText(timeText);
                    leftTimeText2.setText(timeText);
                }

                @Override
                public void onFinish() {
                    queryPayStatus();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            cancelCountdown();
        }
    }

    public void cancelCountdown() {
        try {
            // Set before cancelling, so isPayTimeUp reports true even when no timer was ever
            // started.
            payLeftTime = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatTime(long millisLeft) {
        String formatted = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            // Formatting a duration as a date in UTC keeps the time zone offset out, so 125000 ms
            // gives "02:05"; whole hours are dropped, and 3725000 ms also gives "02:05". Any
            // formatting error yields an empty string.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatted = sdf.format(new Date(millisLeft));
        } catch (Exception e) {
        }
        return formatted;
    }

    public boolean isPayTimeUp() {
        // True only after cancelCountdown has run, or if a tick reported exactly 0; -1 means no
        // tick has been recorded yet.
        return payLeftTime == 0;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        findViewById(OrderResources.IdRes2.btn_close).setOnClickListener(listener);
        findViewById(OrderResources.IdRes2.btn_cancel).setOnClickListener(listener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCashierPayPresenter(CashierPresenter presenter) {
        this.cashierPayPresenter = presenter;
    }

    public void queryPayStatus() {
        // With no payment order id, there is nothing to check, so the countdown stops and the
        // timeout dialog shows without a request.
        if (TextUtils.isEmpty(cashierPayPresenter.getPayOrderId())) {
            this.cancelCountdown();
            this.onPayTimeout();
            return;
        }

        RequestDispatcherImpl.getInstance().withRequest(new CheckPayRequest(activity, cashierPayPresenter.getPayOrderId()))
                .removeCallback(new ResponseCallback2() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object checkPayModel) {
                        handleCheckPayModel((CashierCheckPayModel) checkPayModel);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        cancelCountdown();
                        onPayTimeout();
                    }

                    public void handleCheckPayModel(CashierCheckPayModel checkPayModel) {
                        // Only a response with error number "0" and a non-null result is acted on;
                        // a null model or any other error number changes nothing. A successful
                        // payment finishes the presenter, and any other outcome takes the timeout
                        // path.
                        if (checkPayModel != null && "0".equals(checkPayModel.getErrorNo())
                                && checkPayModel.getResult() != null) {
                            if (checkPayModel.isSuccess()) {
                                cashierPayPresenter.finish();
                            } else {
                                cancelCountdown();
                                onPayTimeout();
                            }
                        }
                    }
                });
    }
}
