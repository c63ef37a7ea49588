/*
 * Shows one order on a screen that switches between a detail page and a delivery-status page in a
 * single content frame, and feeds both pages from one order-detail request. onCreate registers
 * with EventBus and reads the order id, action and source from the launching intent. onCreateView
 * picks the starting page, and onViewCreated starts the first load of recommendations and order
 * data. After that, the child pages and other screens post MessageEvents, and onEvent turns them
 * into reloads or into payment, cancel, remind, call, confirm and refund flows. The shared
 * refreshMode counter is set before a reload, and handleOrderResponse reads it to decide which
 * follow-up runs when the response arrives.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.BdPayProcessor;
import com.baidu.lbs.pay.PayHelp;
import com.baidu.lbs.waimai.AddCommentDialogActivity;
import com.baidu.lbs.waimai.OrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.AddCommentActivity;
import com.baidu.lbs.waimai.dialog.CancelChoiceDialog;
import com.baidu.lbs.waimai.dialog.PhoneCallDialog;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.CancelOrderModel;
import com.baidu.lbs.waimai.model.OnlineCancelModel;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.model.OverTimeCancelModel;
import com.baidu.lbs.waimai.model.VirtualRiderPhoneModel;
import com.baidu.lbs.waimai.net.http.task.json.OnlineCancelTask;
import com.baidu.lbs.waimai.net.http.task.json.RecommendTask;
import com.baidu.lbs.waimai.net.http.task.json.OrderDetailTask;
import com.baidu.lbs.waimai.net.http.task.json.OverTimeCancelTask;
import com.baidu.lbs.waimai.net.http.task.json.RemindTask;
import com.baidu.lbs.waimai.net.http.task.json.VirtualPhoneTask;
import com.baidu.lbs.waimai.net.http.task.json.CancelOrderTask;
import com.baidu.lbs.waimai.net.http.task.json.ConfirmArrivedTask;
import com.baidu.lbs.waimai.order.utils.StatusMonitor;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.util.PriceUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.UrlRouter;
import com.baidu.lbs.waimai.widget.AlertDialogBuilder;
import com.baidu.lbs.waimai.widget.LittleHongbaoView;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.OrderDetailTitleBar;
import com.baidu.lbs.waimai.widget.RefundConfirmDialog;
import com.baidu.lbs.waimai.widget.TwoButtonDialog;

import de.greenrobot.event.EventBus;

import gpt.ExceptionLogger;
import gpt.HongbaoController;
import gpt.OnlineCancelDialog;
import gpt.PartialRefundController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host fragment for one order. It owns the title bar, the small hongbao view and both child pages,
 * and it keeps the latest order data that the children and dialogs read back through the getters
 * at the end.
 */
public class OrderFragment extends BaseFragment {

    /**
     * Source codes passed as the from argument to the call-rider and phone dialogs.
     * showCallRiderDialog picks its statistic key from them, and a from value of 102 is also
     * passed when the status page is current.
     */
    public static final int CALL_RIDER = 100;
    public static final int REMIND_ORDER = 101;

    public static final int ORDER_LIST_PAGE = -1;
    /**
     * showPage only handles these two values. currentPage holds one of them, and elsewhere the
     * code also compares it with the literals 0 and 1.
     */
    public static final int ORDER_DETAIL_PAGE = 0;
    public static final int ORDER_STATUS_PAGE = 1;

    /**
     * payCallback assigns this value to action after a successful payment.
     */
    public static final String ACTION_CHECK_HONGBAO = "ACTION_CHECK_HONGBAO";

    /**
     * Read from the intent extras "order_id" and "action". Every request in this fragment is sent
     * for this orderId.
     */
    String orderId;
    String action;
    private String orderFrom;
    private ViewGroup rootView;
    private OrderDetailTitleBar titleBar;
    private FrameLayout contentFrame;

    private OrderStatusFragment statusFragment;
    OrderDetailFragment detailFragment;
    private StatusMonitor statusMonitor;

    OrderModel.OrderDetailData orderDetail;
    private OrderModel.Result orderResult;
    private OrderDetailTask orderDetailTask;

    private RecommendTask recommendTask;
    private OrderRecommendModel.Result recommendResult;

    private VirtualPhoneTask virtualPhoneTask;

    private LittleHongbaoView hongbaoView;
    private HongbaoController hongbaoController;
    /**
     * Set only by showPage. It chooses hongbao visibility and which page-specific statistic key is
     * sent.
     */
    private int currentPage;

    /**
     * Static, so it is shared by every instance and overwritten on each onCreate.
     */
    public static boolean isFullScreen = false;

