/*
 * Renders one row of an order list: setItemModel stores the OrderItemModel in mModel, then fills
 * the shop header, the latest delivery-feed row, either the price block or the simple-details
 * block, and the dynamic buttons, in that order. getStatus folds the model's raw status, comment,
 * payment and refund fields into one code. That code picks both the status label and which detail
 * block is shown. Click and long-click listeners read mModel when they fire, so they act on
 * whichever model is bound at that moment. The long-click path asks for confirmation, sends a
 * delete request and reports the result on the EventBus.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.AllOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.OnlineServiceJoinFragment;
import com.baidu.lbs.waimai.model.HighLightInfo;
import com.baidu.lbs.waimai.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.net.http.task.json.DeleteOrderTask;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.order.SimpleDetails;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import com.rallavik.router.web.WebRouter;

/**
 * 我的订单Item列表项
 */
public class OrderItemView extends BaseListItemView<OrderItemModel> {
    /**
     * Both builders are emptied at the start of every bind in updateOrderInfo.
     */
    StringBuilder sbdate = new StringBuilder();
    private StringBuilder sbprice = new StringBuilder();
    private TextView baiduLogo;
    private TextView name;
    private CurrencyTextView price;
    private TextView date;
    private TextView status;
    private TextView productNumber;
    private TextView dishsName;
    private View nameLay;

    /**
     * Model from the most recent setItemModel call. The listeners created while binding read this
     * field when they fire, not when they are created.
     */
    OrderItemModel mModel;

    /**
     * Labels picked in updateOrderInfo from the code returned by getStatus. Codes 1 and 3, and any
     * unknown code, all display the same text.
     */
    private static final String ING = "正在进行";
    private static final String WAIT_PAY = "待支付";
    private static final String COMPLETED = "已完成";
    private static final String WAIT_COMMENT = "已完成";
    private static final String CANCELED = "已取消";
    private static final String REFUND_ING = "退款中";
    private static final String REFUND_COMPLETED = "已退款";

    private AnyShapeImageView mShopIcon;
    private SimpleDraweeView mFanYueIcon;
    private LinearLayout mOrderStatusContent;
    private int gray;
    private int red;
    /**
     * Layout inflated for the single delivery-feed row that addHistoryStatusItem appends on each
     * bind.
     */
    private int mOrderStatusItem = R.layout.layout_order_list_item_status;

    Activity mContext;
    private LinearLayout mOrderStatusFeedContainer;
    /**
     * These views and mOrderStatusFeedContainer are reassigned to the children of the newest
     * inflated feed row, by setMapView and addHistoryStatusItem respectively.
     */
    SimpleDraweeView mMapImageView;
    private RelativeLayout mRiderDistanceContainer;
    private RelativeLayout mMapContainer;
    private TextView mRiderDistance;
    private SimpleDetails mSimpleDetailContainer;
    private RelativeLayout mOrderDetail;
    private LinearLayout orderInfoRootContainer;
    DynamicLayoutFilterButton dynamicLayoutFilterButton;

    /**
     * Needs an Activity, not just a Context. It is kept in mContext for routing, toasts and the
     * AllOrderActivity checks that choose trace codes and button layout.
     */
    public OrderItemView(Activity context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Activity context) {
        // Inflates with this view as the root, so the findViewById calls below resolve children of
        // the row just inflated.
        inflate(context, R.layout.global_orderlist_item, this);
        name = (TextView) findViewById(R.id.name);
        nameLay = (View) findViewById(R.id.name_lay);
        price = (CurrencyTextView) findViewById(R.id.price);
        productNumber = (TextView) findViewById(R.id.product_number);
        date = (TextView) findViewById(R.id.date);
        status = (TextView) findViewById(R.id.status);
        dishsName = (TextView) findViewById(R.id.dishs_name);
        baiduLogo = (TextView) findViewById(R.id.baidu_logo_icon);
        gray = getResources().getColor(R.color.custom_inputright_gray);
        red = getResources().getColor(R.color.custom_inputright_red);
        mShopIcon = (AnyShapeImageView) findViewById(R.id.shop_name_container_img);
        mFanYueIcon = (SimpleDraweeView) findViewById(R.id.fan_yue_icon);
        mOrderStatusContent = (LinearLayout) findViewById(R.id.order_status_content);
        mOrderDetail = (RelativeLayout) findViewById(R.id.orderlist_item_rl);
        mSimpleDetailContainer = (SimpleDetails) findViewById(R.id.order_list_item_simple_details);
        orderInfoRootContainer = (LinearLayout) findViewById(R.id.order_info_container);
        dynamicLayoutFilterButton = (DynamicLayoutFilterButton) findViewById(R.id.button_lay);
    }

