/*
 * Binds one OrderItemModel into a row of an order list. setItemModel stops any running countdown,
 * builds a fresh StatusMonitor from the model, then fills the title row, the status map card, the
 * dish area and the bottom buttons, and finally records an exposure event. getStatus folds the
 * status, payment and refund fields into one code, and that code picks both the status label and
 * whether the full dish list or the compact single-dish block is shown. For in-progress orders a
 * map card is inflated with markers chosen by StatusMonitor, and a CountDownTimer may rewrite the
 * marker subtitle and post a list refresh when it ends. Clicks open order detail or route to the
 * shop, and a long press on the dish list can delete the order through a confirm dialog and a
 * network request whose outcome is posted on EventBus.
 */
package me.ele.star.order.itemview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.ColoredTextBuilder;
import app.network.HttpTask;
import app.network.OrderRemindPresenter;
import app.network.OrderTokenRequest;
import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;
import app.network.UserSession;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.map.MarkerView;
import me.ele.star.order.model.HighLightInfo;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.OrderListDishView;
import me.ele.star.order.view.OrderListMarkersContainers;
import me.ele.star.order.view.OrderShopCardView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class OrderItemView extends BaseListItemView<OrderItemModel> implements View.OnClickListener, DynamicLayoutFilterButton.RemindListener {

    public static final String ING = "正在进行";
    public static final String COMPLETED = "已完成";
    public static final String CANCELED = "已取消";
    public static final String REFUND_ING = "退款中";
    public static final String REFUND_COMPLETED = "已退款";
    public static final String WAIT_PAY = "待支付";
    /**
     * WAIT_COMMENT holds the same text as COMPLETED, so the two labels cannot be told apart once
     * displayed.
     */
    public static final String WAIT_COMMENT = "已完成";
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public View mShopInfoLayout;
    public Activity mContext;
    public OrderShopCardView mOrderShopCardView;
    public View mOrderCard;
    public SimpleDraweeView mShopIcon;
    public TextView mShopName;
    public TextView mOrderArriveTime;
    public TextView mOrderStatus;
    public TextView mOrderFinishTime;
    public LinearLayout mOrderShopDiscountInfo;
    public LinearLayout mOrderStatusMapLayout;
    public OrderListDishView mOrderDishLayout;

    public DynamicLayoutFilterButton mOrderButtonLayout;

    /**
     * Marker that carries the latest feed message; it is replaced on every map rebuild and later
     * read by setMapResAndPrompt and by the countdown's onTick.
     */
    public MarkerView popStatusMarker;

    /**
     * Created by startCountDown; stopCountDown cancels it but leaves the reference in place.
     */
    public CountDownTimer mCountDownTimer;

    /**
     * Rebuilt from the model on every setItemModel; every status decision in this class goes
     * through it instead of reading the model's status fields directly.
     */
    public StatusMonitor statusMonitor;

    public TextView mShopStatus;

    public View mOrderShopActivityLayout;

    public View mOrderDishSimpleDishLayout;

    /**
     * Current row model, null until the first setItemModel; the click listeners read this field at
     * click time, so after a rebind they act on the new order.
     */
    public OrderItemModel mModel;

    public ImageView mStarLogo;

    /**
     * Created lazily by getRemindPresenter and cancelled and cleared on every bind by
     * resetRemindPresenter, so a rebound row starts with a new presenter.
     */
    public OrderRemindPresenter mOrderRemindPresenter;

    /**
     * Last discount-layout task that was posted, kept so the next setOrderDiscountInfo can remove
     * it before it runs; otherwise a stale task could add tags from the previous order.
     */
    private Runnable mDiscountTask;

    private OrderRemindPresenter getRemindPresenter() {
        if (mOrderRemindPresenter == null) {
            mOrderRemindPresenter = new OrderRemindPresenter();
        }
        return mOrderRemindPresenter;
    }

    /**
     * The Activity is stored in mContext because shop routing and the delete toasts need it as a
     * context.
     */
    public OrderItemView(Activity context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Inflates the row layout into this view and caches every child; it must run before any
     * setter, because all fields used later come from these lookups. It also registers this view
     * as the remind listener of the button layout.
     */
    private void init(Activity context) {
        inflate(context, OrderResources.LayoutRes2.order_list_item, this);

        mOrderCard = findViewById(OrderResources.IdRes2.order_card_layout);
        mShopInfoLayout = findViewById(OrderResources.IdRes2.order_shop_info_layout);
        mShopIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.shop_icon);
        mShopStatus = (TextView) findViewById(OrderResources.IdRes2.shop_status);
        mStarLogo = (ImageView) findViewById(OrderResources.IdRes2.shop_star_logo);
        mShopName = (TextView) findViewById(OrderResources.IdRes2.shop_name);
        mOrderArriveTime = (TextView) findViewById(OrderResources.IdRes2.order_delivery_time);
        mOrderStatus = (TextView) findViewById(OrderResources.IdRes2.order_status);
        mOrderShopDiscountInfo = (LinearLayout) findViewById(OrderResources.IdRes2.order_shop_discount_info);
        mOrderShopActivityLayout = findViewById(OrderResources.IdRes2.order_shop_activity_layout);
        mOrderShopCardView = (OrderShopCardView) findViewById(OrderResources.IdRes2.order_shop_card);
        mOrderFinishTime = (TextView) findViewById(OrderResources.IdRes2.order_finish_time);
        //单品View
        mOrderDishSimpleDishLayout = findViewById(OrderResources.IdRes2.order_simple_dish_layout);

        mOrderStatusMapLayout = (LinearLayout) findViewById(OrderResources.IdRes2.order_status_layout);
        mOrderDishLayout = (OrderListDishView) findViewById(OrderResources.IdRes2.order_dish_layout);
        mOrderButtonLayout = (DynamicLayoutFilterButton) findViewById(OrderResources.IdRes2.order_button_layout);
        mOrderButtonLayout.setRemindListener(this);
    }

    @Override
    public void onRemind(TextView remindButton) {
        if (mModel == null) {
            new CustomToast(getContext(), "订单数据获取失败，请重试").showFor(0);
        } else {
            getRemindPresenter().setShowLoading(false).setCountdownEnabled(false).loadOrder(remindButton, mModel.getOrderId(), mModel.getIsHistory());
        }
    }

    @Override
    public void setItemModel(OrderItemModel model, int position) {
        // The order of steps matters: the old timer is stopped before the model changes so it
        // cannot write into the new marker, and statusMonitor must exist before the setters below
        // query it.
        stopCountDown();
        this.mModel = model;
        this.statusMonitor = new StatusMonitor(this.mModel);

        setOrderTitleLayout();
        setStatusMapView();
        setOrderDishView();
        setBottomButtonLayout();
        // Runs last and also cancels the remind presenter through resetRemindPresenter.
        onItemUTExpoEvent();
    }

    /**
     * Sends an exposure event with the order id and shop id, using empty strings when no model is
     * bound.
     */
    private void onItemUTExpoEvent() {
        Map<String, String> utParams = new HashMap<>();
        if (mModel != null) {
            utParams.put("order_id", mModel.getOrderId());
            utParams.put("restaurant_id", mModel.getShopId());
        } else {
            utParams.put("order_id", "");
            utParams.put("restaurant_id", "");
        }

        SpmViewTracker.expose(this, "Item-Show_HistoryOrder", utParams, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Item-Show_HistoryOrder";
            }

            @Override
            public String getSpmd() {
                return null;
            }
        });

        resetRemindPresenter();
    }

    private void resetRemindPresenter() {
        if (mOrderRemindPresenter != null) {
            mOrderRemindPresenter.cancel();
            mOrderRemindPresenter = null;
        }

    }

    private void setOrderTitleLayout() {
        // The shop logo is requested resized to 50dp square; with no logo URL a default drawable
        // is shown.
        if (!TextUtils.isEmpty(mModel.getTakeoutShopLogo())) {
            ImageLoader2.loadImage(Utils.getResizedImageUrl(mModel.getTakeoutShopLogo(), Utils.dip2px(mContext, 50.0F), Utils.dip2px(mContext, 50.0F))
                    , mShopIcon);
        } else {
            mShopIcon.setImageResource(OrderResources.DrawableRes2.waimai_default_bg_with_size);
        }

        if (!TextUtils.isEmpty(mModel.getShop_status_desc())) {
            mShopStatus.setText(mModel.getShop_status_desc());
            // The badge background is chosen by exact text match: two known texts get their own
            // drawables and any other non-empty text gets the status_1 drawable.
            if ("即将休息".equals(mModel.getShop_status_desc())) {
                mShopStatus.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.order_list_shop_status_3));
            } else if ("可预订".equals(mModel.getShop_status_desc())) {
                mShopStatus.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.order_list_shop_status_2));
            } else {
                mShopStatus.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.order_list_shop_status_1));
            }
            mShopStatus.setVisibility(VISIBLE);
        } else {
            mShopStatus.setVisibility(GONE);
        }

        //星店
        mStarLogo.setVisibility("1".equals(mModel.getStarShopOrder()) ? VISIBLE : GONE);

        mShopName.setText(mModel.getShop_name());

        setStatusAndClick();

        setExpectedTimeView();

        //配置右边Layout
        if (!showDishLayout()) {
            setOrderSimpleDishLayout();
            mOrderDishSimpleDishLayout.setVisibility(VISIBLE);
            mOrderShopActivityLayout.setVisibility(GONE);
        } else {
            setOrderShopActivityLayout();
            mOrderDishSimpleDishLayout.setVisibility(GONE);
            mOrderShopActivityLayout.setVisibility(VISIBLE);
        }

        // All four views send clicks to onClick, which treats any id other than the status layout
        // as a tap on the shop.
        mShopIcon.setOnTouchListener(new PressAlphaTouchListener());
        mShopIcon.setOnClickListener(this);
        mShopName.setOnTouchListener(new PressAlphaTouchListener());
        mShopName.setOnClickListener(this);
        mOrderShopDiscountInfo.setOnTouchListener(new PressAlphaTouchListener());
        mOrderShopDiscountInfo.setOnClickListener(this);
        mOrderShopCardView.setOnTouchListener(new PressAlphaTouchListener());
        mOrderShopCardView.setOnClickListener(this);
    }

    /**
     * 设置单品的 Layout
     */
    private void setOrderSimpleDishLayout() {
        // Despite its name, this view receives the first product's name.
        TextView mOrderSimpleDishPrice = (TextView) mOrderDishSimpleDishLayout.findViewById(OrderResources.IdRes2.simple_dish_name);
        TextView mOrderSimpleDishCount = (TextView) mOrderDishSimpleDishLayout.findViewById(OrderResources.IdRes2.simple_dish_count);
        TextView mOrderSimpleDishTotalCount = (TextView) mOrderDishSimpleDishLayout.findViewById(OrderResources.IdRes2.simple_dish_total_count);
        NumberTextView mOrderSimpleDishTotalPrice = (NumberTextView) mOrderDishSimpleDishLayout.findViewById(OrderResources.IdRes2.dimple_dish_total_price);

        // With no detail or no products all four texts are cleared, so nothing from a previous
        // bind stays visible.
        if (mModel.getOrderDetail() == null || !Utils.isListNotEmpty(mModel.getOrderDetail().getProducts())) {
            mOrderSimpleDishPrice.setText("");
            mOrderSimpleDishCount.setText("");
            mOrderSimpleDishTotalCount.setText("");
            mOrderSimpleDishTotalPrice.setText("");
            return;
        }

        // Only the first product is shown; for example, first product "A" with number 2, total
        // count 3 and total price 25 gives "A", "x2", "等3件" and "¥25".
        OrderItemModel.OrderDetail.Products product = mModel.getOrderDetail().getProducts().get(0);
        mOrderSimpleDishPrice.setText(product.getName());
        mOrderSimpleDishCount.setText("x" + product.getNumber());
        mOrderSimpleDishTotalCount.setText("等" + mModel.getOrderDetail().getProductNumTotal() + "件");
        mOrderSimpleDishTotalPrice.setText("¥" + mModel.getTotal_price());
    }

    private void setOrderShopActivityLayout() {
        // The shop card is optional and is hidden when the model has no card info.
        if (mModel.getShopCardInfo() != null) {
            mOrderShopCardView.setData(mModel.getShopCardInfo());
            mOrderShopCardView.setVisibility(VISIBLE);
        } else {
            mOrderShopCardView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mModel.getDate())) {
            // For recent orders the first five characters are dropped; substring(5) throws only
            // when the text is shorter than five characters, and then the full string is shown.
            if ("0".equals(mModel.getIsHistory())) {// 只在最近订单生效
                try {
                    mOrderFinishTime.setText(mModel.getDate().substring(5));//去掉年信息
                } catch (Exception e) {
                    mOrderFinishTime.setText(mModel.getDate());
                }
            } else {
                mOrderFinishTime.setText(mModel.getDate());
            }

            mOrderFinishTime.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space so the rest of the row does not
            // shift.
            mOrderFinishTime.setVisibility(View.INVISIBLE);
        }

        setOrderDiscountInfo(mOrderShopDiscountInfo);
    }

    /**
     * Fills the discount tags in a task posted to the layout, so the measured width is read after
     * layout rather than during bind.
     */
    private void setOrderDiscountInfo(final LinearLayout discountLayout) {
        if (discountLayout != null) {
            // Clears the old tags and drops any pending task from the previous bind before posting
            // a new one.
            discountLayout.removeAllViews();
            discountLayout.removeCallbacks(mDiscountTask);
        }

        final List<String> activityInfo = mModel.getShop_activity_info();
        if (activityInfo == null || activityInfo.size() == 0) {
            return;
        }

        discountLayout.post(mDiscountTask = new Runnable() {
            @Override
            public void run() {
                int maxWidth = discountLayout.getMeasuredWidth();

                // Tags are added in order while width remains. Example: width 300px, tags 120, 100
                // and 150px wide, 10px margin: the first leaves 180, the second (110) leaves 70,
                // and the third (160) is swapped for "...", which is kept if it fits in 70.
                for (int i = 0; i < activityInfo.size(); i++) {
                    TextView activityView = (TextView) LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_list_discount_info, discountLayout, false);

                    activityView.setText(activityInfo.get(i));

                    // Only tags after the first get the 5dp left margin, and the same 5dp is
                    // counted in the width checks below.
                    MarginLayoutParams layoutParams = (MarginLayoutParams) activityView.getLayoutParams();
                    if (layoutParams != null && i != 0) {
                        layoutParams.leftMargin = Utils.dip2px(getContext(), 5.0F);
                    }

                    // unspecified measure specs give the text's natural width
                    measureChild(activityView, 0, 0);

                    int currentItemViewWidth = activityView.getMeasuredWidth() + (i == 0 ? 0 : Utils.dip2px(getContext(), 5.0F));

                    // The first tag that does not fit ends the loop; it is replaced with "..." and
                    // remeasured.
                    if (currentItemViewWidth > maxWidth) {
                        activityView.setText("...");
                        //重新测量真实长度
                        measureChild(activityView, 0, 0);

                        if (activityView.getMeasuredWidth() + (i == 0 ? 0 : Utils.dip2px(getContext(), 5.0F)) <= maxWidth) {
                            discountLayout.addView(activityView);
                        } else {
                            // When even "..." does not fit, the previously added tag (at index i -
                            // 1, since tags are added in order) is removed to make room; for the
                            // first tag nothing is added.
                            if (i > 0) {
                                discountLayout.removeViewAt(i - 1);
                                discountLayout.addView(activityView);
                            }
                        }
                        break;
                    }

                    discountLayout.addView(activityView);
                    // maxWidth becomes the space left for the following tags.
                    maxWidth -= currentItemViewWidth;
                }
            }
        });
    }

    private void setStatusAndClick() {
        // One listener instance per bind, shared by every branch that enables long-press delete.
        DeleteOrderLongClickListener deleteOrderLongClickListener = new DeleteOrderLongClickListener();
        // Checks run in order and the first match wins, so an in-progress order never shows the
        // refund or service labels; in-progress orders hide the label and cannot be long-pressed.
        if (statusMonitor.isInProgress()) {
            //进行中
            mOrderStatus.setText(null);
            mOrderStatus.setVisibility(GONE);

            mOrderDishLayout.setLongClickable(false);//进行中处于非完成状态，禁用长按删除功能
        } else if (statusMonitor.isCustomerServiceInvolved()) {
            // Customer-service and shop-refund states use the same blue text colour; the rejected
            // states below use the black resource colour.
            mOrderStatus.setTextColor(0xff428cfa);
            mOrderStatus.setText("客服介入中");
            mOrderStatus.setVisibility(VISIBLE);


            mOrderDishLayout.setLongClickable(true);
            mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
        } else if (statusMonitor.isShopHandlingRefund()) {
            mOrderStatus.setTextColor(0xff428cfa);
            mOrderStatus.setText("商家处理退款申请中");
            mOrderStatus.setVisibility(VISIBLE);


            mOrderDishLayout.setLongClickable(true);
            mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
        } else if (statusMonitor.isRefundRejectedByService()) {
            mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));
            mOrderStatus.setText("客服驳回退款申请");
            mOrderStatus.setVisibility(VISIBLE);


            mOrderDishLayout.setLongClickable(true);
            mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
        } else if (statusMonitor.isRefundRejectedByShop()) {
            mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));
            mOrderStatus.setText("商家拒绝退款");
            mOrderStatus.setVisibility(VISIBLE);

            mOrderDishLayout.setLongClickable(true);
            mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);

        } else {
            //已完成
            switch (getStatus(mModel)) {
                // getStatus codes 0 and 5 both show CANCELED.
                case 0:
                    //已取消
                case 5:
                    //待退款
                    mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));
                    mOrderStatus.setText(CANCELED);
                    mOrderStatus.setVisibility(VISIBLE);

                    mOrderDishLayout.setLongClickable(true);
                    mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
                    break;
                // Codes 1 and 3 both show COMPLETED; code 3 comes from status 1 with isCommented
                // 0.
                case 1:
                case 3:
                    mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));
                    mOrderStatus.setText(COMPLETED);
                    mOrderStatus.setVisibility(VISIBLE);

                    mOrderDishLayout.setLongClickable(true);
                    mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
                    break;
                case 6:
                    mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));
                    mOrderStatus.setText("退款申请成功");
                    mOrderStatus.setVisibility(VISIBLE);

                    mOrderDishLayout.setLongClickable(true);
                    mOrderDishLayout.setOnLongClickListener(deleteOrderLongClickListener);
                    break;
                // Reached by code 2, code 4 and any other raw status value.
                default:
                    mOrderStatus.setText(COMPLETED);
                    mOrderStatus.setVisibility(VISIBLE);
                    mOrderStatus.setTextColor(getResources().getColor(OrderResources.ColorRes2.order_status_black));

                    mOrderDishLayout.setLongClickable(true);
                    break;
            }
        }
    }

    /**
     * Shows the expected delivery time only for in-progress orders whose info has text and that
     * are not waiting for the shop, handling a refund, or involving customer service; the text is
     * styled through HighLightInfo.getStyle with the given colour string.
     */
    private void setExpectedTimeView() {
        HighLightInfo info = mModel.getExpected_send_time();
        if (!statusMonitor.isInProgress() || info == null || TextUtils.isEmpty(info.getText()) || statusMonitor.isWaitingForShop() || statusMonitor.isShopHandlingRefund() || statusMonitor.isCustomerServiceInvolved()) {
            mOrderArriveTime.setVisibility(GONE);
        } else {
            mOrderArriveTime.setText(info.getStyle("#f0142d"));
            mOrderArriveTime.setVisibility(VISIBLE);
        }
    }

    private void setStatusMapView() {
        OrderItemModel.OrderFeedLast statusLast = mModel.getOrder_feed_last();
        // Without a last feed entry the layout is hidden.
        if (statusLast == null) {
            mOrderStatusMapLayout.setVisibility(GONE);
            return;
        }

        // The card is rebuilt from scratch on every bind; removeAllViews keeps markers from a
        // previous order from piling up.
        if (statusMonitor.isInProgress()) {
            mOrderStatusMapLayout.removeAllViews();

            // Inflated without a parent and then added, so the layout's own params are applied
            // when it is added.
            View populatedView = inflate(mContext, OrderResources.LayoutRes2.order_list_item_status, null);

            setStatusMapView(populatedView);
            mOrderStatusMapLayout.addView(populatedView);

            mOrderStatusMapLayout.setVisibility(VISIBLE);
            mOrderStatusMapLayout.setOnClickListener(this);
        } else {
            mOrderStatusMapLayout.setVisibility(GONE);
        }
    }

    private void setOrderDishView() {
        // The dish list and the whole card both open order detail with the same trace code "-8-3"
        // and statistic; the card listener is set whatever the status.
        if (showDishLayout()) {
            mOrderDishLayout.setData(mModel);
            mOrderDishLayout.setOnTouchListener(new PressAlphaTouchListener());
            mOrderDishLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment.startOrderDetail(getContext(), mModel.getOrderId(),
                            "orderlist", mModel.getIsHistory());
                    DATraceManager.PageCodeAndLevel pageCodeAndLevel = DATraceManager.PageCodeAndLevel.HOME_PAGE;
                    DATraceManager.getInstance().addTrace(pageCodeAndLevel.mLevel, pageCodeAndLevel.mCode + "-8-3", "", "");
                    StatReporter2.sendStatistic("orderlistpg.orderdetailbtn", "click");
                }
            });
            mOrderDishLayout.setVisibility(VISIBLE);
        } else {
            mOrderDishLayout.setVisibility(GONE);
        }

        mOrderCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailFragment.startOrderDetail(getContext(), mModel.getOrderId(),
                        "orderlist", mModel.getIsHistory());
                DATraceManager.PageCodeAndLevel pageCodeAndLevel = DATraceManager.PageCodeAndLevel.HOME_PAGE;
                DATraceManager.getInstance().addTrace(pageCodeAndLevel.mLevel, pageCodeAndLevel.mCode + "-8-3", "", "");
                StatReporter2.sendStatistic("orderlistpg.orderdetailbtn", "click");
            }
        });
    }

    //是否显示菜品 Layout
    private boolean showDishLayout() {
        // True for getStatus codes 0, 1, 3, 5 and 6; codes 2 and 4 and any other value use the
        // compact single-dish block instead.
        boolean result;
        switch (getStatus(mModel)) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    private void setStatusFeedLayout(View root, OrderItemModel.OrderFeedLast last) {
    }

    /**
     * Builds the markers inside a freshly inflated map card. Each case creates one marker, adds it
     * to the container and stores it in popStatusMarker; the feed message then becomes its main
     * title and the subtitle depends on the marker type, before the map image is set.
     */
    private void setStatusMapView(View view) {
        List<OrderModel.OrderDetailData.Track> tracks = mModel.getTrack();

        OrderModel.OrderDetailData.Track coordinates = null;
        // The last track element is the point used as the rider's position.
        if (tracks != null && tracks.size() > 0) {
            coordinates = tracks.get(tracks.size() - 1);
        }

        OrderListMarkersContainers containers = (OrderListMarkersContainers) view.findViewById(OrderResources.IdRes2.order_status_map_markers);
        StatusMonitor.MARKER_TYPE markersType = statusMonitor.getMarkerType();
        // A rider marker needs a position, so without track points the shop marker is used
        // instead.
        if (markersType == StatusMonitor.MARKER_TYPE.RIDER_MARKER && coordinates == null) {
            markersType = StatusMonitor.MARKER_TYPE.SHOP_MARKER;
        }
        switch (markersType) {
            case RIDER_MARKER: {
                MarkerView markerView = new MarkerView(view.getContext());
                markerView.setMarkerType(MarkerView.TYPE_RIDER);
                markerView.setInfoWindowArrow(View.GONE);

                int pixels = CommonUtils.dipToPx(view.getContext(), 60.0F);
                markerView.setIconResourceWithSize(OrderResources.DrawableRes2.od_map_rider_icon, pixels, pixels);

                markerView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                containers.addView(markerView);

                popStatusMarker = markerView;
            }
            break;
            case SHOP_MARKER: {
                MarkerView markerView = new MarkerView(view.getContext());
                markerView.setMarkerType(MarkerView.TYPE_SHOP);
                markerView.setInfoWindowArrow(View.GONE);
                markerView.setIconUrl(Utils.getResizedImageUrl(mModel.getTakeoutShopLogo(), Utils.dip2px(mContext, 50.0F), Utils.dip2px(mContext, 50.0F)));

                markerView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                containers.addView(markerView);
                popStatusMarker = markerView;

                // When the rider is at the shop, a second 50dp rider icon is registered with the
                // container beside the shop marker.
                if (statusMonitor.isArrivedShop()) {
                    MarkerView riderInShow = new MarkerView(view.getContext());
                    riderInShow.setMarkerType(MarkerView.TYPE_RIDER);
                    riderInShow.setInfoWindowVisibility(View.GONE);
                    int pixels = CommonUtils.dipToPx(view.getContext(), 50.0F);
                    riderInShow.setIconResourceWithSize(OrderResources.DrawableRes2.od_map_rider_in_shop, pixels, pixels);
                    containers.setRiderInShop(riderInShow);
                    containers.addView(riderInShow);
                }
            }
            break;
            case USER_MARKER: {
                MarkerView markerView = new MarkerView(view.getContext());
                markerView.setMarkerType(MarkerView.TYPE_USER);
                markerView.setIconUrl(UserSession.getPortraitUrl());
                markerView.setInfoWindowArrow(View.GONE);
                markerView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                containers.addView(markerView);
                popStatusMarker = markerView;
            }
            break;
            case PATH_MARKER: {
                // This local shadows the field, which is why the field is assigned explicitly
                // through this.
                MarkerView popStatusMarker = new MarkerView(view.getContext());
                popStatusMarker.setMarkerType(MarkerView.TYPE_HIDE_ICON);
                popStatusMarker.setInfoWindowArrow(View.GONE);
                this.popStatusMarker = popStatusMarker;
                popStatusMarker.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                containers.addView(popStatusMarker);
            }
            break;
            default:
                break;
        }

        //设定展示文案
        popStatusMarker.setMainTitle(mModel.getOrder_feed_last().getDisplay_msg());

        // marker types: 1 rider, 2 shop, 3 user, 4 path
        if (popStatusMarker.getMarkerType() == 1) {
            // Rider marker: the subtitle comes from the colour-coded prompt, and the icon is reset
            // to 60dp.
            String prompt = mModel.getRiderLocationPrompt();
            if (!TextUtils.isEmpty(prompt)) {
                Spanned promptSpan = ColoredTextBuilder.buildColoredText(prompt);
                popStatusMarker.setSubTitle(promptSpan);
            } else {
                popStatusMarker.setSubTitle(null);
            }
            int pixels = CommonUtils.dipToPx(popStatusMarker.getContext(), 60.0F);
            popStatusMarker.setIconResourceWithSize(OrderResources.DrawableRes2.od_map_rider_icon, pixels, pixels);
        } else if (popStatusMarker.getMarkerType() != 4) {
            popStatusMarker.setSubTitle(null);

            // Stopped again here so a second call for the same row cannot leave two timers
            // running.
            stopCountDown();
            int seconds = mModel.getOrder_feed_last().getCountdown_seconds();
            if (seconds > 0 && (statusMonitor.isWaitingForShop() || statusMonitor.isShopHandlingRefund())) {
                startCountDown(seconds);
            }
        } else {
            // Path marker: separate user and shop markers without info windows are added, and the
            // container gets the popup marker as the link line between them.
            MarkerView userMarker = new MarkerView(view.getContext());
            userMarker.setMarkerType(MarkerView.TYPE_USER);
            userMarker.setInfoWindowVisibility(View.GONE);
            userMarker.setIconUrl(UserSession.getPortraitUrl());
            userMarker.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containers.addView(userMarker);
            MarkerView shopMarker = new MarkerView(view.getContext());
            shopMarker.setMarkerType(MarkerView.TYPE_SHOP);
            shopMarker.setInfoWindowVisibility(View.GONE);
            shopMarker.setIconUrl(Utils.getResizedImageUrl(mModel.getTakeoutShopLogo(), Utils.dip2px(mContext, 50.0F), Utils.dip2px(mContext, 50.0F)));
            shopMarker.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containers.addView(shopMarker);

            popStatusMarker.setSubTitle(null);
            containers.setLinkLineMarker(popStatusMarker);
            containers.setUserMarker(userMarker);
            containers.setShopMarker(shopMarker);
        }

        // Every branch ends by registering the popup marker with the container.
        containers.setPopStatusMarker(popStatusMarker);

        setMapResAndPrompt(view, coordinates);
    }

    /**
     * Sets the map image and the optional prompt block of the card. With a track point and a rider
     * marker it builds a static map request to the AMap REST service centred on that point at zoom
     * 17 and size 630*320; otherwise it shows a bundled placeholder drawable.
     */
    private void setMapResAndPrompt(View view, OrderModel.OrderDetailData.Track track) {
        SimpleDraweeView mapImage = (SimpleDraweeView) view.findViewById(OrderResources.IdRes2.order_status_map_img);
        View promptLayout = view.findViewById(OrderResources.IdRes2.order_status_prompt);
        TextView promptTitle = (TextView) view.findViewById(OrderResources.IdRes2.order_status_prompt_title);
        TextView promptBody = (TextView) view.findViewById(OrderResources.IdRes2.order_status_prompt_body);

        if (track != null && popStatusMarker.getMarkerType() == 1) {
            LatLng latLng = new LatLng(Double.valueOf(track.getLat()), Double.valueOf(track.getLng()));

            StringBuilder builder = new StringBuilder("https://restapi.amap.com/v3/staticmap?");
            // The service takes longitude before latitude in the location parameter.
            builder.append("location=").append(latLng.longitude).append(",").append(latLng.latitude).append("&");
            builder.append("zoom=17").append("&");
            builder.append("size=630*320").append("&");
            builder.append("key=").append("YOUR_AMAP_KEY");

            Uri fakeMapImageUri = Uri.parse(builder.toString());
            mapImage.setImageURI(fakeMapImageUri);
        } else {
            mapImage.setImageURI(Uri.parse("res://me.ele.star.order/" + OrderResources.DrawableRes2.fake_map_image));
        }
        int stype = NumberUtils.toInt(mModel.getOrder_feed_last().getStype());

        // For these four stype codes only the top two corners are rounded and the prompt title and
        // body are shown; for any other code all four corners are rounded and the prompt is
        // hidden.
        if (stype == 21044 || stype == 21016 || stype == 21018 || stype == 21046) {
            int pixels = CommonUtils.dipToPx(view.getContext(), 5.0F);
            mapImage.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadii(pixels, pixels, 0, 0));
            promptLayout.setVisibility(View.VISIBLE);
            promptTitle.setText(mModel.getOrder_feed_last().getMsg());
            promptBody.setText(mModel.getOrder_feed_last().getPrompt());
        } else {
            int pixels = CommonUtils.dipToPx(view.getContext(), 5.0F);
            mapImage.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadius(pixels));
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down seconds in one-second ticks. For example, 125 seconds gives 125000 ms and a
     * first subtitle of "剩余 02:05". Each tick writes the remaining whole seconds back into the
     * model, so a later rebind restarts from the time left rather than the original value.
     */
    private void startCountDown(int seconds) {
        try {
            mCountDownTimer = new CountDownTimer(1000 * seconds, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Only shop (2) and user (3) markers show the countdown; a rider or path
                        // marker makes the tick do nothing.
                        if (millisUntilFinished > 0 && popStatusMarker != null &&
                                (popStatusMarker.getMarkerType() == 3 || popStatusMarker.getMarkerType() == 2)) {
                            String mmFormat = formatMMss(millisUntilFinished);
                            String des = String.format("剩余 %s", mmFormat);

                            Spanned msg = ColoredTextBuilder.buildColoredText(des);

                            mModel.getOrder_feed_last().setCountdown_seconds((int) (millisUntilFinished / 1000));
                            popStatusMarker.setSubTitle(msg);
                        }
                    } catch (Exception e) {
                        // Any error during a tick clears the subtitle instead of leaving stale
                        // text.
                        popStatusMarker.setSubTitle(null);
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, a REFRESHORDERLIST event is posted so the list can
                    // reload the order's new state.
                    EventBus.getDefault().post(new MessageEvent("0", MessageEvent.Type.REFRESHORDERLIST));
                    stopCountDown();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopCountDown();
        }
    }

    /**
     * Cancels the current timer if there is one; it can be called repeatedly, and exceptions are
     * only printed.
     */
    public void stopCountDown() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a duration as total minutes and seconds, independent of the time zone, for example
     * 125000 ms gives "02:05" and 3725000 ms gives "62:05". Any exception results in an empty
     * string.
     */
    final String formatMMss(long millisUntilFinished) {
        try {
            return String.format(Locale.US, "%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60);
        } catch (Exception e) {
        }
        return "";
    }

    private void setBottomButtonLayout() {
        // Delegates the button set to the button layout, passing the model and 0.
        mOrderButtonLayout.setOrderListButtonLayout(mModel, 0);
    }

    /**
     * item click
     */
    @Override
    public void onClick(View v) {
        // The status map card opens detail with trace "-8-4". Any other registered view (icon,
        // name, discount tags, shop card) is treated as a shop tap.
        if (v.getId() == OrderResources.IdRes2.order_status_layout) {
            OrderDetailFragment.startOrderDetail(getContext(), mModel.getOrderId(), "orderlist", mModel.getIsHistory());
            DATraceManager.PageCodeAndLevel pageCodeAndLevel = DATraceManager.PageCodeAndLevel.HOME_PAGE;
            DATraceManager.getInstance().addTrace(pageCodeAndLevel.mLevel, pageCodeAndLevel.mCode + "-8-4", "", "");
            StatReporter2.sendStatistic("orderlistpg.orderstatusbtn", "click");
        } else {
            // Routing needs a non-empty shop-menu jump string, but the trace and statistics below
            // are still sent without one.
            if (mModel.getJump_info() != null && !TextUtils.isEmpty(mModel.getJump_info().getShopmenu_jump())) {
                UrlRouter.route(mModel.getJump_info().getShopmenu_jump(), mContext);

                //店铺入口 UT
                onClickShopUT(v);
            }
            DATraceManager.PageCodeAndLevel pageCodeAndLevel = DATraceManager.PageCodeAndLevel.HOME_PAGE;
            DATraceManager.getInstance().addTrace(pageCodeAndLevel.mLevel, pageCodeAndLevel.mCode + "-8-2", "", mModel.getShopId());

            try {
                // Sends a payload shaped like {"common":{"shop_id":...}}; a JSON failure only
                // skips this statistic.
                JSONObject commonJson = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                commonJson.put("shop_id", mModel.getShopId());
                jsonObject.put("common", commonJson);
                StatReporter2.sendStatisticRequest("orderlistpg.shopmenubtn", "click", jsonObject.toString());
            } catch (Exception e) {
            }

            // One of four statistics is chosen by the shop status text: "即将休息", "可预订", "已休息", or
            // any other value, including empty.
            if (!"即将休息".equals(mModel.getShop_status_desc())) {
                if (!"可预订".equals(mModel.getShop_status_desc())) {
                    if (!"已休息".equals(mModel.getShop_status_desc())) {
                        StatReporter2.sendStatistic("orderList.merchant.offline", "click");
                    } else {
                        StatReporter2.sendStatistic("orderList.j.merchant.rest", "click");
                    }
                } else {
                    StatReporter2.sendStatistic("orderList.merchant.booking", "click");
                }
            } else {
                StatReporter2.sendStatistic("orderList.merchant.comingsoon", "click");
            }
        }
    }

    /**
     * Sends the shop-click tracking event with the order and shop ids, or empty strings when no
     * model is bound.
     */
    private void onClickShopUT(View v) {
        String orderId = mModel != null ? mModel.getOrderId() : "";
        String restaurantId = mModel != null ? mModel.getShopId() : "";

        Map<String, String> utParams = new HashMap<>();
        utParams.put("order_id", orderId);
        utParams.put("restaurant_id", restaurantId);

        SpmEventHelper.trackViewWithPre(v, "Page_OrderList", "Button-Click_HistoryOrder_Shop", utParams, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Button-Click_HistoryOrder_Shop";
            }

            @Override
            public String getSpmd() {
                return null;
            }
        });
    }

    /**
     * Long-press handler that asks for confirmation and then deletes the order.
     */
    public class DeleteOrderLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            Hashtable<String, String> h = new Hashtable<String, String>();

            // The order id and model are captured at long-press time, so the success event names
            // this order even if the row is rebound before the response; the token is read from
            // mModel only when confirm is pressed.
            final String checkOrderId = mModel.getOrderId();
            final OrderItemModel deletingModel = mModel;
            Bundle b = CommonDialog.createArguments();
            b.putString("infoText", "确认删除此条订单？");
            b.putString("leftText", "取消");
            b.putString("rightText", "确认");
            b.putBoolean("rightRed", true);

            final CommonDialog dialog = new CommonDialog(getContext(), b);
            dialog.setButtonClickListeners(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new OnClickListener() {
                private OrderTokenRequest deleteTask;

                @Override
                public void onClick(View v) {
                    // The request runs only when Utils.requestsDisabled is false; the dialog is
                    // dismissed in both cases.
                    if (!Utils.requestsDisabled) {
                        StatReporter2.sendStatistic("orderlist.button.to.confirm.delete.order", "click");

                        deleteTask = new OrderTokenRequest(new HttpCallBack() {

                            @Override
                            public void onSuccess(HttpTask task) {
                                // On success the deleted order's model is sent with the event so
                                // the list can drop that item.
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER, deletingModel));
                            }

                            @Override
                            public void onStart(HttpTask task) {
                            }

                            @Override
                            public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                                // Prefers the server's error text, falling back to the generic
                                // failure toast, and then posts DELETE_ORDER without a model,
                                // unlike the success path.
                                String errorMsg = deleteTask.getModel().getErrorMsg();

                                if (!errorMsg.isEmpty()) {
                                    new CustomToast(mContext, errorMsg).showFor(0);
                                } else {
                                    new CustomToast(mContext, "删除订单失败").showFor(0);
                                }
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_ORDER));
                            }
                        }, getContext(), checkOrderId, mModel.get_bdstoken());

                        deleteTask.execute();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returning true consumes the long press, so the dish list's click listener does not
            // also fire.
            return true;
        }
    }

    /**
     * Folds the model into one code. Status 1 gives 3 when not commented and 1 otherwise. For
     * other statuses: status 2 with payType > 0 and payStatus 0 gives 4; a paid refund gives 5
     * while not completed and 6 once completed; otherwise the raw status is returned. Example:
     * status 2, payType 1, payStatus 1, isRefund 1, isCompleted 0 gives 5. Any exception, such as
     * missing refund info, gives 1.
     */
    private int getStatus(OrderItemModel orderModel) {
        try {
            int rating = orderModel.getIsCommented();
            int status = orderModel.getStatus();

            if (status == 1) {
                if (rating == 0) {
                    return 3;
                }
            } else {
                int payType = orderModel.getPayType();
                int payStatus = orderModel.getPayStatus();
                int isRefund = orderModel.getIsRefund();
                int isRefundCompleted = 0;

                if (isRefund == 1) {
                    isRefundCompleted = orderModel.getRefundInfo().getIsCompleted();
                }

                if (status == 2 && payType > 0 && payStatus == 0) {
                    return 4;
                } else {
                    return payType > 0 && isRefund == 1 && isRefundCompleted == 0 ? 5 : (payType > 0 && isRefund == 1 && isRefundCompleted > 0 ? 6 : status);
                }
            }
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * 获取当前ItemView的Model
     *
     * @return 当前订单Model
     */
    public OrderItemModel getItemViewModel() {
        // Returns the currently bound model, or null before the first bind.
        return mModel;
    }
}
