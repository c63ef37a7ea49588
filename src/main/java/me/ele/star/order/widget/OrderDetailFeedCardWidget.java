/*
 * A compact order-detail card that inflates its own layout and shows a headline, an optional
 * subtitle row, a countdown and the rider's avatar. It creates an OrderDetailPresenter as its
 * presenter, and the OrderDetailView callbacks below are how that presenter updates the card.
 * setOrderDetailFeedCard must be called first: it builds the StatusMonitor that showSubOrder
 * reads, then passes the data to the presenter's renderOrder. showMessage, showTyingZsd and
 * showPunctualInfo share the subtitle row, so whichever runs last sets its text and click handler.
 * Countdown ticks are also passed to an optional map presenter, and detaching the view cancels the
 * presenter's countdown.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.OrderDetailPresenter;
import app.network.OrderViewContract;

import java.util.Locale;

import me.ele.star.order.OrderResources.DrawableRes2;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.OrderResources.ResStyle;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.model.HighLightInfo;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.OrderDetailView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

/**
 * The view fields are filled once by initView. They are public, so outside code may read or
 * replace them.
 */
public class OrderDetailFeedCardWidget extends MVPLinearLayout implements View.OnClickListener, OrderDetailView {
    public TextView mainTitleView;
    public TextView subTitleView;
    public View subTitleContainer;
    public TextView countdownView;
    public TextView countdownTipView;
    public SimpleDraweeView senderImage;
    public DynamicLayoutFilterButton layoutButton;
    /**
     * Null until setOrderDetailFeedCard runs, but showSubOrder calls it without a null check, so
     * order data must arrive through that method first.
     */
    public StatusMonitor statusMonitor;
    /**
     * Optional listener for countdown ticks. While it is null, setCountdown only updates the text.
     */
    public OrderViewContract mapPresenter;
    public Context context;

    public static final String CUSTOMER_SERVICE_LABEL = "申请客服介入";
    public static final String NOT_DELIVERED_LABEL = "尚未送达？";
    public static final String FENGNIAO_DELIVERY_LABEL = "蜂鸟专送";

    /**
     * Goes through createFeedPresenter so a subclass can supply its own presenter. The base
     * class's presenter field is later cast to OrderDetailPresenter, so any override must still
     * return that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return createFeedPresenter();
    }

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
        // Inflates the layout with this view as its parent, and every findViewById below depends
        // on that. Both constructors pass through here, so each instance looks up its views once.
        inflate(context, LayoutRes2.order_datil_feedcard, this);
        layoutButton = (DynamicLayoutFilterButton) findViewById(IdRes2.button_layout);
        senderImage = (SimpleDraweeView) findViewById(IdRes2.orderdetail_sender_img);
        mainTitleView = (TextView) findViewById(IdRes2.order_feed_main_title);
        countdownView = (TextView) findViewById(IdRes2.order_detail_countdown);
        // Loads the countdown font from the app assets again for every new widget. The font
        // applies only to the countdown digits.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinschrift_regular.otf");
        countdownView.setTypeface(tf);
        countdownTipView = (TextView) findViewById(IdRes2.order_detail_countdown_tip);
        subTitleContainer = findViewById(IdRes2.order_feed_sub_title_container);
        subTitleView = (TextView) findViewById(IdRes2.order_feed_sub_title);
    }

    public void setOrderDetailFeedCard(OrderModel.OrderDetailData data) {
        // The monitor has to exist before renderOrder, because the presenter's callbacks can reach
        // showSubOrder, which reads it.
        statusMonitor = new StatusMonitor(data);
        ((OrderDetailPresenter) presenter).renderOrder(data);
    }

    @Override
    public void onClick(View view) {
        // Only showSubOrder registers this listener, on the rider avatar. The avatar's tag then
        // holds either a route URL or "".
        if (view.getId() == IdRes2.orderdetail_sender_img) {
            String data = (String) view.getTag();
            // An empty tag means the rider had no tip text, so the tap does nothing and is not
            // logged.
            if (!TextUtils.isEmpty(data)) {
                StatReporter2.sendStatistic("orderdetailpg.knightavatar", "click");
                UrlRouter.route(data, getContext());
            }
        }
    }

    @Override
    public void setCountdown(long time) {
        // A time of zero or less leaves both countdown views exactly as they were.
        if (time > 0) {
            try {
                countdownTipView.setVisibility(VISIBLE);
                countdownView.setVisibility(VISIBLE);
                String string = formatTime(time);
                countdownView.setText(string);
                if (mapPresenter != null) {
                    // Passes the same remaining milliseconds on, so the map side stays in step
                    // with the text.
                    mapPresenter.onCountdownTick(time);
                }
            } catch (Exception e) {
                // If formatting or the map callback throws, the countdown is hidden rather than
                // left half-updated.
                hideDialogs();
            }
        }
    }

    /**
     * The value is printed as total minutes and seconds, independent of the time zone, so
     * 3,900,000 ms gives "65:00". A formatting failure yields "".
     */
    private String formatTime(long millis) {
        String strTimeday = "";
        try {
            // Minutes are not wrapped at 60, and seconds come from the remainder. For example,
            // 125,000 ms gives 2 minutes and 125 % 60 = 5 seconds, which prints "02:05". Locale.US
            // keeps the digits ASCII.
            strTimeday = String.format(Locale.US, "%02d:%02d", millis / 60000, (millis / 1000) % 60);
        } catch (Exception ex) {
        }
        return strTimeday;
    }

