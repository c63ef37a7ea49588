/*
 * Shows one order's detail page: onCreate reads the order id, origin and history flag from the
 * host activity's intent, and onCreateView hands the id and flag to an OrderDetailPresenter. The
 * presenter pushes results back through the OrderDetailView callbacks such as showContent,
 * setHeaderState, onLoadComplete and hideRefreshing. A scrollable layout wraps a pull-to-refresh
 * scroll view whose header widget sits above a map tracking area, and its scroll callbacks drive
 * title bar alpha, header theme, the progress animation and refresh loads. Whether the map is
 * expanded is read only from the layout's scroll offset, and setButtonState keeps the buttons,
 * track controller and hongbao controller in step with it. EventBus messages arriving between
 * registration in onCreate and unregistration in onDestroy trigger reloads and order actions.
 */
package com.rallavik.order.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.HongbaoController;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.base.PartialRefundHelper;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.LittleHongbaoView;
import com.rallavik.order.view.OrderDetailScrollableLayout;
import com.rallavik.order.view.OrderDetailTitleBar;
import com.rallavik.order.view.OrderDetailView;
import com.rallavik.order.view.OrderHistoryView;
import com.rallavik.order.widget.OrderDetailHeadViewWidget;
import com.rallavik.order.widget.OrderFoodSafetyRiskWidget;

import de.greenrobot.event.EventBus;

import trace.AnimUtils;
import trace.OrderDetailPresenter;
import trace.OrderTrackController;
import trace.TrackController;

import org.json.JSONObject;

/**
 * 订单详情页面
 */

public class OrderDetailFragment extends MVPBaseFragment implements OrderDetailView, OrderFoodSafetyRiskWidget.RefreshListener {

    /**
     * These extra keys are written by launch and read back by readIntentArgs, so both sides must
     * keep the same strings.
     */
    private static final String ORDER_ID_EXTRA = "order_id";
    private static final String FROM_EXTRA = "from";
    private static final String IS_HISTORY_EXTRA = "is_History";//是否是历史订单
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with the result of
     * SystemBarUtils.fullScreen, and it decides the status-bar padding and the progress view
     * offset.
     */
    public static boolean isFullScreen = false;//是否启用沉浸式

    public static final int REQUEST_CODE_BASE = 100;
    /**
     * Passed to the presenter's dialPhone call in the ORDER_OPERATE "11" branch.
     */
    public static final int REQUEST_CODE_CALL = 101;
    private PullToRefreshScrollView refreshScrollView;
    private OrderDetailScrollableLayout scrollableLayout;
    private OrderDetailHeadViewWidget headView;

