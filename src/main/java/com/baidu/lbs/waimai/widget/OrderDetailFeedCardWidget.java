/*
 * Renders the order-status card on the order detail page as the view half of an MVP pair: the
 * presenter decides what to show and calls back into the show, hide and countdown methods.
 * setOrderDetailFeedCard passes the order data to the presenter, and createPresenter supplies an
 * OrderDetailFeedCardPresenter. Taps on the status text or the feed area hand an ORDERCHANGE
 * MessageEvent to EventBus. Taps on the rider name, photo or dashang icon open the URL stored in
 * their tags, and the call button goes back to the presenter. The presenter's onDetach runs when
 * the widget leaves the window.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HighLightInfo;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.NumberTextView;

import de.greenrobot.event.EventBus;
import com.rallavik.router.web.WebRouter;

import gpt.ErrorLogger;
import gpt.OrderDetailFeedCardPresenter;
import gpt.OrderDetailFeedCardView;

import java.util.Locale;

/**
 * 订单详情页 装载订单状态，订单倒计时，通过路由跳转至相关页面的入口。
 */
public class OrderDetailFeedCardWidget extends MVPLinearLayout<OrderDetailFeedCardView, OrderDetailFeedCardPresenter> implements View.OnClickListener,
        OrderDetailFeedCardView {
    /**
     * showNomealTip compares the tip name against this text to decide whether to send the extra
     * customer-service statistic.
     */
    public final static String ONLINE_SERVICE_JOIN = "申请客服介入";
    public final static String NOT_DELIVERED = "尚未送达？";
    private TextView orderState;
    private TextView discountInfo;
    private TextView orderMsg;
    private NumberTextView arriveTime;
    private TextView overtime;
    private LinearLayout countdownBar;
    private TextView countdown;
    private TextView nomealTip;
    private LinearLayout feedLayout;
    private RelativeLayout riderInfo;
    private TextView riderName;
    private ImageView dashangIcon;
    private ImageView callRiderBtn;
    private AnyShapeImageView senderImg;
    private DynamicLayoutFilterButton buttonLayout;
    private TextView bdSendIcon;
    private Context context;

    public OrderDetailFeedCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public OrderDetailFeedCardWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.order_datil_feedcard, this);
        discountInfo = (TextView) findViewById(R.id.discount_info);
        orderState = (TextView) findViewById(R.id.order_detail_sendinfo_orderstate);
        orderMsg = (TextView) findViewById(R.id.order_detail_sendinfo_ordermsg);
        feedLayout = (LinearLayout) findViewById(R.id.order_detail_sendinfo_feed);
        arriveTime = (NumberTextView) findViewById(R.id.order_detail_sendinfo_time);
        bdSendIcon = (TextView) findViewById(R.id.order_detail_sendinfo_bdsendicon);
        overtime = (TextView) findViewById(R.id.order_detail_sendinfo_overtime);
        countdownBar = (LinearLayout) findViewById(R.id.order_detail_countdown_bar);
        countdown = (TextView) findViewById(R.id.order_detail_countdown);
        nomealTip = (TextView) findViewById(R.id.nomeal_tip);
        buttonLayout = (DynamicLayoutFilterButton) findViewById(R.id.button_layout);
        riderInfo = (RelativeLayout) findViewById(R.id.order_detail_rider_info);
        riderName = (TextView) findViewById(R.id.orderdetail_rider_name);
        dashangIcon = (ImageView) findViewById(R.id.orderdetail_dashang);
        callRiderBtn = (ImageView) findViewById(R.id.call_rider);
        senderImg = (AnyShapeImageView) findViewById(R.id.orderdetail_sender_img);
        // Only these two views get the listener here. The rider views and the call button are
        // registered in showRiderInfo, so their onClick cases fire only after that call.
        orderState.setOnClickListener(this);
        feedLayout.setOnClickListener(this);

    }

    public void setOrderDetailFeedCard(OrderModel.OrderDetailData orderDetail) {
        mPresenter.setOrderDetail(orderDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_sendinfo_orderstate:
            case R.id.order_detail_sendinfo_feed:
                // Sends an event with empty text and type ORDERCHANGE through EventBus.a().d for
                // whatever subscribes to order changes.
                EventBus.a().d(new MessageEvent("", MessageEvent.Type.ORDERCHANGE));
                break;
            case R.id.orderdetail_rider_name:
            case R.id.orderdetail_sender_img:
            case R.id.orderdetail_dashang:
                // The URL is the riderUrl tag set in showRiderInfo. The statistic is recorded on
                // every tap, but navigation happens only when the URL is non-empty.
                String url = (String) v.getTag();
                StatUtils.sendStatistic("orderdetailpg.knightbtn", "click");

                if (!TextUtils.isEmpty(url)) {
                    WebRouter.open(url, getContext());
                }
                break;
            case R.id.call_rider:
                mPresenter.callRider();
                StatUtils.sendStatistic("orderdetail.middlecallriderbtn", "click");
                break;
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Ticks of zero or less change nothing, so the bar stays as it was until onHideCountDown
        // or hideAllBarInfos hides it. formatCountdown catches its own errors, so this catch
        // covers only the view calls.
        if (millisUntilFinished > 0) {
            try {
                countdownBar.setVisibility(VISIBLE);
                countdown.setText(formatCountdown(millisUntilFinished));
            } catch (Exception e) {
                countdownBar.setVisibility(GONE);
            }
        }
    }

    /**
     * The milliseconds are formatted as total minutes and seconds, independent of the time zone.
     * 90,000 ms gives "01:30" and 3,900,000 ms gives "65:00". An empty string is returned if
     * formatting fails.
     */
    private String formatCountdown(long remainingTime) {
        String timeString = "";
        try {
            timeString = String.format(Locale.US, "%02d:%02d", remainingTime / 60000, (remainingTime / 1000) % 60);
        } catch (Exception e) {
        }
        return timeString;
    }

    @Override
    public void onHideCountDown() {
        countdownBar.setVisibility(GONE);
    }

    @Override
    public void showDiscountInfo(String content) {
        discountInfo.setText(content);
        discountInfo.setVisibility(VISIBLE);
    }

    @Override
    public void showNomealTip(final String url, final boolean isBaiduLogistic, final String name) {
        // An empty URL hides the tip entirely. Otherwise the tip shows name and, when tapped,
        // opens the URL; name must be non-null here because the click handler calls name.equals on
        // it.
        if (!TextUtils.isEmpty(url)) {
            nomealTip.setText(name);
            nomealTip.setVisibility(VISIBLE);
            nomealTip.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The logistics flag picks which of the two click statistics is sent.
                    if (isBaiduLogistic) {
                        StatUtils.sendStatistic("orderdetail.baidureceivedmealbtn", "click");
                    } else {
                        StatUtils.sendStatistic("orderdetail.zireceivedmealbtn", "click");
                    }

                    // The customer-service statistic is added only for the ONLINE_SERVICE_JOIN tip
                    // when the presenter reports the service available. The URL opens in every
                    // case.
                    if (name.equals(ONLINE_SERVICE_JOIN)) {
                        if (mPresenter.isCustomerServiceAvailable()) {
                            StatUtils.sendStatistic("orderdetail.customerservicebtn", "click");
                        }
                    }
                    WebRouter.open(url, context);

                }
            });
        } else {
            nomealTip.setVisibility(GONE);
        }
    }



    @Override
    public void showFeedCardMsg(String content) {
        orderState.setText(content);
    }

    @Override
    public void showFeedCardPrompt(String msg) {
        orderMsg.setVisibility(VISIBLE);
        orderMsg.setText(msg);
    }

    @Override
    public void hideFeedCardPrompt() {
        orderMsg.setVisibility(GONE);
    }

    @Override
    public void hideAllBarInfos() {
        // Hides all three time displays: countdown, overtime and arrival time. showCountdownOnly
        // is the counterpart that leaves just the countdown bar visible.
        countdownBar.setVisibility(GONE);
        overtime.setVisibility(GONE);
        arriveTime.setVisibility(GONE);
    }

    @Override
    public void hideOverTime() {
        overtime.setVisibility(GONE);
    }

    @Override
    public void showCountdownOnly() {
        // Overtime and arrival time are hidden so that only the countdown remains. onCountDownTick
        // fills in the text.
        overtime.setVisibility(GONE);
        countdownBar.setVisibility(VISIBLE);
        arriveTime.setVisibility(GONE);
    }

    @Override
    public void showOvertime(String overtimeMsg) {
        overtime.setVisibility(VISIBLE);
        overtime.setText(overtimeMsg);
    }

    @Override
    public void setArriveTime(HighLightInfo arrTimeInfo) {
        // A null info object or empty text hides the arrival time. Otherwise the text comes from
        // getStyle with the order_detail_send_time style.
        if (arrTimeInfo != null && !TextUtils.isEmpty(arrTimeInfo.getText())) {
            arriveTime.setText(arrTimeInfo.getStyle(getContext(), R.style.order_detail_send_time));
            arriveTime.setVisibility(VISIBLE);
        } else {
            arriveTime.setVisibility(GONE);
        }
    }

    @Override
    protected OrderDetailFeedCardPresenter createPresenter() {
        return new OrderDetailFeedCardPresenter();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is notified before the view's own detach handling runs.
        mPresenter.onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    public void showRiderInfo(String name, String picUrl, String riderUrl, String dashangText, String LogisticsName, String riderPhone) {
        riderInfo.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(picUrl, senderImg);
        riderName.setText(name);

        // dashangText only decides whether the icon is visible; its content is not displayed.
        if (!TextUtils.isEmpty(dashangText)) {
            dashangIcon.setVisibility(View.VISIBLE);
        } else {
            dashangIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(LogisticsName)) {
            bdSendIcon.setText(LogisticsName);
            bdSendIcon.setVisibility(View.VISIBLE);
        } else {
            bdSendIcon.setVisibility(View.GONE);
        }

        // The same riderUrl is stored on all three views and read back by onClick, so tapping any
        // of them opens the same page.
        dashangIcon.setTag(riderUrl);
        senderImg.setTag(riderUrl);
        riderName.setTag(riderUrl);
        dashangIcon.setOnClickListener(this);
        senderImg.setOnClickListener(this);
        riderName.setOnClickListener(this);

        // Without a phone number the button becomes INVISIBLE, not GONE, so it keeps its space in
        // the layout. The "show" statistic is sent on every call that has a phone number.
        if (!TextUtils.isEmpty(riderPhone)) {
            callRiderBtn.setVisibility(View.VISIBLE);
            callRiderBtn.setOnClickListener(this);
            StatUtils.sendStatistic("orderdetail.middlecallrider", "show");
        } else {
            callRiderBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideRiderInfo() {
        riderInfo.setVisibility(View.GONE);
    }

    @Override
    public void addOperateButton(OrderModel.OrderDetailData orderDetailData) {
        // Hands the whole order to the button layout together with the argument 2.
        buttonLayout.setOrderDetailLayout(orderDetailData, 2);
    }

    @Override
    public void highLightStatusText(int color) {
        // A failure while setting the colour is logged rather than thrown.
        try {
            orderState.setTextColor(color);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
