/*
 * Shows the status history of one order inside a parent OrderFragment, using an
 * OrderStatusPresenter to build the content. The order detail comes from the parent, held weakly,
 * and reaches the presenter in onViewCreated; each resume asks the presenter to load status, and
 * it calls back through removeAllViews, addOrderStatus, fullScrollDown and showNoticeView. Pulling
 * to refresh posts an ORDER_OPERATE MessageEvent on the default EventBus when the network is
 * available. A cancel notice is shown at most once per order, tracked through OrderIdPrefs.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.util.OrderIdPrefs;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.OrderStatusNoticeView;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import gpt.OrderStatusPresenter;
import gpt.OrderStatusView;
import gpt.ExceptionLogger;

import java.lang.ref.WeakReference;

/**
 * 订单状态界面
 */
public class OrderStatusFragment extends MVPBaseFragment<OrderStatusView, OrderStatusPresenter> implements OrderStatusView {
    /**
     * Weak so this child does not keep its parent fragment alive.
     */
    private WeakReference<OrderFragment> parentRef;

    private RelativeLayout statusLayout;
    private LinearLayout statusContent;

    private OrderStatusNoticeView noticeView;

    private PullToRefreshScrollView refreshScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setParentRef(OrderFragment parentRef) {
        this.parentRef = new WeakReference<>(parentRef);
    }

    @Override
    protected OrderStatusPresenter createPresenter() {
        return new OrderStatusPresenter();
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderstatusfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A throwaway LinearLayout root lets the layout's root parameters be resolved without
        // attaching the view to any parent.
        View view = inflater.inflate(R.layout.gw_order_status_frag, new LinearLayout(getActivity()), false);
        statusLayout = (RelativeLayout) view.findViewById(R.id.status_layout);
        statusContent = (LinearLayout) view.findViewById(R.id.order_status_content);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.order_status_history_container);
        noticeView = (OrderStatusNoticeView) view.findViewById(R.id.notice_view);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.getRefreshableView().setVerticalScrollBarEnabled(false);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> listPullToRefreshBase) {
                // A status of 0 is treated as offline: the refresh spinner is stopped at once and
                // no event is posted.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new MessageToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                    refreshScrollView.onRefreshComplete();
                } else {
                    EventBus.getDefault().post(new MessageEvent("-1", MessageEvent.Type.ORDER_OPERATE));
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int height;
        // In full screen the content must also clear the status bar, e.g. a 48px title bar plus a
        // 24px status bar gives 72px of top padding.
        if (OrderFragment.isFullScreen) {
            height = (int) getResources().getDimension(R.dimen.order_title_bar_height) + Utils.getStatusBarHeight(getContext());
        } else {
            height = (int) getResources().getDimension(R.dimen.order_title_bar_height);
        }
        statusLayout.setPadding(0, height, 0, 0);
        //从父页面取订单数据
        if (parentRef != null) {
            // Requires setParentRef to have been called before the view is created; otherwise the
            // presenter gets no detail here.
            setData(parentRef.get().getOrderDetail());
        }
    }

    public PullToRefreshScrollView getPullRefreshScrollView() {
        return refreshScrollView;
    }


    @Override
    public void onResume() {
        super.onResume();
        showStatus();
        // Statistics are sent only when this page is the visible one, using the references that
        // BaseFragment.onResume has just updated.
        if (checkVisableFragment()) {
            StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getTraceManager()
                    .removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ORDERSTATUS_PAGE.mLevel);
        }
    }

    @Override
    public void handleNomealTipClick(String url, boolean isBaiduLogistic) {
        // The two flags map to different click keys so the two meal-tip sources are counted apart.
        if (isBaiduLogistic) {
            StatUtils.sendStatistic("orderstatuspg.baidureceivedmealbtn", "click");
        } else {
            StatUtils.sendStatistic("orderstatuspg.zireceivedmealbtn", "click");
        }
        WebLauncher.open(url, getActivity());
    }

    @Override
    public void showNoticeView(OrderModel.OrderDetailData detailData) {
        if (detailData == null || TextUtils.isEmpty(detailData.getCancelNotice())) {
            return;
        }
        String notice = detailData.getCancelNotice();
        //获取当前显示的订单
        String orderId = detailData.getOrderId();
        // Shown ids are stored as one comma-joined string, and an order counts as shown when its
        // id occurs as a whole entry in that string.
        String orderIds = OrderIdPrefs.getShownNoticeOrderIds(getActivity());
        //已显示过就不显示notice了，否则保存该订单并显示
        if (!TextUtils.isEmpty(orderIds) && ("," + orderIds + ",").contains("," + orderId + ",")) {
            noticeView.hide();
        } else {
            // Appending keeps earlier ids: with ",100" stored and order 10, ",,100," has no
            // ",10,", so ",100,10" is saved and the notice shows; a later call for 100 or 10 then
            // hides it.
            OrderIdPrefs.saveShownNoticeOrderIds(getActivity(), orderIds + "," + orderId);
            noticeView.setNoticeMsg(notice);
            noticeView.show();
        }
    }

    @Override
    public void fullScrollDown() {
        refreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void addOrderStatus(View historyItemView) {
        // The int overload of addView is a child index; MATCH_PARENT equals -1, which appends the
        // item after the existing ones.
        statusContent.addView(historyItemView, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Called on every resume, so the history is rebuilt each time; presenter errors are logged
     * rather than thrown.
     */
    public void showStatus() {
        try {
            if (mPresenter != null) {
                mPresenter.loadOrderStatus();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void removeAllViews() {
        if (statusContent != null) {
            statusContent.removeAllViews();
        }
    }

    /**
     * Ignored when the presenter does not exist yet.
     */
    public void setData(OrderModel.OrderDetailData orderdetail) {
        if (mPresenter != null) {
            mPresenter.setOrderDetail(orderdetail);
        }
    }

    /**
     * Null when no parent was set or it has already been collected.
     */
    public OrderFragment getParentRef() {
        return parentRef == null ? null : parentRef.get();
    }
}