    private LottieAnimationView progressView;
    private ImageView refreshButton;
    private ImageView cancelButton;
    private String orderId;
    private String isHistory;
    private FrameLayout orderContentLayout;// 订单页主内容区
    private String from;
    private LittleHongbaoView hongbaoView;
    private OrderDetailTitleBar titleBar;
    private HongbaoController hongbaoController;
    /**
     * Stays true until setHeaderState(true) runs its one-time expand setup; every collapse sets it
     * back to true so the next expansion repeats that setup.
     */
    private boolean firstExpand = true;
    /**
     * Null until onCreateView runs, which is why the lifecycle hooks below check it before use.
     */
    private TrackController trackController;
    /**
     * Registered on scrollableLayout in onCreateView; every callback reaches the title bar, header
     * widget, progress view or presenter of this fragment.
     */
    private OrderDetailScrollableLayout.ScrollStateListener scrollStateListener = new OrderDetailScrollableLayout.ScrollStateListener() {

        @Override
        public void onScrollToBottom() {
            // At the bottom end the expanded bar set is shown and the header weather layer is
            // fully opaque.
            titleBar.switchBars(true);
            headView.setWeatherAlpha(1.0f);
        }

        @Override
        public void onScrollProgress(float progress) {
            // Title bar and weather layer fade in opposite directions: progress 0.25 gives the bar
            // alpha 0.25 and the weather alpha 0.75.
            titleBar.setAlpha(progress);
            headView.setWeatherAlpha(1.0f - progress);
        }

        @Override
        public void onScrollPositionChanged(float translationY) {
            // The progress view is made visible and started before it is moved, so it is already
            // animating when it reaches its new offset.
            setProgressVisible(true);
            updateProgressPosition(translationY);
        }

        // Sets presenter state 2 before a non-initial load; the pull-to-refresh path below uses
        // state -2 for the same call, so the two triggers stay distinguishable to the presenter.
        @Override
        public void onRefreshTriggered() {
            ((OrderDetailPresenter) mPresenter).state.set(2);
            ((OrderDetailPresenter) mPresenter).loadOrderDetail(false);
        }

        @Override
        public void onScrollToTop() {
            // At the top the bars switch back, the weather layer is hidden and the header uses its
            // false theme; onScrollLeaveTop restores the true theme.
            titleBar.switchBars(false);
            headView.setWeatherAlpha(0);
            headView.setHeadTheme(false);
        }

        @Override
        public void onScrollLeaveTop() {
            headView.setHeadTheme(true);
        }
    };
    /**
     * onResume 时是否重新加载
     */
    private boolean needsReload = false;
    /**
     * Created lazily on the first showOrderHistory call and reused afterwards.
     */
    private OrderHistoryView orderHistoryView;
    /**
     * 是否尚未上报页面统计
     */
    private boolean pendingStatReport = true;


    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter factory; every (OrderDetailPresenter) cast in
        // this class relies on it returning that type or a subclass.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy; onEvent(MessageEvent) receives the posted
        // events in between.
        EventBus.getDefault().register(this);
        isFullScreen = SystemBarUtils.fullScreen(getActivity(), true);
        // Must run before onCreateView, which passes orderId and isHistory on to the presenter.
        readIntentArgs();
    }

    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected String getUTReportName() {
        return "Page_OrderDetail";//这是统计key
    }


    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderdetailfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery attaches the returned root
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_detail_layout,container,false);
        trackController = new OrderTrackController(OrderDetailFragment.this);
        // savedInstanceState lets the track controller pick up what onSaveInstanceState stored
        // through it.
        trackController.init(rootView, savedInstanceState);
        ((OrderDetailPresenter) mPresenter).setOrderId(orderId);
        ((OrderDetailPresenter) mPresenter).setIsHistory(isHistory);
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(OrderResources.Id.detail_scroll);
        scrollableLayout = (OrderDetailScrollableLayout) rootView.findViewById(OrderResources.Id.detail_scrollable_layout);
        // The layout needs the scroll view to coordinate with it, and it reports its scroll states
        // through the listener above.
        scrollableLayout.setPullToRefreshScrollView(refreshScrollView);
        scrollableLayout.setScrollStateListener(scrollStateListener);
        headView = new OrderDetailHeadViewWidget(getContext());
        headView.setOrderDetailFragment(this);
        progressView = (LottieAnimationView) rootView.findViewById(OrderResources.Id.progress);
        refreshButton = (ImageView) rootView.findViewById(OrderResources.Id.btn_refresh);
        cancelButton = (ImageView) rootView.findViewById(OrderResources.Id.cancel);
        orderContentLayout = (FrameLayout) rootView.findViewById(OrderResources.Id.order_content_layout);
        hongbaoView = (LittleHongbaoView) rootView.findViewById(OrderResources.Id.hongbao);
        // The small hongbao can be dragged within the main order content area.
        hongbaoView.setSmallhongbaoDragContainer(orderContentLayout);
        hongbaoController = new HongbaoController(hongbaoView);
        titleBar = (OrderDetailTitleBar) rootView.findViewById(OrderResources.Id.detail_action_bar);
        // The title bar refresh button goes through the same startRefresh entry as any other
        // caller.
        titleBar.getRefreshButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        refreshScrollView.addView(headView);
        // Only pulling from the start edge can trigger a refresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ScrollView) refreshScrollView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        refreshScrollView.setOnScrollListener(new PullToRefreshScrollView.b() {

            @Override
            public void a(int l, int t, int oldl, int oldt) {
                // Passes both the new and the old scroll offsets so the header can move its prompt
                // by the difference.
                headView.translatePrompt(l, t, oldl, oldt);
            }

            @Override
            public void a() {
                hongbaoView.setSmallHongbaoAlpha(false);
            }

            @Override
            public void b() {
                if (!refreshScrollView.a()) {
                    hongbaoView.setSmallHongbaoAlpha(true);
                }
            }
        });
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A status of 0 shows a network-unavailable toast and completes the refresh at
                // once, so the pull header is released without a load; any other status sets state
                // -2 and loads without the initial flag.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    CustomToast customToast = new CustomToast(getActivity(), "当前网络不可用，请稍后重试");
                    customToast.show(0);
                    refreshScrollView.onRefreshComplete();
                } else {
                    ((OrderDetailPresenter) mPresenter).state.set(-2);
                    ((OrderDetailPresenter) mPresenter).loadOrderDetail(false);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapsing the map is also reported as a click statistic.
                collapseDetail();
                StatUtils.sendStatistic("riderdetailpg.cancelbtn", "click");
            }
        });
        return rootView;
    }

    /**
     * 展开地图详情
     */
    public void showMap() {
        // Only acts when not already expanded, so repeated taps neither re-run the fade-in nor
        // resend the statistic.
        if (!isExpanded()) {
            setButtonState(true);
            scrollableLayout.scrollOutOfView();
            animateAlpha(titleBar.getMapTitleBar(), true);
            StatUtils.sendStatistic("orderdetail.mapbtn", "click");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing login opens the login screen, but the first load below is still scheduled.
        if (!HostBridge.isLogin()) {
            HostBridge.toLoginActivity(getActivity());
        }
        // In full-screen mode the top padding equals the status bar height, keeping content below
        // the status bar; otherwise no padding is added.
        scrollableLayout.setPadding(0, isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0, 0, 0);
        // Posted to the title bar's queue, so the first load with state 0 and the initial flag
        // starts after this method returns rather than during view creation.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                ((OrderDetailPresenter) mPresenter).state.set(0);
                ((OrderDetailPresenter) mPresenter).loadOrderDetail(true);
            }
        });
    }

    /**
     * 设置头部状态
     */
    @Override
    public void setHeaderState(boolean isExpanded) {
        // The expand setup runs only on the first true call after a collapse; later true calls
        // only re-sync the buttons.
        if (isExpanded) {
            if (firstExpand) {
                firstExpand = false;
                scrollableLayout.scrollToState(true);
                scrollableLayout.setAvailable(true);
                headView.setHeadTheme(true);
                titleBar.switchBars(true);
                headView.setWeatherAlpha(1.0f);
            }
            // Uses the layout's actual scroll position rather than the argument, so the buttons
            // match whether the map is really shown.
            setButtonState(isExpanded());
        } else {
            // A collapse always rewinds every piece of header state and re-arms firstExpand.
            firstExpand = true;
            scrollableLayout.scrollToState(false);
            scrollableLayout.setAvailable(false);
            headView.setHeadTheme(false);
            setButtonState(false);
            titleBar.switchBars(false);
            headView.setWeatherAlpha(0.0f);
        }
        // Recomputed after both branches because it reads the current title bar and progress view
        // heights.
        updateRefreshHeight();
    }

    /**
     * 更新刷新阀值
     */
    public void updateRefreshHeight() {
        // Threshold = title bar height + the refresh threshold dimension - progress view height;
        // for example 120 + 60 - 40 gives 140 px.
        int refreshHeight = titleBar.getHeight() + (int) getResources().getDimension(OrderResources.Dimen.scrollableLayout_refreshthreshold) -
                progressView.getHeight();
        scrollableLayout.setRefreshHeight(refreshHeight);
    }

    /**
     * 设置按钮状态
     */
    public void setButtonState(boolean isExpanded) {
        // Both map buttons, the track controller's layout and the hongbao controller are switched
        // in one call so they never disagree.
        refreshButton.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        trackController.setExpanded(isExpanded);
        trackController.updateLayout();
        if (isExpanded) {
            hongbaoController.onMapExpanded();
        } else {
            hongbaoController.onMapCollapsed();
        }
    }

    public void animateAlpha(View target, boolean isShow) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Runs from a fixed 0 to 1 when showing and 1 to 0 when hiding, over 300 ms; it starts
        // from that fixed value, not from the view's current alpha.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f);
        animatorSet.setDuration(300);
        animatorSet.play(alpha);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        // The track controller is null if the view was never created.
        if (trackController != null) {
            trackController.onDestroy();
        }
        // Clears OffsetSettings and the share component's cache before unsubscribing from
        // EventBus.
        OffsetSettings.clear();
        clearShareCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearShareCache() {
        // Reaches the share component through the router by name and action string, with this
        // fragment's context.
        Router.component("share")
                .context(getContext())
                .action("share_clear_cache")
                .build()
                .call();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackController != null) {
            trackController.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the track controller store its own state, which it receives again in init on
        // recreation.
        if (trackController != null) {
            trackController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads only when a detail was cached before. The first load comes from
        // onViewCreated. The reload runs if the cached detail asks for it or onRefresh set
        // needsReload.
        if (((OrderDetailPresenter) mPresenter).getCachedDetail() != null && (((OrderDetailPresenter) mPresenter).getCachedDetail().needsRefresh() || needsReload)) {
            ((OrderDetailPresenter) mPresenter).state.set(0);
            ((OrderDetailPresenter) mPresenter).reloadOrderDetail(true);
        }
        if (trackController != null) {
            trackController.onResume();
        }
        // Called on every resume; sendPageStatistics itself decides whether the page is visible
        // and which payload to send.
        sendPageStatistics();
    }

    @Override
    public void setOrderDetail(OrderModel.OrderDetailData currentOrderDetail) {
        titleBar.setOrderDetail(currentOrderDetail);
    }

    /**
     * 重新刷新请求
     */
    public void startRefresh() {
        refreshScrollView.b();
    }

    @Override
    public void setWindowBackground(boolean hasBackground) {
        // The meaning is inverted: true removes the decor background, false paints it order_white;
        // updateTracking passes true when tracking is shown.
        if (hasBackground) {
            getActivity().getWindow().getDecorView().setBackground(null);
        } else {
            getActivity().getWindow().getDecorView().setBackgroundResource(OrderResources.Color.order_white);
        }
    }

    @Override
    public void setHeadViewData(OrderModel.OrderDetailData currentOrderDetail) {
        // headView is null until onCreateView has run.
        if (headView != null)
            headView.setOrderDetailHeadViewData(currentOrderDetail);
    }

    @Override
    public void showContent(OrderModel.OrderDetailData currentOrderDetail) {
        // A null detail hides the content with INVISIBLE, so the area keeps its layout space.
        if (currentOrderDetail != null) {
            setOrderDetail(currentOrderDetail);
            setHeadViewData(currentOrderDetail);
            updateTracking(currentOrderDetail);
            orderContentLayout.setVisibility(View.VISIBLE);
        } else {
            orderContentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateTracking(OrderModel.OrderDetailData currentOrderDetail) {
        // Only a show_track value of 1 with a track controller present starts tracking and expands
        // the header; any other value collapses the header and stops tracking.
        if (1 == currentOrderDetail.getOrder_feed_last().getShow_track() && trackController != null) {
            trackController.startTracking(currentOrderDetail.getOrderId());
            setHeaderState(true);//展开页面
            setWindowBackground(true);
        } else {
            setWindowBackground(false);
            setHeaderState(false);
            trackController.stopTracking();
        }
    }

    public void setProgressVisible(boolean isVisible) {
        if (progressView != null) {
            // Showing starts the animation before the view appears; hiding removes the view before
            // the animation call, so the two orders mirror each other.
            if (isVisible) {
                playProgressAnimation(progressView, isVisible);
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
                playProgressAnimation(progressView, isVisible);
            }
        }
    }

    @Override
    public void onLoadComplete(boolean isOnStart) {
        setProgressVisible(false);
        // After the progress view is hidden, only the initial load snaps the layout to its middle
        // position.
        if (isOnStart) {
            scrollableLayout.snapToMiddle();
        }
    }

    @Override
    public void hideRefreshing() {
        // Ends the pull-to-refresh state once the presenter has finished loading.
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void updateHongbaoState() {
        // The controller gets the presenter's latest detail first, then the current map state from
        // isExpanded.
        hongbaoController.setOrderDetail(((OrderDetailPresenter) mPresenter).getDetail());
        if (isExpanded()) {
            hongbaoController.onMapExpanded();
        } else {
            hongbaoController.onMapCollapsed();
        }
    }

    /**
     * 更新进度条的位置
     */
    public void updateProgressPosition(float translationY) {
        // Past the refresh offset the spinner follows the scroll view: screen top 300 +
        // translation 50 - status bar 0 (full screen) - bar 100 - progress 40 - start threshold 20
        // gives 190; otherwise it stays at bar height - progress height - refresh threshold, for
        // example 100 - 40 - 60 = 0.
        if (scrollableLayout.getScrollY() > scrollableLayout.getRefreshOffset()) {
            float t = Utils.findViewTopOnScreen(refreshScrollView) + translationY - (isFullScreen ? 0 : Utils.getStatusBarHeight(getContext())) -
                    titleBar.getHeight() - progressView.getHeight() - getResources().getDimension(OrderResources.Dimen.refreshview_startscroll_threshold);
            AnimUtils.translateY(progressView, t);
        } else {
            float t = titleBar.getHeight() - progressView.getHeight() - getResources().getDimension(OrderResources.Dimen.scrollableLayout_refreshthreshold);
            AnimUtils.translateY(progressView, t);
        }
    }

    protected void playProgressAnimation(LottieAnimationView animationView, boolean isPlay) {
        if (animationView != null) {
            if (isPlay) {
                if (!animationView.k()) {
                    animationView.g();
                }
            } else {
                animationView.n();
            }
        }
    }

    /**
     * Counterpart of showMap: hides the map buttons, animates the layout back to its middle and
     * fades the map title bar out.
     */
    public void collapseDetail() {
        setButtonState(false);
        scrollableLayout.animateToMiddle();
        animateAlpha(titleBar.getMapTitleBar(), false);
    }

    public boolean isExpanded() {
        // Expanded means scrolled to at least minus its own height: with height 1600, scrollY
        // -1600 counts and -1599 does not; a null layout is never expanded.
        return scrollableLayout != null && scrollableLayout.getScrollY() <= -scrollableLayout.getHeight();
    }

    /**
     * Starts the order detail activity with the three extras; null arguments are stored as null
     * and read back as null by readIntentArgs.
     */
    public static void launch(Context context, String orderId, String from, String isHistory) {
        Intent i = new Intent();
        i.putExtra(FROM_EXTRA, from);//从哪里进来
        i.putExtra(ORDER_ID_EXTRA, orderId);
        i.putExtra(IS_HISTORY_EXTRA, isHistory);
        i.setClass(context, com.rallavik.order.activity.OrderDetailActivity.class);
        context.startActivity(i);
    }

    private void readIntentArgs() {
        // The host activity is available here because this is called from onCreate.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra(ORDER_ID_EXTRA);
        from = intent.getStringExtra(FROM_EXTRA);
        isHistory = intent.getStringExtra(IS_HISTORY_EXTRA);
    }

    public void onEvent(MessageEvent event) {
        // A null event is ignored, and types not named in the switch do nothing.
        if (event == null)
            return;
        switch (event.getType()) {
            // These five types all reload without the initial flag and do not touch the presenter
            // state.
            case BOOK_SUCCESS:
            case REFUND_APPLY_SUCCESS:
            case COMMENT_SUCCESS:
            case COMPLAIN_COMMIT:
            case ORDER_STATUS_SYNCHRONIZER:
                ((OrderDetailPresenter) mPresenter).reloadOrderDetail(false);
                break;
            case ORDERCHANGE:
                showOrderHistory();
                break;
            case ORDER_OPERATE:
                // The message string selects the action; an unmatched or null message matches no
                // branch, since equals is called on the literal.
                if ("-1".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).state.set(-1);
                    ((OrderDetailPresenter) mPresenter).reloadOrderDetail(false);
                } else if ("0".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).state.set(0);
                    ((OrderDetailPresenter) mPresenter).loadOrderDetail(true);
                } else if ("1".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).state.set(1);
                    ((OrderDetailPresenter) mPresenter).reloadOrderDetail(true);
                } else if ("2".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).state.set(0);
                    ((OrderDetailPresenter) mPresenter).reloadOrderDetail(true);
                    ((OrderDetailPresenter) mPresenter).showPrompt((TextView) event.getObj());
                } else if ("3".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).requestRefresh();
                } else if ("5".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).state.set(0);
                    ((OrderDetailPresenter) mPresenter).reloadOrderDetail(true);
                } else if ("7".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).refreshMap();
                } else if ("11".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).dialPhone(((OrderDetailPresenter) mPresenter).getDetail().getPhone_info(),
                            orderId, 2,
                            OrderDetailFragment.REQUEST_CODE_CALL,
                            ((OrderDetailPresenter) mPresenter).getDetail().getShortNumberSelected());
                } else if ("14".equals(event.message)) {
                    ((OrderDetailPresenter) mPresenter).cancelOrder(orderId);
                } else if ("19".equals(event.message)) {
                    // Both partial refund branches post PARTIAL_REFUND_FINISH when they finish;
                    // this same onEvent receives it and reloads with true.
                    new PartialRefundHelper(getActivity()).cancelSubOrder(orderId, new PartialRefundHelper.Callback() {
                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(
                                    new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }
                    });
                } else if ("20".equals(event.message)) {
                    new PartialRefundHelper(getActivity()).applySubOrder(orderId, new PartialRefundHelper.Callback() {
                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(
                                    new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }
                    });
                }
                break;

            // These three types reload with true and leave the presenter state as it was.
            case CONFIRM_ARRIVED:
            case PARTIAL_REFUND_FINISH:
            case CANCEL_SUCCESS:
                ((OrderDetailPresenter) mPresenter).reloadOrderDetail(true);
                break;
        }
    }

    @Override
    public void showOrderHistory() {
        // The history list is set from the presenter's current detail on every call, so the popup
        // reflects the latest load.
        if (orderHistoryView == null) {
            orderHistoryView = new OrderHistoryView(getActivity());
        }
        orderHistoryView.setHistories(((OrderDetailPresenter) mPresenter).getDetail().getOrderHistorys());
        orderHistoryView.show();
    }

    public boolean isTrackerNull() {
        return trackController == null;
    }

    public OrderDetailScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    /**
     * 上报页面统计
     */
    public void sendPageStatistics() {
        // Only a visible fragment, as judged by checkVisableFragment, reports or clears trace
        // items.
        if (checkVisableFragment()) {
            try {
                // 从订单确认页进入
                if (pendingStatReport && TextUtils.equals(from, "confirmOrder")) {
                    JSONObject bodyParams = new JSONObject();
                    JSONObject commonParams = new JSONObject();
                    commonParams.put("order_id", orderId);
                    bodyParams.put("common", commonParams);

                    StatUtils.sendNewStatistic(
                            getCurrentReference(), // 当前页面refer
                            getLastReference(),
                            "ready",
                            bodyParams.toString()
                    );
                } else {
                    JSONObject bodyParams = new JSONObject();
                    JSONObject commonParams = new JSONObject();
                    commonParams.put("shop_id", ((OrderDetailPresenter) mPresenter).getShopId());
                    bodyParams.put("common", commonParams);

                    StatUtils.sendNewStatistic(
                            getCurrentReference(), // 当前页面refer
                            getLastReference(),
                            "ready",
                            bodyParams.toString()
                    );
                }
                // Reached only if building and sending succeeded, so an exception leaves the
                // report pending for the next resume.
                pendingStatReport = false;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // 跟踪埋点清除
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel);
        }
    }

    /**
     * Back while expanded collapses the map and returns true to consume the key; every other case
     * returns false so the caller handles it.
     */
    public boolean handleKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExpanded()) {
                collapseDetail();
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public void onRefresh(boolean localData) {
        // Only stores the flag; no load happens here, and onResume reloads if a cached detail
        // exists.
        needsReload = localData;
    }

    /**
     * Lets callers return the title bar to its reset state.
     */
    public void resetTitleBar() {
        titleBar.reset();
    }

}
