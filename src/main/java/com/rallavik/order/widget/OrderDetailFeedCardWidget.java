/*
 * Renders the order-detail status card: state text, prompt banner, countdown, arrival time,
 * punctual-arrival entry, no-meal tip, rider block and action buttons. Constructors inflate the
 * layout and cache every child view once in initViews. The card takes its order through
 * setOrderDetailFeedCard, which hands it to the presenter. The view-interface methods below then
 * show, hide or fill each section. Clicks on the rider views and the state line all go through one
 * onClick that dispatches on view id. Rider links travel as view tags set in showRiderInfo.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.HighLightInfo;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.DynamicLayoutFilterButton;
import com.rallavik.order.view.OrderDetailFeedCardView;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;
import gpt.OrderDetailFeedCardPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 订单状态更新提示模块
 */
public class OrderDetailFeedCardWidget extends MVPLinearLayout implements View.OnClickListener, OrderDetailFeedCardView {

    public static final String labelText = "申请客服介入";

    public static final String hintText = "尚未送达？";

    private LinearLayout feedLayout;
    private TextView orderStateText;

    private LinearLayout promptLayout;
    private SimpleDraweeView promptIcon;

    private TextView logisticsTagText;
    private NumberTextView sendTimeText;

    //准点模块
    private LinearLayout starServiceLayout;
    private TextView overtimeDescText;

    private LinearLayout countdownBar;
    private TextView countdownText, orderMsgText;
    private TextView nomealTipText;

    private RelativeLayout riderInfoLayout;
    private TextView riderNameText;
    private ImageView dashangImage;
    private ImageView callRiderButton;
    private AnyShapeImageView senderImage;
    private ImageView senderStarImage;
    private DynamicLayoutFilterButton buttonLayout;
    /**
     * Kept so the no-meal tip listener can open its URL without asking the view for its context at
     * click time.
     */
    private Context context;

    /**
     * Compared with the order's logistics text in showRiderInfo to choose between the two tag
     * styles in applySpecialDelivery.
     */
    private static final String specialDeliveryText = "蜂鸟专送";

    /**
     * Both constructors must run initViews right after super, because every other method uses the
     * cached child views and would fail on null fields otherwise.
     */
    public OrderDetailFeedCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailFeedCardWidget(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Delegates to the protected factory below so a subclass can supply its own presenter; the
     * later casts of mPresenter to OrderDetailFeedCardPresenter depend on that factory's return
     * type.
     */
    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createFeedCardPresenter();
    }

    /**
     * Binds each child view once. Only the state text and feed row get click listeners here; the
     * rider views get theirs in showRiderInfo, and the prompt, tip and punctual entries get their
     * own listeners when shown. The UTVisualEvent calls attach a fixed event name to each tracked
     * view.
     */
    private void initViews(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children to this layout, which is why the
        // findViewById calls below can find them.
        inflate(context, OrderResources.Layout.order_datil_feedcard, this);
        orderStateText = (TextView) findViewById(OrderResources.Id.order_detail_sendinfo_orderstate);
        orderMsgText = (TextView) findViewById(OrderResources.Id.order_detail_sendinfo_ordermsg);
        promptIcon = (SimpleDraweeView) findViewById(OrderResources.Id.prompt_icon);
        promptLayout = (LinearLayout) findViewById(OrderResources.Id.prompt_layout);
        feedLayout = (LinearLayout) findViewById(OrderResources.Id.order_detail_sendinfo_feed);
        sendTimeText = (NumberTextView) findViewById(OrderResources.Id.order_detail_sendinfo_time);
        logisticsTagText = (TextView) findViewById(OrderResources.Id.order_detail_sendinfo_bdsendicon);

        //准点入口
        starServiceLayout = (LinearLayout) findViewById(OrderResources.Id.star_service_layout);
        UTVisualEvent.setViewVisualEvent(starServiceLayout, "Button_OvertimePayment");
        overtimeDescText = (TextView) findViewById(OrderResources.Id.overtime_desc);

        countdownBar = (LinearLayout) findViewById(OrderResources.Id.order_detail_countdown_bar);
        countdownText = (TextView) findViewById(OrderResources.Id.order_detail_countdown);
        nomealTipText = (TextView) findViewById(OrderResources.Id.nomeal_tip);
        UTVisualEvent.setViewVisualEvent(nomealTipText, "Button_NotServed");
        buttonLayout = (DynamicLayoutFilterButton) findViewById(OrderResources.Id.button_layout);
        riderInfoLayout = (RelativeLayout) findViewById(OrderResources.Id.order_detail_rider_info);
        riderNameText = (TextView) findViewById(OrderResources.Id.orderdetail_rider_name);
        UTVisualEvent.setViewVisualEvent(riderNameText, "Button_KnightHomepage03");
        dashangImage = (ImageView) findViewById(OrderResources.Id.orderdetail_dashang);
        UTVisualEvent.setViewVisualEvent(dashangImage, "Button_KnightReward");
        callRiderButton = (ImageView) findViewById(OrderResources.Id.call_rider);
        UTVisualEvent.setViewVisualEvent(callRiderButton, "Button_KnightPhone");
        senderImage = (AnyShapeImageView) findViewById(OrderResources.Id.orderdetail_sender_img);
        UTVisualEvent.setViewVisualEvent(senderImage, "Button_KnightHomepage01");
        senderStarImage = (ImageView) findViewById(OrderResources.Id.order_detail_sender_star_img);
        UTVisualEvent.setViewVisualEvent(senderStarImage, "Button_KnightHomepage02");
        orderStateText.setOnClickListener(this);
        feedLayout.setOnClickListener(this);
    }