    @Override
    public void hideDialogs() {
        // The tip and the number are always hidden together, and setCountdown only ever shows them
        // together.
        countdownTipView.setVisibility(GONE);
        countdownView.setVisibility(GONE);
    }

    @Override
    public void showPrompt(String msg, boolean success, String title) {
    }

    @Override
    public void showOrderDetail(OrderModel.OrderDetailData data) {
        OrderItemModel.OrderFeedLast orderFeedLast = data.getOrder_feed_last();
        // A missing prompt, a missing highlight or empty highlight text hides the headline
        // completely.
        if (orderFeedLast.getPromptInfo() == null
                || orderFeedLast.getPromptInfo().getHighlightInfo() == null
                || TextUtils.isEmpty(orderFeedLast.getPromptInfo().getHighlightInfo().getText())) {
            //是否展示提示区域
            mainTitleView.setVisibility(GONE);
        } else {
            OrderItemModel.PromptInfo promptInfo = orderFeedLast.getPromptInfo();//判断，不空
            if (promptInfo.getHighlightInfo() != null && !TextUtils.isEmpty(promptInfo.getHighlightInfo().getText())) {
                HighLightInfo info = promptInfo.getHighlightInfo();
                // The headline text is built from the highlight info using the prompt-info style
                // resource.
                mainTitleView.setText(info.getStyleWithMultipleLight(getContext(), ResStyle.order_detail_prompt_info));
                mainTitleView.setVisibility(VISIBLE);
            } else {
                mainTitleView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        subTitleContainer.setVisibility(VISIBLE);
        subTitleView.setText(msg);
        // Clears any click handler left by showTyingZsd or showPunctualInfo, so a plain message
        // can't open a protocol page.
        subTitleContainer.setOnClickListener(null);
    }

    @Override
    public void hideTyingZsd() {
    }

    @Override
    public void showTyingZsd(final OrderModel.OrderDetailData.TyingZsdPlus data, boolean isService) {
        subTitleContainer.setVisibility(View.VISIBLE);
        String title = data.getZsd_plus_status();

        // In service mode the status is shown as plain text. Otherwise a "?" is added so it can be
        // replaced by the question-mark icon.
        if (isService) {
            subTitleView.setText(title);
        } else {
            String s = title + "?";
            SpannableStringBuilder msg = ConfirmOnTimeServiceWidget.buildServiceTitle(s);

            // The span covers the last character of the built text. For a status "ABC", the text
            // is "ABC?" with length 4, so the icon replaces the range [3,4).
            int index = msg.length();
            ImageSpan image = new ImageSpan(getContext(), DrawableRes2.order_question_mark, DynamicDrawableSpan.ALIGN_BASELINE);
            msg.setSpan(image, index - 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(msg);
        }

        // The row is clickable only when a protocol URL exists. Otherwise the listener is cleared,
        // so an earlier handler can't stay active.
        if (!TextUtils.isEmpty(data.getH5_url())) {
            subTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openZsdPlusProtocol(data, v);
                }
            });
        } else {
            subTitleContainer.setOnClickListener(null);
        }
    }