    private OverTimeCancelTask overTimeCancelTask;
    private CancelOrderTask cancelOrderTask;
    RemindTask remindTask;
    private ConfirmArrivedTask confirmArrivedTask;
    /**
     * Follow-up mode read by handleOrderResponse after a load. 0 rechecks the hongbao, -1 ends the
     * status-page pull refresh, -2 ends the detail-list refresh, 1 opens the cancel flow and 2
     * dismisses the detail loading view. It is never reset after use, so a reload that does not
     * set it repeats the previous follow-up.
     */
    private AtomicInteger refreshMode = new AtomicInteger(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEvent only receives MessageEvents while registered. onDestroy unregisters.
        EventBus.getDefault().register(this);

        isFullScreen = SystemBarUtils.fullScreen(getActivity(), true);

        // Both children must exist before onCreateView calls showPage, which hides one and shows
        // the other.
        ensureFragments();
        // This must run before onCreateView, because selectDefaultPage reads action there.
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            orderId = intent.getStringExtra("order_id");
            action = intent.getStringExtra("action");
            orderFrom = intent.getStringExtra("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so no layout params come from the container.
        rootView = (ViewGroup) inflater.inflate(R.layout.gw_order_detail, null, false);

        titleBar = (OrderDetailTitleBar) rootView.findViewById(R.id.detail_action_bar);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.order_frag_content);
        // The frame stays invisible until the first successful order response, when refreshPage
        // makes it visible.
        contentFrame.setVisibility(View.INVISIBLE);
        hongbaoView = (LittleHongbaoView)rootView.findViewById(R.id.hongbao);
        // The small hongbao is dragged within the content frame. The controller wraps the view,
        // and all show and hide calls go through it.
        hongbaoView.setSmallhongbaoDragContainer(contentFrame);
        hongbaoController = new HongbaoController(hongbaoView);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBack();
            }
        });

        // Tapping the shop-name title scrolls the detail page to the top, but only when the title
        // bar reports that it is in detail mode.
        titleBar.getmShopNameTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBar.getIsOrderDetailPage()) {
                    detailFragment.scrollToTop();
                }
            }
        });

        // The first page is shown without animation and without a back-stack entry, so back never
        // pops to an empty frame.
        selectDefaultPage();
        return rootView;
    }

    /**
     * Back handling in priority order. First it pops the status page pushed by ORDERCHANGE and
     * restores the detail title and the hongbao. Otherwise it leaves the detail page's big map.
     * Otherwise it finishes the activity.
     */
    public void onOrderBack() {
        if (getFragmentManager().getBackStackEntryCount() >= 1) {
            getFragmentManager().popBackStack();
            titleBar.updateShopName(true, detailFragment.hasOffsetInMap());
            hongbaoController.showHongbao();
        } else if (detailFragment.isInBigMap()) {
            detailFragment.cancelInBigMap();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An unlogged user is sent to the login screen, and the data load below still runs.
        if (!PassportHelper.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

        // When the back stack becomes empty (the status page was popped), the detail page
        // redisplays its details and recommendations.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (detailFragment != null && getFragmentManager().getBackStackEntryCount() < 1) {
                    detailFragment.showDetails();
                    detailFragment.showRecommend();
                }
            }
        });
        // Posting to the title bar delays the first load until the view's message queue runs. Mode
        // 0 makes the response recheck the hongbao.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                refreshMode.set(0);
                refreshAll(true);
            }

        });
    }

    /**
     * Only the action "orderstatus" opens the status page. Any other value, including null from a
     * missing extra, opens the detail page.
     */
    private void selectDefaultPage() {
        // 跳转到配送状态页面
        if (!TextUtils.isEmpty(action) && action.equals("orderstatus")) {
            showPage(ORDER_STATUS_PAGE, false, false);
        } else {
            showPage(ORDER_DETAIL_PAGE, false, false);
        }
    }

    /**
     * Each child is created once and given a back reference to this fragment. Later calls create
     * nothing new.
     */
    private void ensureFragments() {
        if (statusFragment == null) {
            statusFragment = new OrderStatusFragment();
            statusFragment.setParentRef(this);
        }
        if (detailFragment == null) {
            detailFragment = new OrderDetailFragment();
            detailFragment.setParentRef(this);
        }
    }

    /**
     * Records the page and adds the target child to order_frag_content on first use. It then hides
     * the other child and shows the target. Neither child is ever removed, so switching back keeps
     * the child's state.
     */
    private void showPage(int pageId, boolean animate, boolean addToBackStack) {
        currentPage = pageId;
        ensureFragments();

        // The children go into the same fragment manager that holds this fragment, so back-stack
        // counts and findTopFragment see that manager's entries.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (animate) {
            // The enter and exit animations slide in from the right and out to the left. On a
            // back-stack pop, the returning page has no animation (0) and the leaving page slides
            // out to the right.
            ft.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_from_left,
                    0, R.anim.fragment_slide_out_to_right);
        }

        if (pageId == ORDER_STATUS_PAGE) {
            // The status page always hides the hongbao. The detail branch leaves visibility to
            // updateHongbaoState and onOrderBack.
            hongbaoController.hideHongbao();
            if (!statusFragment.isAdded()) {
                ft.add(R.id.order_frag_content, statusFragment);
            }
            ft.hide(detailFragment);
            ft.show(statusFragment);
            titleBar.switchToTitleBarDefault();
        } else if (pageId == ORDER_DETAIL_PAGE){
            if (!detailFragment.isAdded()) {
                ft.add(R.id.order_frag_content, detailFragment);
            }
            ft.hide(statusFragment);
            ft.show(detailFragment);
        }

        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // Allowing state loss lets an event-driven page switch commit even after the activity
        // saved its state. That switch may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        setParentFrament(true);

        super.onResume();
        titleBar.initTitleAndStatusBar();
        // statusMonitor stays null until the first successful response, so only later resumes can
        // reload, and only when the monitor asks for it.
        if (statusMonitor != null && statusMonitor.needRefresh()) {
            refreshMode.set(0);
            loadOrderData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recommend task is kept in a field so that it can be cleared here.
        TasksRepository.getInstance().clearTask(recommendTask);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A network status of 0 only shows a toast and sends nothing. Each call replaces
     * orderDetailTask, and handleOrderResponse reads the model through that field, so it always
     * sees the most recently created task.
     */
    private void loadOrderData(boolean showLoading) {
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            (new MessageToast(getActivity(), "当前网络不可用，请稍后重试")).show(0);
        } else {
            orderDetailTask = new OrderDetailTask(getActivity(), new HttpCallBack() {
                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    dismissLoadingDialog();
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        (new MessageToast(getActivity(), "订单数据获取失败")).show(0);
                    }
                }

                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    dismissLoadingDialog();
                    // The loading dialog is dismissed before handling the response.
                    handleOrderResponse();
                }
            }, orderId);
            orderDetailTask.execute();
            // The loading dialog is shown after execute. Both callbacks dismiss it.
            if (showLoading) {
                showLoadingDialog();
            }
        }
    }

    /**
     * Recommendations and order detail are requested in parallel. Either response may arrive
     * first.
     */
    private void refreshAll(boolean showLoading) {
        loadRecommend();
        loadOrderData(showLoading);
    }

    private void loadRecommend() {
        requestRecommend(new OnSubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                handleRecommend((OrderRecommendModel) data);
            }

            public void handleRecommend(OrderRecommendModel data) {
                // A recommendation is applied only when errorNo is "0" and a result is present. It
                // is stored, pushed into the detail page and displayed.
                if ("0".equals(data.getErrorNo()) && data != null && data.getResult() != null) {
                    recommendResult = data.getResult();
                    setRecommendData();
                    detailFragment.showRecommend();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                (new MessageToast(getContext(), "推荐数据请求失败")).show();
            }
        });
    }

    /**
     * Does nothing while detached. Otherwise it stores the task so onDestroy can clear it, then
     * starts it with the given listener.
     */
    private void requestRecommend(OnSubscriberListener onSubscriberListener) {
        if (getActivity() != null) {
            recommendTask = new RecommendTask(getActivity());
            TasksRepository.getInstance().buildTaskNonUnique(recommendTask).activateTask(onSubscriberListener);
        }
    }

    /**
     * On errorNo "0" it hands the new detail to the title bar and both children. It then rebuilds
     * statusMonitor, refreshes the top page and runs the refreshMode follow-up. Any exception
     * along the way, such as a missing result or a missing order_feed_last in mode 2, is logged
     * and shown as the same failure toast.
     */
    private void handleOrderResponse() {
        try {
            // A missing task or model returns silently, with no toast.
            if (orderDetailTask == null || orderDetailTask.getOrderModel() == null) {
                return;
            }
            if ("0".equals(orderDetailTask.getOrderModel().getErrorNo())) {
                orderResult = orderDetailTask.getOrderModel().getResult();
                orderDetail = orderResult.getOrderdetailData();
                titleBar.setOrderDetail(orderDetail);
                detailFragment.setData(orderDetail);
                statusFragment.setData(orderDetail);
                //每次刷新订单之后，更新订单操作状态类
                statusMonitor = new StatusMonitor(orderDetail);
                refreshPage();

                // Example: ORDER_OPERATE "1" sets mode 1 and reloads, so onCancelClicked decides
                // the cancel options on fresh data. ORDER_OPERATE "4" sets mode 2, and the detail
                // loading view is dismissed with true only when show_track is 1.
                switch (refreshMode.get()) {
                    case 0:
                        updateHongbaoState();
                        break;
                    case -1:
                        statusFragment.getPullRefreshScrollView().onRefreshComplete();
                        break;
                    case -2:
                        detailFragment.getOrderDetailListView().onRefreshComplete();
                        break;
                    case 1:
                        onCancelClicked();
                        break;
                    case 2:
                        detailFragment.dismissLoadingView(1 == orderDetail.getOrder_feed_last().getShow_track());
                        break;
                    default:
                        break;
                }
            } else {
                (new MessageToast(getActivity(), "订单数据获取失败，请重试")).show(0);
            }
        } catch (Exception e) {
            (new MessageToast(getActivity(), "订单数据获取失败，请重试")).show(0);
            ExceptionLogger.log(e);
        }
    }

    public void setRecommendData() {
        detailFragment.setRecommendData(recommendResult);
    }

    /**
     * Scans the manager's fragment list from the end and returns the last non-null entry. It
     * returns null when the list is empty or null.
     */
    private Fragment findTopFragment() {
        Fragment top = null;
        List<Fragment> fragments = getFragmentManager().getFragments();
        if (!Utils.isListEmpty(fragments)) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) != null) {
                    top = fragments.get(i);
                    break;
                }
            }
        }
        return top;
    }

    /**
     * Makes the content frame visible on the first data, then refreshes whichever child is top.
     * The detail title shows the shop name only outside the big map. If the top entry is neither
     * child, no page is refreshed.
     */
    protected void refreshPage() {
        if (contentFrame.getVisibility() != View.VISIBLE) {
            contentFrame.setVisibility(View.VISIBLE);
        }

        Fragment topFrag = findTopFragment();
        if (topFrag != null) {
            if (statusFragment != null && statusFragment == topFrag) {
                statusFragment.showStatus();
                titleBar.updateShopName(false);
            } else if (detailFragment != null && detailFragment == topFrag){
                detailFragment.showDetails();
                if (!detailFragment.isInBigMap()){
                    titleBar.updateShopName(true, detailFragment.hasOffsetInMap());
                }
            }
        }
    }

    /**
     * 根据当前页面显示或隐藏红包
     */
    private void updateHongbaoState() {
        hongbaoController.checkHongbao(orderDetail);

        if (currentPage == ORDER_DETAIL_PAGE) {
            if (detailFragment.isInBigMap()) {
                hongbaoController.hideHongbao();
            } else {
                hongbaoController.showHongbao();
            }

        } else if (currentPage == ORDER_STATUS_PAGE) {
            hongbaoController.hideHongbao();
        }
    }

    /**
     * EventBus delivers MessageEvents here by the onEvent naming convention. A null event and
     * event types without a case are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case REFRESHORDERDETAIL:
                    refreshMode.set(0);
                    refreshAll(true);
                    break;
                case ORDERCHANGE:
                    // The status page is pushed with animation onto the back stack, so back or
                    // onOrderBack returns to the detail page.
                    showPage(ORDER_STATUS_PAGE, true, true);
                    titleBar.updateShopName(false);
                    // The trace code is the detail page code with "-3-1" appended.
                    DATraceManager.getTraceManager().
                            putTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel,
                                    DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-3-1", "", "");
                    StatUtils.sendTraceStatistic("orderdetailpg.to.orderstatus","click");
                    break;
                case ORDERDETAIL_SCROLL:
                    // Scroll codes: "0" and "1" set the small hongbao alpha flag (true for "0").
                    // "2" restores the default title and sets weather alpha 0. "3" switches to the
                    // map title and sets weather alpha 1. "4" applies a Float payload to the title
                    // and its complement to the weather, so 0.25 gives a title of 0.25 and weather
                    // of 0.75.
                    if ("0".equals(event.message) || "1".equals(event.message)) {
                        hongbaoView.setSmallHongbaoAlpha("0".equals(event.message));
                    } else if ("2".equals(event.message)) {//标题栏复原
                        titleBar.switchToTitleBarDefault();
                        detailFragment.setWeatherAlpha(0);
                    } else if ("3".equals(event.message)) {
                        titleBar.switchToTitleBarInMap();
                        detailFragment.setWeatherAlpha(1);
                    } else if ("4".equals(event.message)) {
                        // The payload must be a Float, otherwise the cast throws.
                        titleBar.setAlpha((Float) event.getPayload());
                        detailFragment.setWeatherAlpha(1 - (float)event.getPayload());
                    }

                    break;
                // These three types reload without a loading dialog and leave refreshMode
                // unchanged.
                case REFUND_APPLY_SUCCESS:
                case COMPLAIN_COMMIT:
                case ORDER_STATUS_SYNCHRONIZER:
                    loadOrderData(false);
                    break;
                // Operation codes: "-2" refreshes the detail page quietly, "-1" handles the status
                // page's pull refresh, "0" and "5" reload with loading, and "1" reloads and then
                // opens the cancel flow. "2" reminds, "3" pays, "4" refreshes quietly, "7"
                // confirms arrival, "11" opens the phone dialog, "14" cancels online, and "19" and
                // "20" are the two partial-refund actions.
                case ORDER_OPERATE:
                    //刷新订单详情，不显示loading
                    if ("-2".equals(event.message)) {
                        refreshMode.set(-2);
                        refreshAll(false);
                        //配送状态页面下拉刷新，不显示loading
                    } else if ("-1".equals(event.message)) {
                        refreshMode.set(-1);
                        loadOrderData(false);
                    //订单详情页面刷新
                    } else if ("0".equals(event.message)) {
                        refreshMode.set(0);
                        refreshAll(true);
                    //页面加载显示loading，点击取消订单
                    } else if ("1".equals(event.message)) {
                        refreshMode.set(1);
                        loadOrderData(true);
                    //点击催单, 显示loading
                    } else if ("2".equals(event.message)) {
                        // remindOrder runs at once on the current orderDetail and statusMonitor,
                        // because the reload it just started answers later. The payload must be
                        // the TextView to gray out.
                        refreshMode.set(0);
                        loadOrderData(true);
                        remindOrder((TextView) event.getPayload());
                    // 继续支付，不显示loading
                    } else if ("3".equals(event.message)) {
                        payOrder();
                    //不显示loading刷新
                    } else if ("4".equals(event.message)) {
                        refreshMode.set(2);
                        refreshAll(false);
                    //显示loading刷新
                    } else if ("5".equals(event.message)) {
                        refreshMode.set(0);
                        loadOrderData(true);
                    }else if ("7".equals(event.message)) {
                        showConfirmArrivedDialog();
                    } else if ("11".equals(event.message)) {
                        // goodMan is 2 here. from is 102 (ORDER_STATUS_PAGE + 101) when
                        // currentPage is 1, and 101 otherwise. orderDetail must already be loaded.
                        showPhoneDialog(orderDetail.getPhone_info(), orderId, 2, currentPage == 1 ? ORDER_STATUS_PAGE + 101 : REMIND_ORDER,
                                orderDetail.getVirtualDeliveryPhone());
                    } else if ("14".equals(event.message)) {
                        requestOnlineCancel(orderId);
                    } else if ("19".equals(event.message)) {
                        // After a confirmed or applied partial refund, the order reloads with
                        // loading and PARTIAL_REFUND_FINISH is broadcast.
                        new PartialRefundController(getActivity()).confirmRefund(orderId, new PartialRefundController.RefundCallback() {
                            @Override
                            public void onRefundFinished() {
                                loadOrderData(true);
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else if ("20".equals(event.message)) {
                        new PartialRefundController(getActivity()).applyRefund(orderId, new PartialRefundController.RefundCallback() {
                            @Override
                            public void onRefundFinished() {
                                loadOrderData(true);
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    }
                    break;
                // requestCancel posts this type itself, so a cancel from this screen reloads once
                // from the event and again 500 ms later from its delayed runnable.
                case CANCEL_SUCCESS:
                    loadOrderData(true);
                    break;
            }
        }
    }

    /**
     * A successful payment sets action to ACTION_CHECK_HONGBAO and reloads in mode 0, so the
     * hongbao is rechecked. A failed payment reloads. A cancelled payment does nothing.
     */
    private BdPayProcessor.PayCallback payCallback = new BdPayProcessor.PayCallback() {
        @Override
        public void onSuccess(HashMap<String, Object> map) {
            refreshMode.set(0);
            action = ACTION_CHECK_HONGBAO;
            loadOrderData(true);
        }

        @Override
        public void onCancel(HashMap<String, Object> map) {

        }

        @Override
        public void onFail(HashMap<String, Object> map) {
            refreshMode.set(0);
            loadOrderData(true);
        }
    };

    /**
     * Requires a previous successful load, since it reads orderDetail and orderResult. The pay
     * channel is the order's pay type as a string, and the pay string comes from the result's pay
     * params.
     */
    public void payOrder() {
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            (new MessageToast(getActivity(), getResources().getString(R.string.waimai_showtips_net_error))).show(0);
            return;
        } else {
            String payChannel;
            HashMap extra = PayHelp.buildOrderParams(orderDetail.getOrderId());
            String payStr = orderResult.getPayParams();
            payChannel = String.valueOf(orderDetail.getPayType());
            PayHelp.startPay(getActivity(), payChannel, payStr, extra, payCallback);
        }
    }

    /**
     * Asks for a virtual rider number, and any failure falls back to the phone passed in. errorNo
     * "0" with a message shows the message and the virtual number. errorNo "0" without a message
     * shows the rider phone from the response. A null or non-"0" response shows the fallback.
     */
    private void requestVirtualPhone(final String orderId, final String phone, final int from) {
        virtualPhoneTask = new VirtualPhoneTask(getActivity(), orderId);
        TasksRepository.getInstance().buildTask(virtualPhoneTask).activateTask(new OnSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleVirtualPhone((VirtualRiderPhoneModel) data);
            }

            public void handleVirtualPhone(VirtualRiderPhoneModel vPhoneResponse) {
                if (vPhoneResponse != null && "0".equals(vPhoneResponse.getErrorNo())) {
                    if (!TextUtils.isEmpty(vPhoneResponse.getVirtualMsg())) {
                        showCallRiderDialog(vPhoneResponse.getVirtualMsg(), vPhoneResponse.getVirtualPhone(), from);
                    } else {
                        showCallRiderDialog("", vPhoneResponse.getRiderPhone(), from);
                    }
                } else {
                    showCallRiderDialog("", phone, from);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showCallRiderDialog("", phone, from);
            }
        });
    }

    /**
     * With content, the info text is a header, a blank line and the content. Without content, it
     * is only the number. The call button dials and then sends a statistic chosen by from and
     * page, and a from value other than 100 or 101 sends none.
     */
    private void showCallRiderDialog(String content, final String phone, final int from) {
        Bundle bundle = TwoButtonDialog.createBundle();
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("infoText", "联系骑士" + "\n\n" + content);
        } else {
            bundle.putString("infoText", phone);
        }
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "呼叫");
        bundle.putBoolean("rightRed", true);
        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.baidu.lbs.waimai.util.Utils.callPhone(getActivity(), phone);
                        if (CALL_RIDER == from) {
                            if (currentPage == ORDER_DETAIL_PAGE) {
                                StatUtils.sendStatistic("orderdetailpg.callknight","click");
                            } else {
                                StatUtils.sendStatistic("orderstatuspg.callknight","click");
                            }
                        } else if (REMIND_ORDER == from) {
                            if (currentPage == ORDER_DETAIL_PAGE) {
                                StatUtils.sendStatistic("orderdetailpg.reminder.callknight","click");
                            } else {
                                StatUtils.sendStatistic("orderstatuspg.reminder.callknight","click");
                            }
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Only the first back press counts (repeat count 0). The hongbao view handles it first.
     * Returns true only when it falls through to onOrderBack.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && hongbaoView != null) {
            if (!hongbaoView.onKeyDown()) {
                onOrderBack();
                result = true;
            }
        }
        return result;
    }

    /**
     * Reached through mode 1 after a fresh load. A completed order only gets a toast. When
     * displayCancel is "0", nothing happens. When userCanCancel is "1", a refund dialog (refund
     * account and paid) or a confirm dialog is shown. Otherwise an overtime-cancel flag of 1 sends
     * an overtime cancel, and anything else opens the phone dialog with goodMan 1.
     */
    private void onCancelClicked() {
        if (orderDetail == null) {
            return;
        }

        // A local monitor built from the same orderDetail. It shadows the field.
        StatusMonitor statusMonitor = new StatusMonitor(orderDetail);
        if (statusMonitor.isCompleted()) {
            (new MessageToast(getActivity(), "订单已完成，无法取消订单")).show();

        } else if (!"0".equals(orderDetail.getDisplayCancel())) {
            if ("1".equals(orderDetail.getUserCanCancel())) {
                if (currentPage == ORDER_STATUS_PAGE) {
                    StatUtils.sendStatistic("orderstatuspg.unconfirmedcancelbtn","click");
                } else {
                    StatUtils.sendStatistic("orderdetailpg.unconfirmedcancelbtn","click");
                }
                // The refund dialog passes its amount string straight to requestCancel.
                if (orderDetail.getIsRefundAccount() == 1 && orderDetail.getPayStatus() == 1) {
                    RefundConfirmDialog refundDialog = new RefundConfirmDialog(getActivity());
                    refundDialog.setTotalPrice(orderDetail.getTotalPrice());
                    refundDialog.setRefundListener(new RefundConfirmDialog.RefundListener() {
                        @Override
                        public void onRefund(String s) {
                            requestCancel(s);
                        }
                    });
                    refundDialog.create().show();
                } else {
                    // isCoupon needs a fan_yue amount above 0, and isHongbao also needs
                    // is_show_fan_yue to be "1". An amount of "3.5" with flag "1" gives the
                    // free-order warning, and with flag "0" the cash-back warning. An empty amount
                    // or "0" gives the plain confirm text and the right button "确定".
                    boolean isCoupon = false;
                    boolean isHongbao = false;
                    Bundle bundle = TwoButtonDialog.createBundle();
                    OrderModel.OrderDetailData.FanYueInfo fan_yue_info = orderDetail.getFan_yue_info();
                    if (fan_yue_info != null) {
                        String fan_yue_amount = fan_yue_info.getFan_yue_amount();
                        if (!TextUtils.isEmpty(fan_yue_amount) && PriceUtils.toFloat(fan_yue_amount) > 0) {
                            isCoupon = true;
                            if ("1".equals(fan_yue_info.getIs_show_fan_yue())) {
                                isHongbao = true;
                            }
                        }
                    }

                    if (!isCoupon) {
                        bundle.putString("infoText", "确定要取消订单？");
                    } else {
                        bundle.putString("infoText", isHongbao ? "订单取消后，免单机会也将取消" : "订单取消后，返现机会也将取消");
                    }
                    bundle.putString("leftText", "不取消");
                    bundle.putString("rightText", isCoupon ? "取消" : "确定");
                    bundle.putBoolean("rightRed", true);
                    final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), bundle);
                    dialog.setButtonListeners(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     dialog.dismiss();
                                 }
                             },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // A plain confirmation cancels with an empty refund amount.
                                    requestCancel("");
                                }
                            });
                    dialog.show();
                }
            } else if (orderDetail.getUserCanOtcancel() == 1) {
                // Overtime cancel with time 0 and empty reason and remark.
                requestOverTimeCancel(0, "", "");
            } else {
                if (currentPage == ORDER_STATUS_PAGE) {
                    StatUtils.sendStatistic("orderstatuspg.confirmedcancelbtn","click");
                } else {
                    StatUtils.sendStatistic("orderdetailpg.confirmedcancelbtn","click");
                }

                showPhoneDialog(orderDetail.getPhone_info(), orderId, 1, currentPage == 1 ? ORDER_STATUS_PAGE + 101 : REMIND_ORDER,
                        orderDetail.getVirtualDeliveryPhone());
            }
        }
    }

    /**
     * Shows nothing when phone_info is null or orderId is empty. Every caller passes
     * getVirtualDeliveryPhone() as the last argument.
     */
    private void showPhoneDialog(OrderModel.OrderDetailData.PhoneInfo phone_info, String orderId, int goodMan, int from, String criusId) {
        if (phone_info != null && !TextUtils.isEmpty(orderId)) {
            new PhoneCallDialog(getActivity(), phone_info, orderId, goodMan, from, criusId).show();
        }
    }

    /**
     * Shows loading, then checks the response in order. A toast message wins. Otherwise showPhone
     * 1 opens the phone dialog. Otherwise the server buttons decide: more than two open
     * CancelChoiceDialog, exactly two open a two-button dialog, and one button only sends the
     * statistic.
     */
    private void requestOverTimeCancel(final int timeInt, final String reason, final String remark) {
        showLoadingDialog();
        overTimeCancelTask = new OverTimeCancelTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                // forground comes from the base class. When it is false, this returns before
                // dismissing the loading dialog.
                if (!forground) {
                    return;
                }
                dismissLoadingDialog();
                // Requires a non-null result as well as a model. Otherwise only the loading dialog
                // is dismissed.
                if (overTimeCancelTask != null && overTimeCancelTask.getModel() != null &&
                        ((OverTimeCancelModel)overTimeCancelTask.getModel()).getResult() != null) {
                    OverTimeCancelModel model = (OverTimeCancelModel) overTimeCancelTask.getModel();
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            (new MessageToast(getActivity(), model.getToastMsg())).show();
                        } else if (1 == model.getShowPhone()) {
                            if (currentPage == 1) {
                                StatUtils.sendStatistic("orderstatuspg.timeoutthirtyphonebtn","click");
                            } else {
                                StatUtils.sendStatistic("orderdetailpg.timeoutthirtyphonebtn","click");
                            }

                            showPhoneDialog(orderDetail.getPhone_info(), orderId, 1, currentPage == 1 ? ORDER_STATUS_PAGE + 101 : REMIND_ORDER,
                                    orderDetail.getVirtualDeliveryPhone());
                        } else if (model.getButtonInfo() != null && Utils.hasContent(model.getButtonInfo().getButton())) {
                            if (currentPage == 1) {
                                StatUtils.sendStatistic("orderstatuspg.timeoutthirtycancelbtn","click");
                            } else {
                                StatUtils.sendStatistic("orderdetailpg.timeoutthirtycancelbtn","click");
                            }

                            final List<OverTimeCancelModel.Buttons> buttons = model.getButtonInfo().getButton();
                            if (buttons.size() > 2) {
                                new CancelChoiceDialog(getActivity(), model.getButtonInfo(), currentPage).show();
                            } else if (buttons.size() == 2) {
                                Bundle bundle = TwoButtonDialog.createBundle();
                                bundle.putString("infoText", model.getButtonInfo().getTitle());
                                // Button 0 becomes the left button and button 1 the right. Each
                                // click routes its own jump URL only when that URL is non-empty.
                                bundle.putString("leftText", buttons.get(0).getMsg());
                                bundle.putString("rightText", buttons.get(1).getMsg());
                                bundle.putBoolean("rightRed", true);
                                final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), bundle);
                                dialog.setButtonListeners(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 dialog.dismiss();
                                                 if (!TextUtils.isEmpty(buttons.get(0).getJump())) {
                                                     UrlRouter.route(buttons.get(0).getJump(), getActivity());
                                                 }

                                                 if (currentPage == 1) {
                                                     StatUtils.sendStatistic("orderstatuspg.waitlv.cancelorderbtn","click");
                                                 } else {
                                                     StatUtils.sendStatistic("orderdetailpg.waitlv.cancelorderbtn","click");
                                                 }

                                             }
                                         },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                if (!TextUtils.isEmpty(buttons.get(1).getJump())) {
                                                    UrlRouter.route(buttons.get(1).getJump(), getActivity());
                                                }
                                                if (currentPage == 1) {
                                                    StatUtils.sendStatistic("orderstatuspg.waitlv.waitbtn","click");
                                                } else {
                                                    StatUtils.sendStatistic("orderdetailpg.waitlv.waitbtn","click");
                                                }
                                            }
                                        });
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                showErrorDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }, getActivity(), orderId, timeInt, reason, remark, "0");
        overTimeCancelTask.execute();
    }

    /**
     * refund_amount is empty from the plain confirm dialog, or the amount entered in the refund
     * dialog. A null model only dismisses the loading dialog.
     */
    private void requestCancel(final String refund_amount) {
        showLoadingDialog();
        cancelOrderTask = new CancelOrderTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                if (!forground) {
                    return;
                }
                dismissLoadingDialog();
                if (cancelOrderTask != null && cancelOrderTask.getModel() != null) {
                    if ("0".equals(((CancelOrderModel)cancelOrderTask.getModel()).getErrorNo())) {
                        (new MessageToast(getActivity(), "订单取消成功")).show(0);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                        // The Handler binds to the looper of the thread running onSuccess. The
                        // reload runs 500 ms later in mode 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshMode.set(0);
                                loadOrderData(true);
                            }
                        }, 500);
                    } else {
                        showErrorDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
                    }
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                showErrorDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }, getActivity(), orderId, refund_amount, "");
        cancelOrderTask.execute();
    }

    /**
     * Shows no loading dialog. With errorNo "0", a toast message also triggers a reload.
     * Independently, showPhone 1 opens the phone dialog. Otherwise a notice with buttons opens
     * OnlineCancelDialog in "partialRefund" mode for a completed order and "onlineCancel" mode
     * otherwise. A non-"0" errorNo shows the server's error message.
     */
    public void requestOnlineCancel(final String order_id) {
        OnlineCancelTask onlineCancelTask = new OnlineCancelTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                OnlineCancelModel model = ((OnlineCancelTask)task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            (new MessageToast(getActivity(), model.getToastMsg())).show();
                            loadOrderData(true);
                        }
                        if (1 == model.getShowPhone()) {
                            showPhoneDialog(orderDetail.getPhone_info(), orderDetail.getOrderId(), 2,
                                    currentPage == 1 ? ORDER_STATUS_PAGE + 101 : REMIND_ORDER,
                                    orderDetail.getVirtualDeliveryPhone());
                        } else {
                            if (!TextUtils.isEmpty(model.getNotice()) && Utils.hasContent(model.getButtonList())) {
                                StatusMonitor monitor = new StatusMonitor(orderDetail);
                                new OnlineCancelDialog(getActivity(), getActivity().getWindow().getDecorView(), model,
                                        monitor.isCompleted() ? "partialRefund" : "onlineCancel").show();
                            }
                        }

                    } else {
                        (new MessageToast(getActivity(), model.getErrorMsg())).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showErrorDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }

            @Override
            public void onStart(HttpTask task) {

            }
        }, getActivity(), order_id);
        onlineCancelTask.execute();
    }

    /**
     * Does nothing when displayRemind is "0". Before confirmation, no request is sent. The order
     * id goes into the static OrderListFragment.remindOrderList, so a second tap shows the wait
     * toast, and the text is grayed in either case. After confirmation, displayRemindType "0"
     * calls the rider, userRemindValid "0" shows the prompt, and userCanRemind "1" sends
     * urgeOrder. Everything else calls the rider.
     */
    private void remindOrder(TextView textView) {
        if (!"0".equals(orderDetail.getDisplayRemind())) {
            if (statusMonitor.isBeforeConfirm()) {
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    (new MessageToast(getActivity(), getActivity().getResources().getString(R.string.waimai_showtips_net_error))).show(0);
                } else {
                    if (OrderListFragment.remindOrderList.contains(orderDetail.getOrderId())) {
                        (new MessageToast(getActivity(), "10分钟后才能再催单")).show(0);
                    } else {
                        OrderListFragment.remindOrderList.add(orderDetail.getOrderId());
                        (new MessageToast(getActivity(), "催单成功")).show(0);
                    }
                    textView.setTextColor(getResources().getColor(R.color.waimai_text_gray));
                }

                // The statistic is sent even when the network check failed.
                if (currentPage == 0) {
                    StatUtils.sendStatistic("orderdetailpg.reminder.beforeconfirm","click");
                } else {
                    StatUtils.sendStatistic("orderstatuspg.reminder.beforeconfirm","click");
                }

            } else {
                if ("0".equals(orderDetail.getDisplayRemindType())) {
                    callRider();
                } else {
                    if ("0".equals(orderDetail.getUserRemindValid())) {
                        if (TextUtils.isEmpty(orderDetail.getRemindPromptMsg())) {
                            (new MessageToast(getActivity(), "10分钟后才能再催单")).show(0);
                        } else {
                            (new MessageToast(getActivity(), orderDetail.getRemindPromptMsg())).show(0);

                            if (currentPage == 0) {
                                StatUtils.sendStatistic("orderdetailpg.reminder.undelivered","click");
                            } else {
                                StatUtils.sendStatistic("orderstatuspg.reminder.undelivered","click");
                            }

                        }
                    } else {
                        if ("1".equals(orderDetail.getUserCanRemind())) {
                            urgeOrder();

                            if (currentPage == 0) {
                                StatUtils.sendStatistic("orderdetailpg.remindershop","click");
                            } else {
                                StatUtils.sendStatistic("orderstatuspg.remindershop","click");
                            }

                        } else {
                            callRider();
                        }
                    }
                }
            }
        }
    }

    /**
     * With remindPhoneRider 1, the rider phone string is split on commas and its first entry is
     * used, so "a,b" dials "a". A virtual flag of "1" first requests a virtual number, with "a" as
     * the fallback. Otherwise the customer-service dialog shows the remind prompt, a blank line
     * and the display phone. It shows a toast when that phone is empty.
     */
    private void callRider() {
        if (orderDetail.getRemindPhoneRider() == 1) {
            if (orderDetail.getPhone_info() != null && !TextUtils.isEmpty(orderDetail.getPhone_info().getRider_phone())) {

                if (currentPage == 0) {
                    StatUtils.sendStatistic("orderdetailpg.reminderknight","click");
                } else {
                    StatUtils.sendStatistic("orderstatuspg.reminderknight","click");
                }

                String[] phones = orderDetail.getPhone_info().getRider_phone().trim().split(",");
                if ("1".equals(orderDetail.getVirtualDeliveryPhone())) {
                    requestVirtualPhone(orderId, phones[0], REMIND_ORDER);
                } else {
                    showCallRiderDialog("", phones[0], REMIND_ORDER);
                }

            } else {
                (new MessageToast(getActivity(), "无法获取骑士电话")).show(0);
            }
        } else {
            Bundle bundle = TwoButtonDialog.createBundle();
            if (TextUtils.isEmpty(orderDetail.getDisplayPhone())) {
                (new MessageToast(getActivity(), "无法获取客服电话")).show(0);
            } else {
                bundle.putString("infoText", orderDetail.getRemindPromptMsg() + "\n\n" + orderDetail.getDisplayPhone());
                bundle.putString("leftText", "取消");
                bundle.putString("rightText", "呼叫");
                bundle.putBoolean("rightRed", true);
                final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), bundle);
                dialog.setButtonListeners(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();
                             }
                         },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.baidu.lbs.waimai.util.Utils.callPhone(getActivity(), orderDetail.getDisplayPhone());
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * Without a network it only shows a toast. On errorNo "0" it reloads in mode 0 and shows a
     * success toast, and any other errorNo opens the error dialog.
     */
    private void urgeOrder() {
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            (new MessageToast(getActivity(), "当前网络不可用，请稍后重试")).show(0);
            return;
        } else {
            remindTask = new RemindTask(new HttpCallBack() {
                @Override
                public void onSuccess(HttpTask task) {
                    // The loading dialog is dismissed before the foreground check, unlike the
                    // cancel callbacks.
                    dismissLoadingDialog();
                    if (!forground) {
                        return;
                    }

                    if (remindTask != null && remindTask.getModel() != null) {
                        if ("0".equals(((JSONModel)remindTask.getModel()).getErrorNo())) {
                            refreshMode.set(0);
                            loadOrderData(true);
                            (new MessageToast(getActivity(), "催单成功")).show(0);
                        } else {
                            showErrorDialog("催单失败，请刷新试试", R.drawable.order_status_net_error);
                        }
                    }
                }

                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    dismissLoadingDialog();
                    showErrorDialog("网络延迟了，请刷新试试", R.drawable.order_status_net_error);
                }
            }, getActivity(), orderId);
            remindTask.execute();
            // Loading is shown after execute, and both callbacks dismiss it.
            showLoadingDialog();
        }
    }

    /**
     * On errorNo "0" it shows a toast, broadcasts CONFIRM_ARRIVED, reloads and opens the comment
     * screen. Any exception in the success path is swallowed.
     */
    private void confirmArrived() {
        confirmArrivedTask = new ConfirmArrivedTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                try {
                    dismissLoadingDialog();
                    if (!forground) {
                        return;
                    }

                    if (confirmArrivedTask != null && confirmArrivedTask.getModel() != null) {
                        if ("0".equals(((JSONModel)confirmArrivedTask.getModel()).getErrorNo())) {
                            (new MessageToast(getActivity(), "确认成功")).show(0);
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                            refreshMode.set(0);
                            loadOrderData(true);
                            openComment();
                        } else {
                            (new MessageToast(getActivity(), "确认失败")).show(0);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                showErrorDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }, getActivity(), orderId);
        confirmArrivedTask.execute();
        showLoadingDialog();
    }

    /**
     * Routes the comment screen's thank and refund results to AddCommentDialogActivity with the
     * values it returns.
     */
    private void openComment() {
        AddCommentActivity.toAddComment(getActivity(), orderDetail.getOrderId(), new AddCommentActivity.CommentCallback() {
            @Override
            public void onThank(String orderId, String anonymous, String good_reason, String good_remark, String shop_id, String shop_score, String token) {
                AddCommentDialogActivity.toThank(getActivity(), orderId, anonymous, good_reason, good_remark, shop_id, shop_score, token);
            }

            @Override
            public void onRefund(String orderId, String refundReason, String refundRemark) {
                AddCommentDialogActivity.toRefund(getActivity(), orderId, refundReason, refundRemark);
            }
        });
    }

    /**
     * An imageId of -1 means no icon. The positive button adds no action beyond closing the
     * dialog, and the dialog can be cancelled.
     */
    private void showErrorDialog(String errorText, int imageId) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setMessage(errorText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        if (-1 != imageId) {
            builder.setIcon(getResources().getDrawable(imageId));
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Only the right button ("是") calls confirmArrived.
     */
    private void showConfirmArrivedDialog() {
        Bundle bundle = TwoButtonDialog.createBundle();
        bundle.putString("infoText", "是否确认商品已经送达？");
        bundle.putString("leftText", "否");
        bundle.putString("rightText", "是");
        bundle.putBoolean("rightRed", true);
        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        confirmArrived();
                    }
                });
        dialog.show();
    }

    /**
     * Opens the order screen without an action, which makes selectDefaultPage choose the detail
     * page.
     */
    public static void toOrder(Context context, String orderId, String from) {
        toOrder(context, orderId, from, null);
    }

    /**
     * The extra keys must match the ones loadIntentExtras reads. An empty action is left out, so
     * it reads back as null.
     */
    public static void toOrder(Context context, String orderId, String from, String action) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
        }
        intent.putExtra("from", from);//来源
        intent.putExtra("order_id", orderId);//订单id
        intent.setClass(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getCurrentReference() {
        // Statistics name looked up under the key "orderfragment".
        return StatReferManager.findStatisticsName("orderfragment");
    }

    public OrderModel.OrderDetailData getOrderDetail() {
        return orderDetail;
    }

    public OrderRecommendModel.Result getRecommendResult() {
        return recommendResult;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns an empty string until the first successful load sets orderDetail.
     */
    public String getShopId() {
        return orderDetail != null ? orderDetail.getShopId() : "";
    }

    public OrderDetailTitleBar getmTitleBar() {
        return titleBar;
    }

    public HongbaoController getRedPacketController() {
        return hongbaoController;
    }
}