    /**
     * Forwards the order to the presenter; this widget does not read the order here itself.
     */
    public void setOrderDetailFeedCard(OrderModel.OrderDetailData order){
        ( (OrderDetailFeedCardPresenter)mPresenter ).setOrderDetail( order );
    }


    /**
     * Routes by view id, so one listener serves the state line, feed row, rider views and call
     * button. Unknown ids fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == OrderResources.Id.order_detail_sendinfo_feed || v.getId() == OrderResources.Id.order_detail_sendinfo_orderstate) {
            // Tapping the state line or feed row broadcasts an ORDERCHANGE event with an empty
            // payload for any EventBus subscriber to handle.
            EventBus.getDefault().post( new MessageEvent("", MessageEvent.Type.ORDERCHANGE));
        } else if(v.getId() == OrderResources.Id.orderdetail_sender_img || v.getId() == OrderResources.Id.order_detail_sender_star_img
                || v.getId() == OrderResources.Id.orderdetail_rider_name || v.getId() == OrderResources.Id.orderdetail_dashang){
            // The tag is the rider link from showRiderInfo, or "" when the order has no dashang
            // text; an empty tag means the tap does nothing and sends no statistic.
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                StatUtils.sendStatistic("orderdetailpg.knightbtn", "click");
                WebRouter.openUrl(url, this.getContext());
            }

        }  else if (v.getId() == OrderResources.Id.call_rider) {
            ((OrderDetailFeedCardPresenter) mPresenter).callRider();
            // Sent after the presenter has handled the call request.
            StatUtils.sendStatistic("orderdetail.middlecallriderbtn", "click");
        }
    }

    /**
     * Only positive values change the bar; zero or negative leaves its visibility as it was, so
     * callers hide it with hideCountdown. If formatting or setting the text throws, the bar is
     * hidden instead of showing a stale value.
     */
    @Override
    public void showCountdown( long countDownTime ){

        if( countDownTime > 0 ){
            try{
                countdownBar.setVisibility( VISIBLE );
                countdownText.setText( formatCountdown( countDownTime ));
            }
            catch ( Exception e ){
                countdownBar.setVisibility( GONE );
            }
        }

    }

    /**
     * Treats the millisecond count as an instant after the epoch and prints only minutes and
     * seconds. For example, 125000 ms gives "02:05". Any exception yields "".
     */
    private String formatCountdown( long countDown ){
        String ret = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss" );
            // Using UTC makes the printed fields equal the duration itself; a zone with a
            // half-hour offset would otherwise add 30 minutes to the result.
            formatter.setTimeZone( TimeZone.getTimeZone( "UTC" ));
            ret = formatter.format( new Date( countDown ));
        }
        catch ( Exception e ){

        }

