/*
 * Binds one order to a row of an order list: setItemModel stores the model, then fills the shop
 * header, the latest status feed entry, a compact or full detail block and the action buttons, in
 * that order. getStatus folds the raw status, payment and refund fields into a single code, and
 * both the header and the detail block switch on that code. The status entry is a freshly inflated
 * row that can carry a static map of the last track point, a rider prompt and a customer service
 * link. On codes 0, 1, 3 and 6 a long press asks for confirmation and then deletes the order on
 * the server, reporting the outcome through an event bus.
 */
package com.rallavik.order.itemview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OnlineServiceJoinFragment;
import com.rallavik.order.fragment.OrderDetailFragment;
import com.rallavik.order.model.HighLightInfo;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.DynamicLayoutFilterButton;
import com.rallavik.order.view.SimpleDetails;
import com.rallavik.router.web.WebRouter;

import gpt.DeleteOrderTask;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表Item页面
 */
public class OrderItemView extends BaseListItemView<OrderItemModel> {
    /**
     * Texts written into the status view by the switch in updateOrderInfo; EXP_HUMMINGBIRD is
     * instead compared with the logistics tag text to pick that tag's style.
     */
    private static final String CANCELED = "已取消";
    private static final String COMPLETED = "已完成";
    private static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    private static final String ING = "正在进行";
    private static final String WAIT_COMMENT = "已完成";
    private static final String REFUND_ING = "退款中";
    private static final String REFUND_COMPLETED = "已退款";
    private static final String WAIT_PAY = "待支付";

    private View nameLay;
    private TextView name;
    private CurrencyTextView price;
    private TextView productNumber;
    private TextView status;
    private TextView dishsName;
    private TextView baiduLogo;

    private TextView date;


    private int gray;
    private int red;
    private StringBuilder sbprice = new StringBuilder();
    StringBuilder sbdate = new StringBuilder();

    private SimpleDraweeView mShopIcon;
    private ImageView mStarLogo;

    /**
     * Layout inflated by addHistoryStatusItem for the latest status entry on each bind.
     */
    private int mOrderStatusItem = OrderResources.Layout.order_list_item_status;

    private TextView mOrderTime;
    private SimpleDraweeView mFanYueIcon;

    private LinearLayout mOrderStatusContent;
    private LinearLayout mOrderStatusFeedContainer;


    /**
     * Views of the map block; setMapView reassigns them from each newly inflated status row, so
     * they refer only to the latest row.
     */
    private SimpleDraweeView mMapImageView;

    /**
     * Order currently bound, replaced on every setItemModel; listeners read it at tap time, so
     * they see whichever order is bound then.
     */
    private OrderItemModel mModel;
    /**
     * Kept as an Activity because it is handed to WebRouter.open, OnlineServiceJoinFragment.start
     * and CustomToast.
     */
    private Activity mContext;

    private RelativeLayout mOrderDetail;

    private SimpleDetails mSimpleDetailContainer;

    private LinearLayout orderInfoRootContainer;

    private RelativeLayout mRiderDistanceContainer;
    private TextView mRiderDistance;
    private RelativeLayout mMapContainer;

    /**
     * Inflation and view lookup run here, so every field that setItemModel uses is set before the
     * first bind.
     */
    public OrderItemView(Activity context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Activity context) {
        // Attaches the row layout to this view; every findViewById below depends on this running
        // first.
        inflate(context,
                OrderResources.Layout.order_list_item,
                this);
        name = (TextView) findViewById(OrderResources.Id.name);
        nameLay = findViewById(OrderResources.Id.name_lay);
        price = (CurrencyTextView) findViewById(OrderResources.Id.price);
        productNumber = (TextView) findViewById(OrderResources.Id.product_number);
        date = (TextView) findViewById(OrderResources.Id.date);
        status = (TextView) findViewById(OrderResources.Id.status);
        dishsName = (TextView) findViewById(OrderResources.Id.dishs_name);
        baiduLogo = (TextView) findViewById(OrderResources.Id.baidu_logo_icon);

        gray = getResources()
                .getColor(OrderResources.Colors.custom_inputright_gray);
        red = getResources().getColor(
                OrderResources.Colors.custom_inputright_red);
        mShopIcon = (SimpleDraweeView) findViewById(OrderResources.Id.shop_name_container_img);
        mStarLogo = (ImageView) findViewById(OrderResources.Id.star_shop_logo);
        mOrderTime = (TextView) findViewById(OrderResources.Id.orderTime);
        mFanYueIcon = (SimpleDraweeView) findViewById(OrderResources.Id.fan_yue_icon);
        mOrderStatusContent = (LinearLayout) findViewById(OrderResources.Id.order_status_content);

        mOrderDetail = (RelativeLayout) findViewById(OrderResources.Id.orderlist_item_rl);

        mSimpleDetailContainer = (SimpleDetails) findViewById(OrderResources.Id.order_list_item_simple_details);

        orderInfoRootContainer = (LinearLayout) findViewById(OrderResources.Id.order_info_container);

        dynamicLayoutFilterButton = (DynamicLayoutFilterButton) findViewById(OrderResources.Id.button_lay);

    }

