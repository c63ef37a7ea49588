/*
 * Drives the order detail screen: it reads the order id, source, history flag and pay-hongbao flag
 * from the launching intent, builds the scroll, map, header, title bar and hongbao views, and
 * hands display work back and forth with an OrderDetailPresenter2. The order of steps matters:
 * onCreate reads the extras before onCreateView pushes them to the presenter, and the first load
 * is posted from onViewCreated. The presenter calls back through the OrderDetailContentView
 * methods (showRecipient, showDeliveryInfo, setLoading, showError and others) to fill and switch
 * the layout. MessageEvents from the EventBus reach onEvent, which mostly sets the presenter's
 * pendingAction and then asks it to load or fetch the detail again. The static isImmersive flag is
 * shared by every instance and by the static inset helpers.
 */
package me.ele.star.order.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.OrderDetailPresenter2;
import app.network.OrderMapPresenter;
import app.network.OrderViewContract;
import app.network.UserSession;
import app.network.ViewAnimator;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.R;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.base.LittleHongbaoPresenter;
import me.ele.star.order.base.OrderRefundPresenter;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.LittleHongbaoView;
import me.ele.star.order.view.OrderDetailContentView;
import me.ele.star.order.view.OrderDetailScrollableLayout;
import me.ele.star.order.view.OrderDetailTitleBar;
import me.ele.star.order.view.OrderStatusDialog;
import me.ele.star.order.widget.OrderDetailHeadViewWidget;
import me.ele.star.order.widget.OrderFoodSafetyRiskWidget;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.pulltorefresh.library.internal.FlipLoadingLayout;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class OrderDetailFragment extends MVPBaseFragment implements OrderDetailContentView, OrderFoodSafetyRiskWidget.RiskCallback {
    /**
     * Intent key for the boolean read into payHongbaoShow; only startOrderDetailWithHongbao writes
     * it.
     */
    public static final String KEY_PAY_HONGBAO_SHOW = "is_pay_hongbao_show";

    /**
     * Stays false when the extra is absent; it must be read before onCreateView, which passes it
     * to the presenter through setNeedsPopup.
     */
    public boolean payHongbaoShow = false;

    public LottieAnimationView progressView;
    public OrderDetailTitleBar titleBar;
    public LittleHongbaoPresenter smallHongbaoController;
    public OrderDetailScrollableLayout scrollableLayout;
    public PullToRefreshScrollView refreshScrollView;
    public OrderDetailHeadViewWidget headView;
    /**
     * Created in onCreateView; the lifecycle and event code checks it for null before use, and
     * hasNoMapPresenter reports whether it exists.
     */
    public OrderViewContract mapPresenter;
    public LinearLayout sendInfoContainer;
    public me.ele.star.order.base.OrderStatusHeader sendInfoPresenter;
    /**
     * Created on the first showError call and then reused for later calls.
     */
    public OrderStatusDialog historyDialog;
    public ViewGroup rootView;
    public LittleHongbaoView hongbaoView;
    public FrameLayout orderContentLayout;

    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_IS_HISTORY = "is_History";

    /**
     * Kept as the raw intent string; onCreateView hands it to the presenter through setTrackingId.
     */
    public String isHistory;

    public String orderId;
    public String from;

    public static final int REQUEST_CODE_DETAIL = 100;
    /**
     * Passed to showPhoneDialog when an ORDER_OPERATE event arrives with key "11".
     */
    public static final int REQUEST_CODE_CALL = 101;
    /**
     * Static, so it is shared across instances and holds the result of the most recent onCreate;
     * getTopInset, the padding in onViewCreated and updateProgressPosition all read it.
     */
    public static boolean isImmersive = false;

    /**
     * Maps scroll states to the title bar and head view: at the top, map mode is off and the top
     * view alpha is 0; when expanded, map mode is on and the alpha is 1. In between, a progress of
     * 0.25 gives the title bar alpha 0.25 and the top view alpha 0.75, so the two cross-fade.
     */
    public OrderDetailScrollableLayout.ScrollStateListener scrollStateListener
            = new OrderDetailScrollableLayout.ScrollStateListener() {
        @Override
        public void onReachTop() {
            titleBar.setMapMode(false);
            headView.setTopViewAlpha(0);
        }

        @Override
        public void onLeaveTop() {

        }

        @Override
        public void onReachExpanded() {
            titleBar.setMapMode(true);
            headView.setTopViewAlpha(1);
        }

        @Override
        public void onScrollProgress(float progress) {
            titleBar.setAlpha(progress);
            headView.setTopViewAlpha(1 - progress);
        }

        @Override
        public void onScrollPosition(float px) {

        }

        @Override
        public void onScrollEnd() {

        }
    };
    /**
     * Set through refreshNeeded; while true, onResume fetches the detail again even when the order
     * is not in progress.
     */
    public boolean hongbaoShowing = false;

    /**
     * Cleared after the first "ready" report succeeds, so only that first report can carry
     * order_id for an order opened from "confirmOrder".
     */
    public boolean isFirstStat = true;


    @Override
    public BasePresenter2 createPresenter() {
        // Delegates to createDetailPresenter, whose OrderDetailPresenter2 return type is what
        // makes the many casts of mPresenter in this class hold.
        return createDetailPresenter();
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // MessageEvents.
        EventBus.getDefault().register(this);
        //设置状态栏的模式图标白色
        isImmersive = StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
        // Must run here, before onCreateView, because onCreateView copies orderId, isHistory and
        // payHongbaoShow into the presenter.
        readIntentExtras();
    }

    public OrderDetailPresenter2 createDetailPresenter() {
        return new OrderDetailPresenter2();
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("orderdetailfragment");
    }

    @Override
    public View onCreateView(
            LayoutInflater aInflater,
            ViewGroup aParent,
            Bundle aSavedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        rootView = (ViewGroup) aInflater.inflate(R.layout.order_detail_layout, aParent, false);
        mapPresenter = new OrderMapPresenter(this);
        // The map presenter gets the saved state so it can restore its own view state.
        mapPresenter.onViewCreated(rootView, aSavedInstanceState);
        ((OrderDetailPresenter2) mPresenter).setOrderId(orderId);
        ((OrderDetailPresenter2) mPresenter).setTrackingId(isHistory);
        ((OrderDetailPresenter2) mPresenter).setNeedsPopup(payHongbaoShow);

        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.detail_scroll);
        scrollableLayout = (OrderDetailScrollableLayout) rootView.findViewById(R.id.detail_scrollable_layout);
        // Links the outer scrollable layout to the inner pull-to-refresh view so the two can
        // coordinate their scrolling.
        scrollableLayout.setPullToRefreshScrollView(refreshScrollView);
        scrollableLayout.setScrollStateListener(scrollStateListener);
        headView = new OrderDetailHeadViewWidget(getContext());
        headView.setOrderDetailFragment(this);
        // The head view's feed card and top kit views go to the scrollable layout, so headView has
        // to exist before these two calls.
        scrollableLayout.setBottomFeedCardView(headView.getFeedCardView());
        scrollableLayout.setTopKitView(headView.getTopkitWidget());
        progressView = (LottieAnimationView) rootView.findViewById(R.id.progress);
        headView.setMapPresenter(mapPresenter);

        //红包
        orderContentLayout = (FrameLayout) rootView.findViewById(R.id.order_content_layout);
        hongbaoView = (LittleHongbaoView) rootView.findViewById(R.id.hongbao);
        // The order content frame is the area the small hongbao view can be dragged within.
        hongbaoView.setSmallhongbaoDragContainer(orderContentLayout);

        smallHongbaoController = new LittleHongbaoPresenter(hongbaoView);

        /**
         * title
         */
        titleBar = (OrderDetailTitleBar) rootView.findViewById(R.id.detail_action_bar);
        // A click on the title only stops a pull refresh that is running, through onRetryClicked.
        titleBar.getTitleView().setOnClickListener(this::onRetryClicked);

        /**
         * status
         */
        sendInfoContainer = (LinearLayout) rootView.findViewById(R.id.order_detail_sendinfo_orderstate_container);
        // The status header is fed by both scroll listeners set below: the scrollable layout's and
        // the refresh view's.
        sendInfoPresenter = new me.ele.star.order.base.OrderStatusHeader(
                sendInfoContainer,
                rootView.findViewById(R.id.top_red_bg),
                rootView.findViewById(R.id.white_bg));

        /**
         * scroll
         */
        scrollableLayout.setOnScrollListener(this::onScrollChanged);

        // The head view becomes the content of the pull-to-refresh view; pulling works only from
        // the start edge and the vertical scroll bar is hidden.
        refreshScrollView.addView(headView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.getRefreshableView().setVerticalScrollBarEnabled(false);

        refreshScrollView.setOnScrollListener(new PullToRefreshScrollView.b() {
            @Override
            public void a(int aX, int aY, int aOldX, int aOldY) {
                // The header layout follows the inner scroll only while the scrollable layout
                // reports it is at its top.
                if (!scrollableLayout.isNotAtTop()) {
                    sendInfoPresenter.updateHeaderLayout(aX, aY, aOldX, aOldY);
                }
            }

            @Override
            public void b() {
                // This callback dims the small hongbao through setSmallHongbaoAlpha(false).
                hongbaoView.setSmallHongbaoAlpha(false);
            }

            @Override
            public void a() {
                // This callback restores the hongbao alpha, but not while a refresh is running, so
                // the hongbao stays dimmed until it finishes.
                if (!refreshScrollView.isRefreshing()) {
                    hongbaoView.setSmallHongbaoAlpha(true);
                }
            }
        });

        /**
         * refresh the details when pull down
         */
        refreshScrollView.setOnRefreshListener(this::onRefresh);
        ((FlipLoadingLayout) refreshScrollView.getHeaderLayout()).useRedTheme();

        // Every view field used elsewhere is assigned by this point; most other methods
        // dereference them without null checks.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the user to log in when there is no session; the load below is still posted either
        // way.
        if (!UserSession.isLogin()) {
            UserSession.login(getActivity());
        }

        // Top padding equals the status bar height only in immersive mode, so the content starts
        // below the status bar; otherwise it is 0.
        scrollableLayout.setPadding(0, isImmersive ? Utils.getStatusBarHeight(getContext()) : 0, 0, 0);
        // pendingAction is reset to 0 before loadOrderDetail(true); an ORDER_OPERATE event with
        // key "0" runs the same pair.
        titleBar.post(new Runnable() {          //使用post保证在onCreateView执行完后执行
            @Override
            public void run() {
                ((OrderDetailPresenter2) mPresenter).pendingAction.set(0);
                ((OrderDetailPresenter2) mPresenter).loadOrderDetail(true);
            }
        });

        //设置线距离顶部的距离
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sendInfoContainer.getLayoutParams();
        // Margin equals the top inset plus the title bar height plus 10dp; for example, an inset
        // of 72px, a 144px title bar and 10dp at density 3 (30px) give 246px.
        lp.topMargin = getTopInset(getContext())
                + (int) getResources().getDimension(R.dimen.order_title_bar_height)
                + CommonUtils.dipToPx(getContext(), 10.0F);
        sendInfoContainer.setLayoutParams(lp);
    }

    /**
     * 进入页面的加载样式
     * @param isLoading 是否开启样式
     */
    @Override
    public void setLoading(boolean isLoading) {
        // true reproduces the expanded state from onReachExpanded (top kit expanded, map mode, top
        // view alpha 1); false reproduces the onReachTop state.
        if (isLoading) {
            getOrderScrollLayout().setTopKitExpanded(true);
            getOrderScrollLayout().setAvailable(true);
            titleBar.setMapMode(true);
            headView.setTopViewAlpha(1);
        } else {
            getOrderScrollLayout().setTopKitExpanded(false);
            getOrderScrollLayout().setAvailable(false);
            titleBar.setMapMode(false);
            headView.setTopViewAlpha(0);
        }
        // Both branches then show the hongbao again and recompute the refresh height, because the
        // layout mode has just changed.
        refreshHongbao();
        updateRefreshHeight();
    }

    public void updateRefreshHeight() {
        int base = titleBar.getHeight();
        int extra = (int) getResources().getDimension(R.dimen.scrollableLayout_refreshthreshold);
        int progressHeight = progressView.getHeight();
        // For example, a 150px title bar, a 60px threshold and a 90px progress view give a refresh
        // height of 150 + 60 - 90 = 120px.
        int maxModeHeight = base + extra - progressHeight;
        scrollableLayout.setRefreshHeight(maxModeHeight);
    }

    public void refreshHongbao() {
        // Every call asks the hongbao controller to show, whatever state it is in.
        smallHongbaoController.show();
    }

    public void animateAlpha(final View target, final boolean show) {
        AnimatorSet as = new AnimatorSet();
        // 300 ms fade. The start value is forced to 0 when showing and to 1 when hiding, so a view
        // that is part-way through a fade jumps before it animates.
        as.setDuration(300);
        as.play(
                ObjectAnimator.ofFloat(target, "alpha", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f)
        );
        as.start();
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: map presenter, shared price-width holder, share cache, then
        // EventBus registration, all before super.onDestroy.
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
        PriceWidthHolder.resetInstance();
        clearShareCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearShareCache() {
        // Goes through the router to the "share" module's clear-cache action, so nothing here
        // depends on that module's classes.
        RouteBuilder.obtain("share").setContext(getContext()).setActionName("share_clear_cache").build().call();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapPresenter != null) {
            mapPresenter.showDeliveryInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapPresenter != null) {
            mapPresenter.onRestore(outState);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on return only when a status monitor exists and the order is in progress or a
        // hongbao is showing; pendingAction is reset to 0 first, as in the initial load.
        if (((OrderDetailPresenter2) mPresenter).getStatusMonitor() != null &&
                (((OrderDetailPresenter2) mPresenter).getStatusMonitor().isInProgress() || hongbaoShowing)) {
            ((OrderDetailPresenter2) mPresenter).pendingAction.set(0);
            ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
        }

        if (mapPresenter != null) {
            mapPresenter.onResume();
        }

        // Called on every resume; reportPageReady decides for itself whether to report.
        reportPageReady();
    }

    @Override
    public void showOrder(OrderModel.OrderDetailData detail) {
        this.titleBar.setOrderDetail(detail);
        sendInfoPresenter.bindFeed(detail);
    }

    public void stopPullRefresh() {
        refreshScrollView.stopPullRefresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showDetailInfo(OrderModel.OrderDetailData detail) {
        if (headView != null) {
            headView.setOrderDetailHeadViewData(detail);
        }
    }

    @Override
    public void showRecipient(OrderModel.OrderDetailData detail) {
        // A null detail hides the content as INVISIBLE, which keeps its layout space, and skips
        // the three show calls, since showDeliveryInfo dereferences the detail.
        if (detail != null) {
            showOrder(detail);
            showDetailInfo(detail);
            showDeliveryInfo(detail);
            orderContentLayout.setVisibility(View.VISIBLE);
        } else {
            orderContentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDeliveryInfo(OrderModel.OrderDetailData detail) {

        detail.getOrder_feed_last();
        // IN_PROGRESS puts the order on the map and switches to the expanded loading layout; any
        // other status collapses the layout and has the map presenter show the refund view
        // instead.
        if (((OrderDetailPresenter2) mPresenter).getStatusMonitor().getStatus() ==
                StatusMonitor.STATUS.IN_PROGRESS) {
            mapPresenter.showOrder(detail);
            setLoading(true);
            // setRefreshing has an empty body here, so only the setLoading call changes the
            // screen.
            setRefreshing(true);
        } else {
            setRefreshing(false);
            setLoading(false);
            mapPresenter.showRefund();
        }
    }

    public void setProgressVisible(boolean show) {
        if (progressView != null) {
            // When showing, the animation starts before the view becomes visible; when hiding, the
            // view is hidden before the animation is cancelled.
            if (show) {
                toggleProgressAnimation(progressView, true);
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
                toggleProgressAnimation(progressView, false);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Always hides the progress view; only visible == true also scrolls the layout to its
        // expanded state.
        setProgressVisible(false);
        if (visible) {
            scrollableLayout.scrollToExpanded();
        }
    }

    @Override
    public void onLoadFinished() {
        // Ends the pull-to-refresh state once the presenter reports that loading has finished.
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void hideError() {
        // Binds the presenter's current order detail to the hongbao controller.
        smallHongbaoController.bindData(((OrderDetailPresenter2) mPresenter).getOrderDetail());
    }


    public void updateProgressPosition(float newPosY) {
        // Past the refresh offset, the progress view follows newPosY, taken relative to the
        // refresh view's screen Y, minus the status bar (non-immersive only), title bar, progress
        // height and start-scroll threshold. Otherwise it sits at a fixed offset; for example, a
        // 150px title, 90px progress and 60px threshold give 0.
        if (scrollableLayout.getScrollY() > scrollableLayout.getRefreshOffset()) {
            float finalPosY = Utils.getScreenY(refreshScrollView) + newPosY - (isImmersive ? 0 : Utils.getStatusBarHeight(getContext())) -
                    titleBar.getHeight() - progressView.getHeight() -
                    getResources().getDimension(R.dimen.refreshview_startscroll_threshold);
            ViewAnimator.setTranslationY(progressView, finalPosY);
        } else {
            float finalPosY = titleBar.getHeight() - progressView.getHeight() -
                    getResources().getDimension(R.dimen.scrollableLayout_refreshthreshold);
            ViewAnimator.setTranslationY(progressView, finalPosY);
        }
    }

    public void toggleProgressAnimation(LottieAnimationView progress, boolean start) {
        if (progress != null) {
            if (start) {
                // Skips the call when the view is already animating, so a repeated show does not
                // restart the animation.
                if (!progress.isAnimating()) {
                    progress.playAnimation();
                }
            } else {
                progress.cancelAnimation();
            }
        }
    }

    private void readIntentExtras() {
        // Extras come from the hosting activity's intent; a missing string extra leaves the field
        // null and a missing boolean gives false.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        from = intent.getStringExtra(EXTRA_FROM);
        isHistory = intent.getStringExtra(EXTRA_IS_HISTORY);
        payHongbaoShow = intent.getBooleanExtra(KEY_PAY_HONGBAO_SHOW, false);
    }

    /**
     * ORDER_OPERATE events are told apart by a string key; keys with no branch below are ignored.
     * Most branches set pendingAction (-1, 0 or 1) just before the fetch or load it goes with.
     */
    public void onEvent(final MessageEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case ORDER_OPERATE:
                if ("-1".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pendingAction.set(-1);
                    ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(false);
                } else if ("0".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pendingAction.set(0);
                    ((OrderDetailPresenter2) mPresenter).loadOrderDetail(true);
                } else if ("1".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pendingAction.set(1);
                    ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
                } else if ("2".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pendingAction.set(0);

                    ((OrderDetailPresenter2) mPresenter).updateStatusView(true, (TextView) event.getPayload());
                } else if ("3".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pay();
                } else if ("5".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).pendingAction.set(0);
                    ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
                } else if ("7".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).confirmDelivered();
                } else if ("11".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).showPhoneDialog(((OrderDetailPresenter2) mPresenter).getOrderDetail().getPhone_info(),
                            orderId, 2, REQUEST_CODE_CALL,
                            ((OrderDetailPresenter2) mPresenter).getOrderDetail().getShortNumberSelected());
                } else if ("14".equals(event.key)) {
                    ((OrderDetailPresenter2) mPresenter).requestOnlineCancel(orderId);
                } else if ("19".equals(event.key)) {
                    // The refund confirm and the cancel confirm both post PARTIAL_REFUND_FINISH
                    // when they complete; this same method receives that event and calls
                    // fetchOrderDetail(true).
                    OrderRefundPresenter presenter = new OrderRefundPresenter(getActivity());
                    presenter.showPartialRefundConfirm(orderId, new OrderRefundPresenter.RefundCallback() {
                        @Override
                        public void onComplete() {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }
                    });
                } else if ("20".equals(event.key)) {
                    OrderRefundPresenter presenter = new OrderRefundPresenter(getActivity());
                    presenter.showCancelConfirm(orderId, new OrderRefundPresenter.RefundCallback() {
                        @Override
                        public void onComplete() {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }

                    });
                }
                break;
            // These four event types share one fetchOrderDetail(false) and, unlike the
            // ORDER_OPERATE branches, leave pendingAction as it was.
            case BOOK_SUCCESS:
            case REFUND_APPLY_SUCCESS:
            case COMMENT_SUCCESS:
            case COMPLAIN_COMMIT:
                ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(false);
                break;

            case ORDER_STATUS_SYNCHRONIZER:
                ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(false);
                break;
            case PARTIAL_REFUND_FINISH:
                ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
                break;

            case ORDERCHANGE:
                // An ORDERCHANGE event opens the order history dialog through showError.
                showError();
                break;
            case ORDER_REMIND_DIALOG:
                ((OrderDetailPresenter2) mPresenter).showInfoDialog((String) event.getExtra(), (String) event.getExtraTwo());
                break;

            case CANCEL_SUCCESS:
                ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
                break;
            case CONFIRM_ARRIVED:
                ((OrderDetailPresenter2) mPresenter).fetchOrderDetail(true);
                break;
            case ORDER_DETAIL_MAP_RETURN_BOUND:
                // Runs only when the map presenter exists.
                if (mapPresenter != null)
                    mapPresenter.showActions();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {
        // The dialog is created once, but its history list is replaced on every call with the
        // histories of the current detail.
        if (historyDialog == null) {
            historyDialog = new OrderStatusDialog(getActivity());
        }

        historyDialog.setHistory(((OrderDetailPresenter2) mPresenter).getOrderDetail().getOrderHistorys());
        historyDialog.show();
    }

    public final void onRetryClicked(View aView) {
        this.stopPullRefresh();
    }

    public final void onRefresh(PullToRefreshBase aRefreshView) {
        // When getNetworkType returns 0, a toast is shown and the refresh is completed at once so
        // the pull header does not stay open. Any other value sets pendingAction to -2 and calls
        // loadOrderDetail(false).
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            CustomToast toast = new CustomToast(getActivity(), "当前网络不可用，请稍后重试");
            toast.showFor(0);
            refreshScrollView.onRefreshComplete();
        } else {
            ((OrderDetailPresenter2) mPresenter).pendingAction.set(-2);
            ((OrderDetailPresenter2) mPresenter).loadOrderDetail(false);
        }
    }

    public final void onScrollChanged(OrderDetailScrollableLayout scrollableLayout, int left, int top, int oldl, int oldt) {
        // Forwards every scroll of the outer layout to the status header.
        sendInfoPresenter.onScroll(scrollableLayout, left, top, oldl, oldt);
    }


    /**
     * Starts OrderDetailActivity without the hongbao extra, so the new screen reads payHongbaoShow
     * as false.
     */
    public static void startOrderDetail(Context context, String orderId, String from, String isHistory) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_IS_HISTORY, isHistory);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as startOrderDetail, plus the KEY_PAY_HONGBAO_SHOW flag that readIntentExtras reads
     * back.
     */
    public static void startOrderDetailWithHongbao(Context context, String orderId, String from, String isHistory, boolean isShowHongbao) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_IS_HISTORY, isHistory);
        intent.putExtra(KEY_PAY_HONGBAO_SHOW, isShowHongbao);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * true only while mapPresenter is null, that is, before onCreateView has run.
     */
    public boolean hasNoMapPresenter() {
        if (mapPresenter != null) {
            return false;
        }
        return true;
    }

    public OrderDetailScrollableLayout getOrderScrollLayout() {
        return this.scrollableLayout;
    }

    public void reportPageReady() {
        // Returns early when checkVisibleFragment is false, which also skips the trace cleanup at
        // the end.
        if (!checkVisibleFragment()) {
            return;
        }

        try {
            // The first report after opening from "confirmOrder" sends
            // {"common":{"order_id":...}}; every later report, or one from any other source, sends
            // the presenter's shop id under the same "common" key.
            if (isFirstStat && TextUtils.equals(from, "confirmOrder")) {
                JSONObject jsonObject = new JSONObject();
                JSONObject commonJson = new JSONObject();
                commonJson.put("order_id", orderId);
                jsonObject.put("common", commonJson);
                StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", jsonObject.toString());
            } else {
                JSONObject jsonObject = new JSONObject();
                JSONObject commonJson = new JSONObject();
                commonJson.put("shop_id", ((OrderDetailPresenter2) mPresenter).getShopId());
                jsonObject.put("common", commonJson);
                StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", jsonObject.toString());
            }
            // Reached only if building and sending the event do not throw, so an exception leaves
            // isFirstStat true for the next resume.
            isFirstStat = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the report threw, because the catch block swallows the exception.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel);
    }


    @Override
    public void refreshNeeded(boolean hongbaoShowing) {
        // The presenter's flag is kept so that onResume can decide whether to fetch again.
        this.hongbaoShowing = hongbaoShowing;
    }

    public void resetTitleBar() {
        titleBar.adjustStatusBarHeight();
    }

    @Override
    public String getUTPageName() {
        return "Page_OrderDetail";
    }

    /**
     * The status bar height in immersive mode and 0 otherwise; it reads the static flag, so the
     * result follows whichever instance last ran onCreate.
     */
    public static int getTopInset(Context context) {
        int topInset = 0;
        if (isImmersive) topInset = Utils.getStatusBarHeight(context);
        return topInset;
    }

    /**
     * For example, a 72px inset plus a 144px title bar height gives a content offset of 216px.
     */
    public static int getContentOffset(Context context) {
        return (int) (getTopInset(context) + context.getResources().getDimension(R.dimen.order_title_bar_height));
    }

    /**
     * 添加支付窗口
     *
     * @param orderController
     */
    @Override
    public void showPayment(BaseOrderController orderController) {
        // Adds nothing when there is no controller, the controller has no view, or the fragment
        // has no activity. Otherwise the payment view is added to the root, filling it and aligned
        // to the top.
        if (orderController != null && orderController.createView() != null && getActivity() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootView.addView(orderController.createView(), params);
        }
    }
}