        return ret;
    }

    @Override
    public void hideCountdown(){
        countdownBar.setVisibility( GONE );
    }

    /**
     * An empty url hides the tip, and in that case the text is not updated. Otherwise the listener
     * captures url and the delivery flag, choosing one of two statistic keys before opening the
     * link.
     */
    @Override
    public void showNoMealTip( final String url, final boolean isPlatformDelivery, String text){
        if( !TextUtils.isEmpty( url )) {
            nomealTipText.setText(text);
            nomealTipText.setVisibility(VISIBLE);
            nomealTipText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlatformDelivery) {
                        StatUtils.sendStatistic("orderdetail.baidureceivedmealbtn", "click");
                    } else {
                        StatUtils.sendStatistic("orderdetail.zireceivedmealbtn", "click");
                    }
                    WebRouter.openUrl(url, context);
                }
            });
        }
        else{
            nomealTipText.setVisibility( GONE );
        }

    }

    @Override
    public void setOrderState(String stateText) {
        orderStateText.setText(stateText);
    }

    /**
     * Shows the banner and restyles it from info on each call. An empty icon hides the icon view,
     * an empty background clears the background, and an empty font colour falls back to the
     * black_33 resource colour.
     */
    @Override
    public void showPrompt(final OrderItemModel.PromptInfo info){
        promptLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(info.getIcon())){
            promptIcon.setVisibility(VISIBLE);
            FrescoUtils.displaySimpleDraweeView(info.getIcon(), promptIcon);
        }else{
            promptIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(info.getBackgroundcolor())){
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(info.getBackgroundcolor()));
            // GradientDrawable takes the radius in pixels, not dp.
            gd.setCornerRadius(4);
            promptLayout.setBackground(gd);
        }else{
            promptLayout.setBackground(null);
        }
        if (!TextUtils.isEmpty(info.getFontColor())){
            orderMsgText.setTextColor(Color.parseColor(info.getFontColor()));
        }else{
            orderMsgText.setTextColor(getResources().getColor(OrderResources.Colors.black_33));
        }

        // The message text is replaced only when highlight text exists; otherwise it keeps
        // whatever it showed before.
        if (info.getHighlightInfo() != null && !TextUtils.isEmpty(info.getHighlightInfo().getText())){
            HighLightInfo highlightInfo = info.getHighlightInfo();
            orderMsgText.setText(highlightInfo.getStyleWithMultipleLight(getContext(), OrderResources.Strings.order_detail_prompt_info));
        }

        // Replaces any earlier listener; the rule URL is read at tap time, and an empty one makes
        // the tap a no-op.
        promptLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getRuleUrl())){
                    WebRouter.startWebPage(getContext(),info.getRuleUrl());
                }
            }
        });
    }

    @Override
    public void hidePrompt() {
        promptLayout.setVisibility(GONE);
    }

    /**
     * Hides both the countdown bar and the arrival-time line together.
     */
    @Override
    public void hideDeliveryTimes() {
        countdownBar.setVisibility(GONE);
        sendTimeText.setVisibility(GONE);
    }

    @Override
    public void hidePunctualArrive() {
        starServiceLayout.setVisibility(GONE);
    }

    /**
     * Leaves only the countdown visible of the three time-related sections; the countdown text
     * itself is set separately by showCountdown.
     */
    @Override
    public void showCountdownOnly() {
        starServiceLayout.setVisibility(GONE);
        countdownBar.setVisibility(VISIBLE);
        sendTimeText.setVisibility(GONE);
    }

    @Override
    public void showPunctualArrive(final OrderItemModel.PunctualArriveInfo info) {
        starServiceLayout.setVisibility(VISIBLE);
        // The type name and description are joined with two spaces.
        overtimeDescText.setText(info.getTypeName() + "  " + info.getDesc());
        starServiceLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the rule page first, then sends the protocol-button statistic.
                        WebRouter.startWebPage(getContext(),info.getRuleUrl());
                        StatUtils.sendStatistic("orderdetailpg.protocolbtn", "click");
                    }
                });
    }

    @Override
    public void setArriveTime(HighLightInfo highLightInfo) {
        // Null info or empty text hides the arrival line rather than showing an empty label.
        if(highLightInfo != null  && !TextUtils.isEmpty(highLightInfo.getText())){
            sendTimeText.setText( highLightInfo.getStyle(getContext(), OrderResources.Strings.order_detail_send_time)  );
            sendTimeText.setVisibility(VISIBLE);
        }else{
            sendTimeText.setVisibility(GONE);
        }
    }

    /**
     * Overridable factory used by createPresenter.
     */
    protected OrderDetailFeedCardPresenter createFeedCardPresenter(){
        return new OrderDetailFeedCardPresenter();
    }

    /**
     * The presenter is detached before the superclass handles the detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        ( (OrderDetailFeedCardPresenter)mPresenter ).onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    public void showRiderInfo(OrderModel.OrderDetailData orderDetail ){
        // A null order or null rider leaves the whole block unchanged rather than hiding it;
        // hideRiderInfo does that.
        if (orderDetail != null && orderDetail.getRiderInfo() != null) {
            OrderModel.OrderDetailData.RiderInfo rider = orderDetail.getRiderInfo();
            final String riderName = rider.getDelivery_name();
            final String sendImg = rider.getPicture();
            final String link = rider.getUrl();
            final String dashang = rider.getDashang_text();
            final String deliveryImg = orderDetail.getFront_logistics_text();
            final String riderPhone = orderDetail.getPhone_info().getRider_phone();
            riderInfoLayout.setVisibility(VISIBLE);


            if (!TextUtils.isEmpty(sendImg)) {
                FrescoUtils.displayImage(sendImg,senderImage);
                // The star badge shows only when the picture is non-empty and getGjqs() is 1, and
                // it carries the same rider link. With an empty picture, neither the avatar nor
                // the star is touched.
                if(orderDetail.getUseRightsList() != null && orderDetail.getUseRightsList().getGjqs() == 1) {
                    senderStarImage.setVisibility(VISIBLE);
                    senderStarImage.setTag(link);
                    senderStarImage.setOnClickListener(this);
                }else{
                    senderStarImage.setVisibility(GONE);
                }
            }
            riderNameText.setText(riderName);
            // The link goes on the avatar, name and dashang views only when dashang text exists.
            // Otherwise their tags become "", so onClick ignores taps on them.
            if (!TextUtils.isEmpty(dashang)) {
                dashangImage.setVisibility(VISIBLE);
                StatUtils.sendStatistic("orderdetailpg.knighthongpao", "show");
                dashangImage.setTag(link);
                senderImage.setTag(link);
                riderNameText.setTag(link);
            } else {
                dashangImage.setVisibility(GONE);
                dashangImage.setTag("");
                senderImage.setTag("");
                riderNameText.setTag("");
            }
            if (!TextUtils.isEmpty(deliveryImg)) {
                logisticsTagText.setText(deliveryImg);
                logisticsTagText.setVisibility(VISIBLE);
                // An exact match with specialDeliveryText picks the special styling; any other
                // non-empty text gets the default styling.
                if (specialDeliveryText.equals(deliveryImg)) {
                    applySpecialDelivery(true);
                } else {
                    applySpecialDelivery(false);
                }
            } else {
                logisticsTagText.setVisibility(GONE);
            }

            // Listeners are always set; whether a tap navigates is decided in onClick from the
            // tag.
            dashangImage.setOnClickListener(this);
            senderImage.setOnClickListener(this);
            riderNameText.setOnClickListener(this);

            if (!TextUtils.isEmpty(riderPhone)) {
                callRiderButton.setVisibility(VISIBLE);
                callRiderButton.setOnClickListener(this);
                StatUtils.sendStatistic("orderdetail.middlecallrider", "show");
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space so the rest of the rider row
                // does not shift.
                callRiderButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the tag's text colour and background drawable as a pair, so the two always change
     * together.
     */
    private void applySpecialDelivery(boolean isSpecial) {
        if (logisticsTagText != null) {
            if (isSpecial) {
                logisticsTagText.setTextColor(Color.parseColor("#00A6FF"));
                logisticsTagText.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
            } else {
                logisticsTagText.setTextColor(Color.parseColor("#333333"));
                logisticsTagText.setBackground(getResources().getDrawable(OrderResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    @Override
    public void hideRiderInfo(){
        riderInfoLayout.setVisibility(GONE);
    }


    @Override
    public void updateButtons( OrderModel.OrderDetailData orderDetail) {
        // Rebuilds the action buttons from the order in order-detail mode.
        buttonLayout.setOrderDetailLayout(orderDetail, DynamicLayoutFilterButton.MODE_ORDER_DETAIL);
    }

    @Override
    public void setOrderStateColor(int color) {
        // Any exception while applying the colour is printed and swallowed, leaving the previous
        // colour in place.
        try {
            orderStateText.setTextColor(color);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }
}