    @Override
    public void setItemModel(OrderItemModel model, int position) {
        // The model is stored first because each update step reads mModel rather than taking it as
        // an argument.
        mModel = model;
        updateOrderInfo();
        updateOrderStatus();
        updateOrderSimpleDetail();
        addDynamicButtons();
    }

    private void updateOrderInfo() {

        String iconUrl = mModel.getTakeoutShopLogo();

        // Created per bind and attached below only for status codes 0, 1, 3 and 6.
        DeleteOrderLongClickListener longClickListener = new DeleteOrderLongClickListener();
        AlphaOnTouchListener mAlphaOnTouchListener = new AlphaOnTouchListener();

        if (!Utils.isEmpty(iconUrl)) {
            // The logo URL is rewritten with a 40 dp square size in pixels (120 px on a screen
            // with density 3) before Fresco loads it; without a URL the bundled default image is
            // shown.
            int w =
                    Utils.dip2px(mContext, 40.0F);
            int h =
                    Utils.dip2px(mContext, 40.0F);
            FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(iconUrl, w, h), mShopIcon);

        } else {
            mShopIcon.setImageResource(OrderResources.Drawable2.waimai_default_bg_with_size);
        }

        // The star badge shows only when the flag is exactly "1"; any other or empty value hides
        // it, which also resets a recycled row.
        if (!TextUtils.isEmpty(mModel.getStarShopOrder())
                && mModel.getStarShopOrder().equals("1")) {
            mStarLogo.setVisibility(View.VISIBLE);
        } else {
            mStarLogo.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the line's space when either the date or the time is
        // missing; otherwise both are joined with two spaces.
        if (TextUtils.isEmpty(mModel.getDate())
                || TextUtils.isEmpty(mModel.getTime())) {
            mOrderTime.setVisibility(View.INVISIBLE);
        } else {
            mOrderTime.setText(mModel.getDate() + "  " + mModel.getTime());
            mOrderTime.setVisibility(View.VISIBLE);
        }

        OrderModel.OrderDetailData.FanYueInfo fanYueInfo = mModel.getFan_yue_info();
        // Hidden first so a recycled row does not keep the previous order's icon; it is shown only
        // when the show flag is "1" and a slash icon URL is present.
        mFanYueIcon.setVisibility(View.GONE);
        if (fanYueInfo != null) {
            if (!TextUtils.isEmpty(fanYueInfo.getIs_show_fan_yue()) && (fanYueInfo.getIs_show_fan_yue().equals("1"))) {
                if (!TextUtils.isEmpty(fanYueInfo.getFan_yue_icon_slash())) {

                    mFanYueIcon.setVisibility(View.VISIBLE);
                    mFanYueIcon.setImageURI(Uri.parse(fanYueInfo.getFan_yue_icon_slash()));
                } else {
                    mFanYueIcon.setVisibility(View.GONE);
                }
            }
        }

        name.setText(mModel.getShop_name());
        // Both builders are emptied on every bind so nothing from the previous order carries over.
        sbprice.delete(0, sbprice.length());
        sbdate.delete(0, sbdate.length());

        dishsName.setText(getDishString());
        // Tapping the info block opens the order detail page with source "orderlist" and records a
        // trace item and a statistic; the touch listener gives press feedback.
        orderInfoRootContainer.setOnTouchListener(mAlphaOnTouchListener);
        UTVisualEvent.setViewVisualEvent(orderInfoRootContainer, "Button_OrderDetail");
        orderInfoRootContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderDetailFragment.launch(getContext(), mModel
                        .getOrderId(), "orderlist", mModel.getIsHistory());
                // 中台统计
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE
                        .mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-3", "",
                        "");
                StatUtils.sendTraceStatistic("orderlistpg.orderdetailbtn", "click");
            }
        });

        nameLay.setOnTouchListener(mAlphaOnTouchListener);
        UTVisualEvent.setViewVisualEvent(nameLay, "Button_ShopMenu");
        // Tapping the shop name opens the shop menu link only when jump info has one, but the
        // trace item and statistic are sent either way.
        nameLay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转逻辑
                if (mModel.getJump_info() != null && !TextUtils.isEmpty(mModel.getJump_info
                        ().getShopmenu_jump())) {
                    WebRouter.open
                            (mModel.getJump_info().getShopmenu_jump(),
                                    mContext);
                }
                // 中台统计
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE
                        .mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-2", "",
                        mModel.getShopId());
                // The statistic extension is built as {"common":{"shop_id":...}}; any exception
                // while building or sending it is swallowed so the tap still completes.
                try {
                    JSONObject json = new JSONObject();
                    JSONObject commonJson = new JSONObject();
                    commonJson.put("shop_id", mModel.getShopId());
                    json.put("common", commonJson);
                    StatUtils.sendTraceStatisticWithExt("orderlistpg.shopmenubtn", "click", json.toString());
                } catch (Exception e) {

                }

            }

        });
        // 物流文案
        if (TextUtils.isEmpty(mModel.getFront_logistics_text())) {
            baiduLogo.setVisibility(View.GONE);
        } else {
            // A non-empty logistics text becomes a visible tag, styled blue only when it equals
            // EXP_HUMMINGBIRD and gray otherwise.
            String str = mModel.getFront_logistics_text();
            baiduLogo.setText(str);
            baiduLogo.setVisibility(View.VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(str));
        }
        // The code from getStatus picks the status text, its color and whether a long press may
        // delete the row; codes 2 and 4 show no text, and codes 2, 4 and 5 turn long click off,
        // which also disables a listener attached during an earlier bind.
        switch (getStatus(mModel)) {
            case 0: // 已取消
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_black));
                status.setText(CANCELED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;

            case 1: // 已完成
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_black));
                status.setText(COMPLETED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;

            case 2:
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_red));
                status.setText(null);
                orderInfoRootContainer.setLongClickable(false);
                break;

            case 3: // 已完成未评论
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_black));
                status.setText(COMPLETED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            case 4: // 待支付
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_red));
                status.setText(null);
                orderInfoRootContainer.setLongClickable(false);
                break;
            case 5: // 退款中
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_red));
                status.setText(REFUND_ING);
                orderInfoRootContainer.setLongClickable(false);
                break;
            case 6: // 已退款
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_black));
                status.setText(REFUND_COMPLETED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            default:
                status.setText(COMPLETED);
                status.setTextColor(getResources().getColor(OrderResources.Colors
                        .order_status_black));
                orderInfoRootContainer.setLongClickable(true);
                break;
        }

    }

    private void updateOrderSimpleDetail() {
        // The compact details receive the model on every bind; only the visibility choice below
        // depends on the status.
        mSimpleDetailContainer.setData(mModel);

        // Codes 0, 1, 3, 5 and 6 show the compact detail block; codes 2, 4 and any other value
        // show the full block with total price and product count.
        switch (getStatus(mModel)) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
                mSimpleDetailContainer.setVisibility(View.VISIBLE);
                mOrderDetail.setVisibility(View.GONE);
                break;
            default:
                mSimpleDetailContainer.setVisibility(View.GONE);
                mOrderDetail.setVisibility(View.VISIBLE);
                setTotalShow();
                break;
        }
    }

    /**
     * 设置总金额和商品数量显示
     */
    private void setTotalShow() {
        // Price comes straight from the model's total; the count text wraps getProductNumTotal in
        // fixed text before and after it.
        price.setText(mModel.getTotal_price());

        productNumber.setText("\u5171" + mModel.getOrderDetail().getProductNumTotal() + "\u4ef6\u5546\u54c1");
        price.setVisibility(View.VISIBLE);
        productNumber.setVisibility(View.VISIBLE);
    }

    /**
     * 添加历史订单状态
     */
    private void updateOrderStatus() {
        // Old status rows are removed on each bind so a recycled view holds at most one; with no
        // feed entry the container stays empty and its visibility is left unchanged here.
        mOrderStatusContent.removeAllViews();
        OrderItemModel.OrderFeedLast orderFeedLast = mModel.getOrder_feed_last();
        if (orderFeedLast != null) {
            String type = orderFeedLast.getStype();
            // Feed entries whose stype is "5", "6" or "21003" hide the status block; any other
            // type, including null, shows it.
            boolean isShowStatus = !(("5".equals(type) || "6".equals(type) || "21003".equals(type)
            ));
            if (isShowStatus) {
               // The map and the track-dependent expected time appear only when show_track equals
               // 1.
               boolean isTrackValid = orderFeedLast != null && 1 == orderFeedLast.getShow_track();
                addHistoryStatusItem(orderFeedLast.getMsg(), orderFeedLast.getTime(),
                        orderFeedLast.getPrompt(), isTrackValid, type);
                mOrderStatusContent.setVisibility(View.VISIBLE);
            } else {
                mOrderStatusContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态业务逻辑按钮
     */
    DynamicLayoutFilterButton dynamicLayoutFilterButton;

    private void addDynamicButtons() {
        // The button layout is delegated to DynamicLayoutFilterButton in order list mode, using
        // the whole model.
        dynamicLayoutFilterButton.setOrderListButtonLayout(mModel, DynamicLayoutFilterButton.MODE_ORDER_LIST);
    }


    /**
     * Fills the text parts of a status row. The action link prefers the manual customer service
     * entry when the model has a join message and the feed type is "21016"; failing that it offers
     * the partial refund appeal page when jump info has that URL; otherwise it is hidden.
     */
    private void setItemView(final String msg, final String time, final String prompt, View view, final String type) {
        TextView mOrderStatusInfo = (TextView) view.findViewById(OrderResources.Id.status_title);
        //说明
        TextView mOrderStatusPrompt = (TextView) view.findViewById(OrderResources.Id.status_prompt);
        TextView mapClkView = (TextView) view.findViewById(OrderResources.Id.express_query);
        if (!TextUtils.isEmpty(prompt)) {
            mOrderStatusPrompt.setText(prompt);
            mOrderStatusPrompt.setVisibility(View.VISIBLE);
        } else {
            mOrderStatusPrompt.setVisibility(View.GONE);
        }

        // An empty message keeps the title's space by making it INVISIBLE.
        if (TextUtils.isEmpty(msg)) {
            mOrderStatusInfo.setVisibility(View.INVISIBLE);
        } else {
            mOrderStatusInfo.setText(msg);
        }
        if ((!TextUtils.isEmpty(mModel.getKefuJoinMsg())) && ("21016".equals(type))) {
            //订单列表的人工客服介入入口
            UTVisualEvent.setViewVisualEvent(mapClkView, "Button_FullRefund");
            mapClkView.setVisibility(View.VISIBLE);
            mapClkView.setText(mModel.getKefuJoinMsg());
            mapClkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderlistpg.helptocustomerservice", "click");
                    OnlineServiceJoinFragment.start(mContext, mModel.getOrderId(), false);
                }
            });
        } else if ((mModel.getJump_info() != null) && !TextUtils.isEmpty(mModel
                .getJump_info()
                .getPartrefund_appeal_url())) {
            //订单列表的部分退款人工客服入口
            UTVisualEvent.setViewVisualEvent(mapClkView, "Button_PartialRefund");
            mapClkView.setVisibility(View.VISIBLE);
            mapClkView.setText("申请客服介入");
            // The partial refund link opens the appeal URL through WebRouter.
            mapClkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderdetail.customerservicebtn", "click");
                    WebRouter.open(mModel
                            .getJump_info().getPartrefund_appeal_url(),
                            mContext);
                }
            });
        } else {
            mapClkView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商家预计送达时间
     */
    private void setExpectedTimeView(View view, boolean isTrackValid) {
        TextView mOrderExpectedTime = (TextView) view.findViewById(OrderResources.Id.expired_time);
        HighLightInfo info = mModel.getExpected_send_time();
        if (info != null && !TextUtils.isEmpty(info.getText())) {
            // The highlighted part of the text is styled with the color passed to getStyle.
            mOrderExpectedTime.setText(info.getStyle("#f0142d"));
            // When the thirtybd user selection flag is "1" the time shows regardless of tracking;
            // otherwise it needs a valid track, and with no text it is hidden.
            if (mModel.getThirtybd_info() != null && mModel.getThirtybd_info()
                    .getThirtybd_user_select().equals("1")) {
                mOrderExpectedTime.setVisibility(View.VISIBLE);
            } else {
                mOrderExpectedTime.setVisibility(isTrackValid ? View.VISIBLE : View.GONE);
            }
        } else {
            mOrderExpectedTime.setVisibility(View.GONE);
        }
    }

    /**
     * 超时未支付优惠券文案提示
     */
    private void setOverTimeView(View view) {
        // Reads the feed entry without a null check; its only caller, addHistoryStatusItem, runs
        // only when that entry exists.
        TextView mOrderOverTime = (TextView) view.findViewById(OrderResources.Id
                .overtime_payment_remarks);

        // A null or empty coupon message hides the line.
        if (mModel.getOrder_feed_last().getOvertime_pay_coupon_msg() != null && !mModel
                .getOrder_feed_last().getOvertime_pay_coupon_msg().isEmpty()) {
            mOrderOverTime.setVisibility(View.VISIBLE);
            mOrderOverTime.setText(mModel
                    .getOrder_feed_last().getOvertime_pay_coupon_msg());
        } else {
            mOrderOverTime.setVisibility(View.GONE);
        }
    }

    /**
     * 加载物流信息地图
     */
    private void setMapView(View view) {
        mMapImageView = (SimpleDraweeView) view.findViewById(OrderResources.Id
                .iv_order_status_item_location);
        mRiderDistanceContainer = (RelativeLayout) view.findViewById(OrderResources.Id
                .rider_location_container);
        mMapContainer = (RelativeLayout) view.findViewById(OrderResources.Id
                .iv_order_status_static_map);

        mRiderDistance = (TextView) view.findViewById(OrderResources.Id
                .rider_distance_text);

        // With no track points the whole map block is hidden.
        List<OrderModel.OrderDetailData.Track> trackList = mModel.getTrack();
        if (trackList != null && trackList.size() > 0) {
            mMapContainer.setVisibility(View.VISIBLE);
            UTVisualEvent.setViewVisualEvent(mMapImageView, "Button_Map");
            // Tapping the map opens the same order detail page as the row.
            mMapImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderlistpg.mapbtn", "click");
                    OrderDetailFragment.launch(getContext(), mModel.getOrderId(), "orderlist",
                            mModel.getIsHistory());
                }
            });

            // 以最后一个轨迹点为地图中心
            OrderModel.OrderDetailData.Track destTrack = trackList.get(trackList.size() - 1);
            // Coordinates arrive as strings and are parsed to doubles; the static map request
            // lists longitude before latitude, at zoom 17 and 635*338 pixels.
            LatLng latLng = new LatLng(Double.valueOf(destTrack.getLat()),
                    Double.valueOf(destTrack.getLng()));
            String mapImageUrl;
            mapImageUrl = "https://restapi.amap.com/v3/staticmap?location=" + latLng.longitude + ","
                    + latLng.latitude + "&zoom=17&size=635*338&key=YOUR_AMAP_KEY";
            mMapImageView.setImageURI(Uri.parse(mapImageUrl));
            // A non-empty rider prompt is shown through setHintStyle; if styling throws, the plain
            // text is used instead.
            String mapPrompt = mModel.getRiderLocationPrompt();
            if (!TextUtils.isEmpty(mapPrompt)) {
                mRiderDistanceContainer.setVisibility(View.VISIBLE);
                try {
                    mRiderDistance.setText(setHintStyle(mapPrompt));
                } catch (Exception e) {
                    e.printStackTrace();
                    mRiderDistance.setText(mapPrompt);
                }
            } else {
                mRiderDistanceContainer.setVisibility(View.GONE);
            }
            // The rider photo loads from the track icon URL when one is set; otherwise a bundled
            // map marker drawable is used.
            if (mModel.getRiderInfo() != null && mModel.getRiderInfo()
                    .getTrackRiderIconUrl() != null) {
                AnyShapeImageView mRiderPhoneImg = (AnyShapeImageView) view.findViewById(OrderResources.Id.rider_photo);
                FrescoUtils.displayImage(mModel.getRiderInfo().getTrackRiderIconUrl(), mRiderPhoneImg);

            } else {
                AnyShapeImageView mRiderPhoneImg = (AnyShapeImageView) view.findViewById(OrderResources.Id.rider_photo);
                mRiderPhoneImg.setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.rider_location_map));
            }

        } else {
            mMapContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the status row: inflates it, makes its container open the order detail, fills texts
     * and the action link, adds the map and its background only when tracking is valid, then sets
     * the expected time and the overtime coupon line.
     */
    private void addHistoryStatusItem(final String msg, final String time, final String prompt,
                                      final boolean isTrackValid, final String type) {
        // A new row is inflated on each bind; updateOrderStatus has already cleared the container.
        View view = View.inflate(mContext, this.mOrderStatusItem, null);
        mOrderStatusFeedContainer = (LinearLayout) view.findViewById(OrderResources.Id
                .status_item_container_call);
        mOrderStatusFeedContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailFragment.launch(getContext(), mModel
                        .getOrderId(), "orderlist", mModel.getIsHistory());
                // 中台统计
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE
                        .mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-4", "",
                        "");
                StatUtils.sendTraceStatistic("orderlistpg.orderstatusbtn", "click");
            }
        });

        setItemView(msg, time, prompt, view, type);
        // The map variant of the background is used only together with the map.
        if (isTrackValid) {
            setMapView(view);
            mOrderStatusFeedContainer.setBackgroundResource(OrderResources.Drawable2
                    .orderlist_item_status_bg_map);
        } else {
            mOrderStatusFeedContainer.setBackgroundResource(OrderResources.Drawable2
                    .orderlist_item_status_bg);
        }
        setExpectedTimeView(view, isTrackValid);
        setOverTimeView(view);
        // The second argument of addView(View, int) is an index; MATCH_PARENT equals -1, which
        // appends the row at the end.
        mOrderStatusContent.addView(view, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Folds raw fields into one code. Status 1 with isCommented 0 gives 3. For any other status
     * with payType above 0: status 2 with payStatus 0 gives 4; isRefund 1 with refund isCompleted
     * 0 gives 5, and above 0 gives 6. Every remaining case returns the raw status, e.g. status 0
     * stays 0, and any exception gives 1.
     */
    public static int getStatus(OrderItemModel orderModelList) {

        try {
            int isCommented = orderModelList.getIsCommented();// 是否评论(0:未评论,1:已评论)
            int status = orderModelList.getStatus();
            if (1 == status) {
                if (0 == isCommented) {
                    return 3;
                }
            } else {
                int payTypel = orderModelList.getPayType();
                int payStatus = orderModelList.getPayStatus(); // 支付状态(0:未支付,1:已支付)
                int isRefund = orderModelList.getIsRefund(); // 是否退款中(1：已申请退款)
                int isCompleted = 0;
                if (isRefund == 1) {
                    // Refund completion is read only when a refund was requested.
                    isCompleted = orderModelList.getRefundInfo().getIsCompleted(); // 退款是否完成
                }
                if (status == 2 && payTypel > 0 && payStatus == 0) {
                    return 4;// 待支付
                } else if (payTypel > 0 && isRefund == 1 && isCompleted == 0) {
                    return 5;// 退款中
                } else if (payTypel > 0 && isRefund == 1 && isCompleted > 0) {
                    return 6;// 已退款
                }
            }
            return status;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Joins product names with " /", e.g. A, B and C give "A /B /C"; a null or empty list gives an
     * empty string.
     */
    private String getDishString() {
        StringBuilder dishsb = new StringBuilder("");

        if (mModel.getOrderDetail().getProducts() != null && mModel.getOrderDetail().getProducts()
                .size() > 0) {
            int len = mModel.getOrderDetail().getProducts().size();
            for (int i = 0; i < len; i++) {
                if (i != len - 1) {
                    dishsb.append(((OrderItemModel.OrderDetail.Products) mModel.getOrderDetail().getProducts().get(i)).getName() + " /");
                } else {
                    dishsb.append(((OrderItemModel.OrderDetail.Products) mModel.getOrderDetail().getProducts().get(i)).getName());
                }
            }
        }
        return dishsb.toString();
    }

    /**
     * Builds a styled copy one character at a time: ASCII digits red, '|' light gray, everything
     * else unstyled, e.g. "3|5" gives red 3, gray |, red 5. An empty source returns null.
     */
    public Spanny setHintStyle(String source) {
        Spanny spanny = null;

        if (!source.isEmpty()) {
            spanny = new Spanny();
            for (int i = 0; i < source.length(); i++) {
                if (String.valueOf(source.charAt(i)).matches("\\d")) {
                    spanny.append(String.valueOf(source.charAt(i)), new ForegroundColorSpan(Color.RED));
                } else if (String.valueOf(source.charAt(i)).contains("|")) {
                    spanny.append(String.valueOf(source.charAt(i)), new ForegroundColorSpan(Color.parseColor("#cccccc")));
                } else {
                    spanny.append(String.valueOf(source.charAt(i)));
                }

            }
        } else {

            spanny = null;
        }
        return spanny;
    }

    /**
     * Returns the model last passed to setItemModel, or null before the first bind.
     */
    public OrderItemModel getItemViewModel() {
        return mModel;
    }

    /**
     * Long press handler for deletable rows: shows a CustomDialog with cancel on the left and a
     * red confirm on the right, and returns true so the press is consumed and the row's click does
     * not also fire.
     */
    private class DeleteOrderLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            Hashtable<String, String> hashtable = new Hashtable<String, String>();
            // Order id and model are captured at press time, so the request and the success event
            // refer to the pressed order even if the row is rebound before confirm; the token is
            // read from mModel only when confirm is tapped.
            final String orderId = mModel.getOrderId();
            final OrderItemModel deletingModel = mModel;
            Bundle customDialogParams = CustomDialog.getDefaultParams();
            customDialogParams.putString("infoText", "确认删除此条订单？");
            customDialogParams.putString("leftText", "取消");
            customDialogParams.putString("rightText", "确认");

            customDialogParams.putBoolean("rightRed", true);

            final CustomDialog dialog = new CustomDialog(getContext(),
                    customDialogParams);
            dialog.attach(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new OnClickListener() {
                private DeleteOrderTask deleteOrderTask;

                @Override
                public void onClick(View v) {
                    // Under monkey testing the delete request is skipped; the dialog is dismissed
                    // in both cases.
                    if (!Utils.isMonkeyTest) {
                        StatUtils.sendStatistic("orderlist.button.to.confirm.delete.order",
                                "click");
                        deleteOrderTask = new DeleteOrderTask(new HttpCallBack() {

                            @Override
                            public void onSuccess(HttpTask task) {

                                // Success posts a DELETE_ORDER event carrying the model captured
                                // at press time.
                                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER, deletingModel));
                            }

                            @Override
                            public void onStart(HttpTask task) {

                            }

                            @Override
                            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                                // Failure shows the server error message from the task's model, or
                                // a fixed fallback text, then posts a DELETE_ORDER event without a
                                // model.
                                String errorMsg = ((JSONModel) deleteOrderTask.getModel()).getErrorMsg();
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    new CustomToast(mContext, errorMsg).show(0);
                                } else {
                                    new CustomToast(mContext, "删除订单失败").show(0);
                                }
                                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER));
                            }
                        }, getContext(), orderId, mModel.get_bdstoken());
                        deleteOrderTask.execute();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

    }

    /**
     * Blue text and background for the hummingbird tag, gray otherwise; nothing happens if the tag
     * view was not found.
     */
    private void setExpStyle(boolean isExp) {
        if (baiduLogo != null) {
            if (isExp) {
                baiduLogo.setTextColor(Color.parseColor("#00A6FF"));
                baiduLogo.setBackground(getResources().getDrawable(OrderResources.Drawable2
                        .bdexpress_tag_top_tv_blue_bg));
            } else {
                baiduLogo.setTextColor(Color.parseColor("#333333"));
                baiduLogo.setBackground(getResources().getDrawable(OrderResources.Drawable2
                        .bdexpress_tag_top_tv_gray_bg));
            }
        }
    }
}