    @Override
    public void setItemModel(OrderItemModel item) {
        // Each step rewrites the views it owns, because a list row is reused for many models.
        // Without that, one order's logo, label or buttons would carry over to the next.
        mModel = item;
        updateOrderInfo();
        updateOrderStatus();
        updateOrderSimpleDetail();
        addDynamicButtons();
    }

    private void updateOrderInfo() {
        // The logo is requested at 40dp square, converted to pixels. An empty URL sets the default
        // drawable so that a reused row does not keep the previous shop's logo.
        String url = mModel.getTakeoutShopLogo();
        final DeleteOrderLongClickListener longClickListener = new DeleteOrderLongClickListener();
        final ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
        if (!Utils.isEmpty(url)) {
            ImageLoader.displayImage(Utils.convertURLNew(url, Utils.dip2px(mContext, 40), Utils.dip2px(mContext, 40)),
                    mShopIcon);
        } else {
            mShopIcon.setImageResource(R.drawable.waimai_default_bg_with_size);
        }
        final OrderModel.OrderDetailData.FanYueInfo fan_yue_info = mModel.getFan_yue_info();
        // The icon is hidden first and shown again only when is_show_fan_yue is exactly "1" and
        // the slash icon URL is non-empty. This resets rows that previously showed it.
        mFanYueIcon.setVisibility(View.GONE);
        if (fan_yue_info != null && !TextUtils.isEmpty(fan_yue_info.getIs_show_fan_yue()) && fan_yue_info.getIs_show_fan_yue().equals("1")) {
            if (!TextUtils.isEmpty(fan_yue_info.getFan_yue_icon_slash())) {
                mFanYueIcon.setVisibility(View.VISIBLE);
                mFanYueIcon.setImageURI(Uri.parse(fan_yue_info.getFan_yue_icon_slash()));
            } else {
                mFanYueIcon.setVisibility(View.GONE);
            }
        }
        name.setText(mModel.getShop_name());
        sbprice.delete(0, sbprice.length());
        sbdate.delete(0, sbdate.length());
        dishsName.setText(getDishString());
        orderInfoRootContainer.setOnTouchListener(buttonTouchListener);
        orderInfoRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order detail with source "orderlist". The trace item then uses the
                // all-orders page code with suffix "-3-1" when hosted in AllOrderActivity,
                // otherwise the home page code with "-8-3".
                OrderDetailFragment.toOrder(getContext(), mModel.getOrderId(), "orderlist");

                if (mContext instanceof AllOrderActivity) {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mCode + "-3-1", "", "");
                } else {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-3", "", "");
                }