    public final void openZsdPlusProtocol(OrderModel.OrderDetailData.TyingZsdPlus data, View v) {
        // Opens the protocol page in the web container under a fixed title, then logs the click.
        WebRouter.openWebUrlWithTitle(getContext(), data.getH5_url(), "准时达PLUS服务协议");
        StatReporter2.sendStatistic("orderdetailpg.protocolbtn", "click");
    }

    @Override
    public void showPunctualInfo(final OrderItemModel.PunctualArriveInfo data) {
        subTitleContainer.setVisibility(View.VISIBLE);
        // For example, a type name "T" and description "D" give "T:D", and then "T:D?". The icon
        // span covers [3,4), which is exactly the appended "?".
        String title = data.getTypeName() + ":" + data.getDesc();
        String str = String.format("%s?", title);
        SpannableString msp = new SpannableString(str);

        ImageSpan image = new ImageSpan(getContext(), DrawableRes2.order_question_mark, DynamicDrawableSpan.ALIGN_BASELINE);
        msp.setSpan(image, title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subTitleView.setText(msp);

        // Same rule as showTyingZsd: the row is tappable only when a rule URL is present, and is
        // cleared otherwise.
        if (!TextUtils.isEmpty(data.getRuleUrl())) {
            subTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPunctualRule(data, v);
                }
            });
        } else {
            subTitleContainer.setOnClickListener(null);
        }

    }

    public final void openPunctualRule(OrderItemModel.PunctualArriveInfo data, View v) {
        // Routes to a native page rather than a web view, but logs under the same statistic key as
        // the protocol link.
        UrlRouter.routeNativePage(getContext(), data.getRuleUrl());
        StatReporter2.sendStatistic("orderdetailpg.protocolbtn", "click");
    }

    @Override
    public void hidePunctualInfo(OrderItemModel.PunctualArriveInfo data) {
    }

    @Override
    public void hideSubTitle() {
        // Hides the row but keeps its text and listener. The next show call overwrites both.
        subTitleContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPromptInfo(OrderItemModel.PromptInfo promptInfo) {
    }

    @Override
    public void setArriveTime(HighLightInfo time) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void showLoadingView() {
    }

    public OrderDetailPresenter createFeedPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void onDetachedFromWindow() {
        ((OrderDetailPresenter) presenter).cancelCountdown();
        super.onDetachedFromWindow();
    }

    @Override
    public void showSubOrder(OrderModel.OrderDetailData order) {
        // Without rider info the avatar keeps its previous visibility, tag and listener.
        if (order != null && order.getRiderInfo() != null) {
            OrderModel.OrderDetailData.RiderInfo riderInfo = order.getRiderInfo();
            String s = riderInfo.getDelivery_name();
            String Picture = riderInfo.getPicture();
            String Url = riderInfo.getUrl();
            String text = riderInfo.getDashang_text();
            String logisticsText = order.getFront_logistics_text();
            String riderPhone = order.getPhone_info().getRider_phone();
            // The avatar needs both the status monitor's permission and a non-empty picture URL.
            // Otherwise it is hidden.
            if (statusMonitor.canShowRiderAvatar() && !TextUtils.isEmpty(Picture)) {
                senderImage.setVisibility(VISIBLE);
                ImageLoader2.load(Picture, (ImageView) senderImage);
            } else {
                senderImage.setVisibility(GONE);
            }
            // The route URL is stored only when tip text exists. An empty tag turns onClick into a
            // no-op even though the listener is always attached.
            if (!TextUtils.isEmpty(text)) {
                senderImage.setTag(Url);
            } else {
                senderImage.setTag("");
            }
            senderImage.setOnClickListener(this);
        }
    }

    private void setLoadingState(boolean loading) {
    }

    @Override
    public void onRefreshComplete() {
        // After a refresh the avatar stays hidden until showSubOrder shows it again.
        senderImage.setVisibility(GONE);
    }

    @Override
    public void showOrderInfo(OrderModel.OrderDetailData data) {
        // Hands the whole order to the button layout with the fixed argument 2 that this card
        // always passes.
        layoutButton.setOrderDetailLayout(data, 2);
    }

    @Override
    public void setStatus(int actionStatus) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setMapPresenter(OrderViewContract mapPresenter) {
        // Pass null to stop countdown ticks from being forwarded.
        this.mapPresenter = mapPresenter;
    }

}