                StatUtils.sendTraceStatistic("orderlistpg.orderdetailbtn", "click");
            }
        });

        nameLay.setOnTouchListener(buttonTouchListener);
        nameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when jump info exists and has a non-empty shop menu link. The
                // trace item and statistic below are sent in either case.
                if (mModel.getJump_info() != null && !TextUtils.isEmpty(mModel.getJump_info().getShopmenu_jump())) {
                    WebRouter.open(mModel.getJump_info().getShopmenu_jump(), mContext);
                }


                if (mContext instanceof AllOrderActivity) {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mCode + "-2-1", "", mModel.getShopId());
                } else {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-2", "", mModel.getShopId());
                }


                // The extension payload has the form {"common":{"shop_id":<id>}}. Any exception
                // while building or sending it is swallowed, so the click handler never throws.
                try {
                    JSONObject _jsonBase = new JSONObject();

                    JSONObject _jsonExt = new JSONObject();
                    _jsonExt.put("shop_id", mModel.getShopId());

                    _jsonBase.put("common", _jsonExt);

                    StatUtils.sendTraceStatisticWithExt("orderlistpg.shopmenubtn", "click", _jsonBase.toString());
                } catch (Exception e) {
                }
            }
        });

        // The logistics badge is shown only when its text is non-empty, and is hidden otherwise so
        // reused rows reset.
        if (TextUtils.isEmpty(mModel.getFront_logistics_text())) {
            baiduLogo.setVisibility(View.GONE);
        } else {
            baiduLogo.setText(mModel.getFront_logistics_text());
            baiduLogo.setVisibility(View.VISIBLE);
        }

        // Example: raw status 1 with isCommented 0 gives code 3, which shows the WAIT_COMMENT text
        // in black and enables delete on long press.
        int localstatus = getStatus(mModel);
        // Codes 0, 1, 3 and 6 install the delete long-click listener. Codes 2, 4 and 5 turn
        // long-click off. The default branch sets long-clickable without installing a listener.
        switch (localstatus) {
            case 0:
                status.setTextColor(getResources().getColor(R.color.order_status_black));
                status.setText(CANCELED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            case 1:
                status.setTextColor(getResources().getColor(R.color.order_status_black));
                status.setText(COMPLETED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            case 2:
                status.setTextColor(getResources().getColor(R.color.order_status_red));
                // Codes 2 and 4 show no status label; for these codes updateOrderSimpleDetail
                // shows the price block instead of the simple details.
                status.setText(null);
                orderInfoRootContainer.setLongClickable(false);
                break;
            case 3:
                status.setTextColor(getResources().getColor(R.color.order_status_black));
                status.setText(WAIT_COMMENT);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            case 4:
                status.setTextColor(getResources().getColor(R.color.order_status_red));
                status.setText(null);
                orderInfoRootContainer.setLongClickable(false);
                break;
            case 5:
                status.setTextColor(getResources().getColor(R.color.order_status_red));
                status.setText(REFUND_ING);
                orderInfoRootContainer.setLongClickable(false);
                break;
            case 6:
                status.setTextColor(getResources().getColor(R.color.order_status_black));
                status.setText(REFUND_COMPLETED);
                orderInfoRootContainer.setLongClickable(true);
                orderInfoRootContainer.setOnLongClickListener(longClickListener);
                break;
            default:
                status.setText(WAIT_COMMENT);
                status.setTextColor(getResources().getColor(R.color.order_status_black));
                orderInfoRootContainer.setLongClickable(true);
                break;
        }
    }

    private void updateOrderSimpleDetail() {
        // The data is always handed to the simple-details view, even when the status hides it
        // below.
        mSimpleDetailContainer.setData(mModel);
        int status = getStatus(mModel);
        // Codes 0, 1, 3, 5 and 6 show the compact simple-details block and hide the price row.
        // Codes 2 and 4, and any other code, do the reverse and fill the price row.
        switch (status) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
                mSimpleDetailContainer.setVisibility(View.VISIBLE);
                mOrderDetail.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
            default:
                mSimpleDetailContainer.setVisibility(View.GONE);
                mOrderDetail.setVisibility(View.VISIBLE);
                setTotalShow();
        }
    }

    private void setTotalShow() {
        price.setText(mModel.getTotal_price());
        // Example: a product total of 3 gives "共3件商品".
        productNumber.setText("共" + mModel.getOrderDetail().getProductNumTotal() + "件商品");
        price.setVisibility(View.VISIBLE);
        productNumber.setVisibility(View.VISIBLE);
    }

    private void updateOrderStatus() {
        // Cleared first so a reused row does not stack feed rows. If there is no feed, the
        // container stays empty and its visibility is left as it was.
        mOrderStatusContent.removeAllViews();
        OrderItemModel.OrderFeedLast order_feed_last = mModel.getOrder_feed_last();
        if (order_feed_last != null) {
            String stype = order_feed_last.getStype();
            // Feed types "5", "6" and "21003" hide the status area. Any other type, including
            // null, shows exactly one feed row.
            boolean show_express = (!"5".equals(stype) && !"6".equals(stype)) && !"21003".equals(stype);
            if (show_express) {
                // The map is drawn only when show_track equals 1.
                boolean is_show_map = (order_feed_last != null && 1 == order_feed_last.getShow_track());
                addHistoryStatusItem(order_feed_last.getMsg(), order_feed_last.getTime(), order_feed_last.getPrompt(), is_show_map, stype);
                mOrderStatusContent.setVisibility(View.VISIBLE);
            } else {
                mOrderStatusContent.setVisibility(View.GONE);
            }
        }
    }

    private void addDynamicButtons() {
        // The second argument is 1 when the host is AllOrderActivity, otherwise 0.
        dynamicLayoutFilterButton.setOrderListButtonLayout(mModel, (mContext instanceof AllOrderActivity ? 1 : 0));
    }


    /**
     * Fills the title, the prompt and the customer-service join button of one inflated feed row.
     */
    private void setItemView(String orderStatus, String orderStatusTime, String pormpt, View view, String stype) {
        TextView statusTitle = (TextView) view.findViewById(R.id.status_title);
        TextView statusPrompt = (TextView) view.findViewById(R.id.status_prompt);
        TextView joinServiceButton = (TextView) view.findViewById(R.id.express_query);

        if (!TextUtils.isEmpty(pormpt)) {
            statusPrompt.setText(pormpt);
            statusPrompt.setVisibility(View.VISIBLE);
        } else {
            statusPrompt.setVisibility(View.GONE);
        }
        // INVISIBLE, not GONE, so the title keeps its space in the row even when empty.
        if (TextUtils.isEmpty(orderStatus)) {
            statusTitle.setVisibility(View.INVISIBLE);
        } else {
            statusTitle.setText(orderStatus);
        }

        // The join button appears only for feed type "21016" with a non-empty kefu join message.
        // Tapping it opens the online service screen for this order, passing false.
        if (!TextUtils.isEmpty(mModel.getKefuJoinMsg()) && "21016".equals(stype)) {
            joinServiceButton.setVisibility(View.VISIBLE);
            joinServiceButton.setText(mModel.getKefuJoinMsg());
            joinServiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderlistpg.helptocustomerservice", "click");
                    OnlineServiceJoinFragment.toOnlineServiceFragment(mContext, mModel.getOrderId(), false);
                }
            });

        } else {
            joinServiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when the expected time text is non-empty. It is then always shown if
     * thirtybd_user_select is "1", otherwise only when the map is shown. The highlight colour
     * "#ff2d4b" is passed to getStyle.
     */
    private void setExpectedTimeView(View view, boolean is_show_map) {
        TextView expected_time = (TextView) view.findViewById(R.id.expired_time);
        HighLightInfo expectTAReach = mModel.getExpected_send_time();
        if (expectTAReach != null && !TextUtils.isEmpty(expectTAReach.getText())) {
            expected_time.setText(expectTAReach.getStyle("#ff2d4b"));
            if (mModel.getThirtybd_info() != null && mModel.getThirtybd_info().getThirtybd_user_select().equals("1")) {
                expected_time.setVisibility(View.VISIBLE);
            } else {
                expected_time.setVisibility(is_show_map ? View.VISIBLE : View.GONE);
            }

        } else {
            expected_time.setVisibility(View.GONE);
        }
    }

    private void setOverTimeView(View view) {
        TextView overTimePayment = (TextView) view.findViewById(R.id.overtime_payment_remarks);
        // getOrder_feed_last is non-null here, because this is reached only through
        // updateOrderStatus, which checks it before adding the row.
        if (mModel.getOrder_feed_last().getOvertime_pay_coupon_msg() != null && !mModel.getOrder_feed_last().getOvertime_pay_coupon_msg().isEmpty()) {
            overTimePayment.setVisibility(View.VISIBLE);
            overTimePayment.setText(mModel.getOrder_feed_last().getOvertime_pay_coupon_msg());
        } else {
            overTimePayment.setVisibility(View.GONE);
        }
    }

    private void setMapView(View view) {
        // Rebinds the map-related fields to this feed row's views before filling them.
        mMapImageView = (SimpleDraweeView) view.findViewById(R.id.iv_order_status_item_location);
        mRiderDistanceContainer = (RelativeLayout) view.findViewById(R.id.rider_location_container);
        mMapContainer = (RelativeLayout) view.findViewById(R.id.iv_order_status_static_map);
        mRiderDistance = (TextView) view.findViewById(R.id.rider_distance_text);
        final List<OrderModel.OrderDetailData.Track> tracks = mModel.getTrack();
        // With no track points the whole map block is hidden, and the rider distance and photo are
        // left untouched.
        if (tracks == null || tracks.size() <= 0) {
            mMapContainer.setVisibility(View.GONE);
        } else {
            mMapContainer.setVisibility(View.VISIBLE);
            mMapImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderlistpg.mapbtn", "click");
                    OrderDetailFragment.toOrder(getContext(), mModel.getOrderId(), "orderlist");
                }
            });

            // The static map is centred on the last entry of the track list and requested at 635
            // by 338.
            OrderModel.OrderDetailData.Track track = tracks.get(tracks.size() - 1);
            mMapImageView.setImageURI(Uri.parse(com.baidu.lbs.waimai.util.Utils.buildStaticMapUrl(track.getLng(), track.getLat(), 635, 338)));
            String riderDistanceText = mModel.getRiderLocationPrompt();
            if (!TextUtils.isEmpty(riderDistanceText)) {
                mRiderDistanceContainer.setVisibility(View.VISIBLE);
                // If styling throws, the error is logged and the plain text is shown instead, so
                // the row still shows the distance.
                try {
                    mRiderDistance.setText(setHintStyle(riderDistanceText));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    mRiderDistance.setText(riderDistanceText);
                }
            } else {
                mRiderDistanceContainer.setVisibility(View.GONE);
            }

            // Shows the rider's icon when the rider info has a URL; otherwise shows a bundled map
            // marker drawable.
            if (mModel.getRiderInfo() != null && mModel.getRiderInfo().getTrackRiderIconUrl() != null) {
                AnyShapeImageView shopIcon = (AnyShapeImageView) view.findViewById(R.id.rider_photo);
                ImageLoader.displayImage(mModel.getRiderInfo().getTrackRiderIconUrl(), shopIcon);
            } else {
                AnyShapeImageView shopIcon = (AnyShapeImageView) view.findViewById(R.id.rider_photo);
                shopIcon.setImageDrawable(getResources().getDrawable(R.drawable.rider_location_map));
            }
        }
    }

    /**
     * Builds one feed row and appends it to mOrderStatusContent. Tapping the row opens the order
     * detail and sends a trace, "-4-1" on the all-orders page or "-8-4" otherwise.
     */
    private void addHistoryStatusItem(String orderStatus, String orderStatusTime, String prompt, boolean is_show_map, String stype) {
        View view = View.inflate(mContext, mOrderStatusItem, null);
        mOrderStatusFeedContainer = (LinearLayout) view.findViewById(R.id.status_item_container_call);
        mOrderStatusFeedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailFragment.toOrder(getContext(), mModel.getOrderId(), "orderlist");

                if (mContext instanceof AllOrderActivity) {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mCode + "-4-1", "", "");
                } else {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-4", "", "");
                }

                StatUtils.sendTraceStatistic("orderlistpg.orderstatusbtn", "click");
            }
        });

        // Text is filled before the map so the row is complete regardless of the map branch. The
        // expected-time and overtime views then depend on is_show_map and on the feed.
        setItemView(orderStatus, orderStatusTime, prompt, view, stype);

        // The background drawable differs depending on whether the row includes the map.
        if (is_show_map) {
            setMapView(view);
            mOrderStatusFeedContainer.setBackgroundResource(R.drawable.orderlist_item_status_bg_map);
        } else {

            mOrderStatusFeedContainer.setBackgroundResource(R.drawable.orderlist_item_status_bg);
        }

        setExpectedTimeView(view, is_show_map);
        setOverTimeView(view);
        // append at the end
        mOrderStatusContent.addView(view, -1);
    }


    /**
     * Maps a model to a display code. Raw status 1 gives 1, or 3 when isCommented is 0. Other
     * statuses give 4 when status is 2 with payType > 0 and payStatus 0. Otherwise they give 5 or
     * 6 for a paid refund that is open or completed, and otherwise the raw status itself.
     */
    public static int getStatus(OrderItemModel item) {
        // Stays 1 when status is 1 and the order is commented, and also when any getter throws
        // before result is assigned.
        int result = 1;
        try {
            int isComment = item.getIsCommented();
            int status = item.getStatus();
            if (status == 1) {
                if (isComment == 0) {
                    result = 3;
                }
            } else {
                int payType = item.getPayType();
                int payStatus = item.getPayStatus();
                int isRefund = item.getIsRefund();
                int refundStatusType = 0;
                // Refund completion is read only when isRefund is 1. If getRefundInfo returns
                // null, the resulting exception is caught and the code stays 1.
                if (isRefund == 1) {
                    refundStatusType = item.getRefundInfo().getIsCompleted();
                }
                // Examples: status 2, payType 1, payStatus 0 gives 4. Status 3, payType 1,
                // isRefund 1, isCompleted 0 gives 5, and with isCompleted 1 gives 6. Status 0 with
                // payType 0 gives 0.
                result = status == 2 && payType > 0 && payStatus == 0 ? 4
                        : payType > 0 && isRefund == 1 && refundStatusType == 0 ? 5
                        : payType > 0 && isRefund == 1 && refundStatusType > 0 ? 6 : status;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Long-press handler for deletable rows. It shows a confirm dialog and, on confirm, sends the
     * delete request and posts DELETE_ORDER events.
     */
    class DeleteOrderLongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            Hashtable<String, String> headerMap = new Hashtable<String, String>();

            // Order id and model are captured when the long press happens. Rebinding this row to
            // another model before the response arrives therefore does not change which order is
            // deleted or reported.
            final String orderId = mModel.getOrderId();
            final OrderItemModel deletingModel = mModel;

            // The left button only dismisses; the right button is drawn red and confirms the
            // delete.
            Bundle bundle = ConfirmDialog.createBundle();
            bundle.putString("infoText", "确认删除此条订单？");
            bundle.putString("leftText", "取消");
            bundle.putString("rightText", "确认");
            bundle.putBoolean("rightRed", true);
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), bundle);
            confirmDialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismissDialog();
                }
            }, new View.OnClickListener() {
                private DeleteOrderTask deleteOrderTask;

                @Override
                public void onClick(View v) {
                    // While Utils.clickLocked is set, no delete request is sent, but the dialog
                    // is still dismissed below.
                    if (!com.baidu.lbs.waimai.util.Utils.clickLocked) {
                        StatUtils.sendStatistic("orderlist.button.to.confirm.delete.order", "click");
                        deleteOrderTask = new DeleteOrderTask(new HttpCallBack() {
                            @Override
                            public void onStart(HttpTask httpTask) {

                            }

                            @Override
                            public void onSuccess(HttpTask httpTask) {
                                // On success the event carries the deleted order's model so the
                                // list can remove it.
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER, deletingModel));
                            }

                            @Override
                            public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
                                // Shows the server's error message when it is non-empty, otherwise
                                // a default failure text. A DELETE_ORDER event without a model is
                                // then posted.
                                String errorMsg = ((JSONModel) deleteOrderTask.getModel()).getErrorMsg();
                                if (!errorMsg.isEmpty()) {
                                    new CustomToast(mContext, errorMsg).show(0);
                                } else {
                                    new CustomToast(mContext, "删除订单失败").show(0);
                                }
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER));
                            }
                        }, getContext(), orderId, mModel.get_bdstoken());
                        // The request runs asynchronously, and the dialog is dismissed right after
                        // it is started.
                        deleteOrderTask.execute();
                    }
                    confirmDialog.dismissDialog();
                }
            });
            confirmDialog.showDialog();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

    }

    /**
     * Colours each digit red and each '|' light gray, and appends every other character unstyled.
     * Example: "3|5" gives a red "3", a gray "|" and a red "5". An empty string returns null.
     */
    public StyledTextBuilder setHintStyle(String content) {
        StyledTextBuilder hint = null;
        if (!content.isEmpty()) {
            hint = new StyledTextBuilder();
            for (int i = 0; i < content.length(); i++) {
                // The "\\d" regex is tested against one character at a time, so a multi-digit
                // number is styled digit by digit.
                if (String.valueOf(content.charAt(i)).matches("\\d")) {
                    hint.appendStyled(String.valueOf(content.charAt(i)), new ForegroundColorSpan(Color.RED));
                } else if (String.valueOf(content.charAt(i)).contains("|")) {
                    hint.appendStyled(String.valueOf(content.charAt(i)), new ForegroundColorSpan(Color.parseColor("#cccccc")));
                } else {
                    hint.append(String.valueOf(content.charAt(i)));
                }
            }
        }
        return hint;
    }

    /**
     * Joins product names with " /" after every name except the last. Example: A, B, C gives "A /B
     * /C". Null or empty products give "".
     */
    private String getDishString() {
        StringBuilder sb = new StringBuilder("");
        if (mModel.getOrderDetail().getProducts() != null && mModel.getOrderDetail().getProducts().size() > 0) {
            int count = mModel.getOrderDetail().getProducts()
                    .size();
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    sb.append(mModel.getOrderDetail()
                            .getProducts().get(i).getName());
                } else {
                    sb.append(mModel.getOrderDetail()
                            .getProducts().get(i).getName()
                            + " /");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the bound model, which is null until setItemModel has been called.
     */
    public OrderItemModel getItemViewModel() {
        return mModel;
    }
}
