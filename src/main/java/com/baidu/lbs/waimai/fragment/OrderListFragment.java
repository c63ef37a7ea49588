/*
 * Shows the signed-in user's orders in a pull-to-refresh expandable list. The list has an order
 * group at index 0 and, when there are ongoing orders, a recommendation group at index 1. A
 * DataSetController pages orders through OrderListTask, and onRefreshComplete fills the order
 * group, then starts the recommendation request, the notice bar and the suiyigou bar. EventBus
 * messages trigger reloads, clearing or single-order removal. Scroll callbacks collect exposure
 * and recommended-dish sighting data, and onPause sends both. The adapter renders groupList, and a
 * non-null orderListTask marks that a load has already been started.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.adapter.OrderListGroupAdapter;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.model.OrderListRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.net.http.task.json.OrderListTask;
import com.baidu.lbs.waimai.net.http.task.json.OrderRecommendTask;
import com.baidu.lbs.waimai.util.BackToTopable;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.OrderItemView;
import com.baidu.lbs.waimai.widget.SuiyigouBar;
import com.baidu.lbs.waimai.widget.wave.OrderListRecommendItemView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import de.greenrobot.event.EventBus;

import gpt.OrderListGroup;
import gpt.OrderListOrderGroup;
import gpt.OrderListRecommendGroup;
import gpt.AppStatManager;
import gpt.PreferencesUtils;
import gpt.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此Fragment可作为底部tab显示
 */
public class OrderListFragment extends PullToRefreshExpandListViewFragment<OrderListModel, OrderItemView, OrderItemModel>
        implements BackToTopable {
    private TextView titleBarView;
    private PullToRefreshExpandableListView listView;
    private OrderListTask orderListTask;
    public static List<String> remindOrderList = new ArrayList<String>();
    /**
     * Backing list for groupAdapter, created in initAdapter. Each group stores its own index in
     * this list, so groups are only appended, never inserted in the middle.
     */
    private List<OrderListGroup> groupList;
    private OrderListOrderGroup orderGroup;
    private OrderListGroupAdapter groupAdapter;
    private OrderRecommendModel.Result recommendResult;
    private ArrayList<OrderListRecommendItemModel> recommendItems;
    /**
     * Set when the user taps login in this fragment's error view, so the next LOGIN event reloads
     * even if no order task has been created yet.
     */
    private boolean loginClicked = false;

    private OrderListRecommendGroup categoryRecommendView; //orderlist recommend
    /**
     * Sighting data for recommended dishes, keyed by dish id so seeing the same dish again
     * overwrites rather than duplicates. It is flushed and emptied by sendRecommendEyeBallData.
     */
    private Map<String, JSONObject> eyeBallDataMap = new HashMap<String, JSONObject>();

    private SuiyigouBar suiyigouBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Each page request goes through createTask, which keeps the task in orderListTask. That
        // field later tells onEvent and setUserVisibleHint whether a load has happened.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(),
                mHandler) {
            @Override
            public DataSetTask<OrderListModel, OrderItemModel> createTask(HttpCallBack callBack, long branchId) {
                orderListTask = new OrderListTask(
                        mAppContext, callBack, getStartIndex(), getPageSize());
                return orderListTask;
            }

            @Override
            public String getStartIndex() {
                // The start index is an item offset, not a page number. Page 0 sends "0"; with 20
                // orders already loaded the next request sends "20".
                return mPageIndex == 0 ? "0" : getCount() + "";
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderlistfragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshErrorView();
        // Page statistics and trace trimming run only when this fragment is the visible one.
        if (checkVisableFragment()) {
            StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated once and kept in mMainViewGroup-style field mViewGroup, so
        // later calls skip re-inflating and re-attaching listeners.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.order_list_fragment, container, false);
            titleBarView = (TextView) mViewGroup.findViewById(R.id.title_bar);
            listView = (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list);
            suiyigouBar = (SuiyigouBar) mViewGroup.findViewById(R.id.suiyigou);
            listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming every group click keeps the groups permanently expanded, because
                    // taps cannot collapse them.
                    return true;
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (orderGroup != null) {
                        orderGroup.onListScroll();
                    }
                    if (mLastItemVisibleListener != null) {
                        // This counts as last-item-visible even when only the second-to-last row
                        // shows. For example, first 10, visible 5, total 16 gives 15 >= 15, which
                        // is true.
                        lastItemVisible = totalItemCount > 0
                                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                    }

                    //add order list expose
                    scrollCount++;
                    // Exposure is recorded on every fifth scroll callback rather than every
                    // callback, and the counter then restarts.
                    if (scrollCount == 5) {
                        addStatExpose(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }

                    addRecommendEyeBallData(visibleItemCount);

                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty state is shown only when refreshErrorView returns false and the controller
        // holds no orders.
        if (!refreshErrorView() && mDataSetController.getCount() == 0) {
            if (listView == null) {
                return;
            }
            try {

                // Clearing groupList drops both the order and recommendation groups so only the
                // empty view remains. Any failure in this block is logged instead of thrown.
                groupList.clear();
                hideNoticeBar();
                notifyDataSetChanged();

                mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST);
                mErrorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeFragment.toHome(getActivity());
                    }
                });
                listView.setEmptyView(mErrorView);
                initListView();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }

    private void initListView() {
        OrderListModel model = mDataSetController.getDataModel();
        // When the model carries error number "102" while the host reports a logged-in user, the
        // session is ended and the login flow is started again.
        if (model != null && model.getErrorNo().equals("102") && HostBridge.isLogin()) {
            HostBridge.logout();
            HostBridge.login(mContext);
        }
    }

    @Override
    public OrderItemView createItemView(Context context) {
        return new OrderItemView(getActivity());
    }

    @Override
    public PullToRefreshExpandableListView getListView() {
        return listView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page flushes both the exposure statistics gathered by addStatExpose and the
        // recommendation sightings.
        AppStatManager.getInstance().getOrderListExposeStat().send();
        sendRecommendEyeBallData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so onEvent stops receiving messages once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case LOGIN:
                    mErrorView.setVisibility(View.GONE);
                    // A login reloads only if orders were loaded before or the login came from
                    // this fragment's button. Otherwise setUserVisibleHint performs the first
                    // load.
                    if (orderListTask != null || loginClicked) {
                        refreshDataSet(true);
                        loginClicked = false;
                    }
                    break;
                case LOGIN_OUT:
                    // Logout drops all loaded orders, then refreshErrorView can show the
                    // not-logged-in state.
                    mDataSetController.clear();
                    notifyDataSetChanged();
                    refreshErrorView();
                    break;
                case REFRESHORDERLIST:
                case PARTIAL_REFUND_FINISH:
                case PAY_FAILED:
                case PAY_CANCEL:
                case BOOK_SUCCESS:
                case ORDER_STATUS_SYNCHRONIZER:
                case PAY_SUCCESS:
                case CANCEL_SUCCESS:
                case CONFIRM_ARRIVED:
                case COMMENT_SUCCESS:
                case REFUND_APPLY_SUCCESS:
                case COMPLAIN_COMMIT:
                    // Order-changing events reload only after a first load has created a task,
                    // which avoids fetching for a tab the user never opened.
                    if (orderListTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                case DELETE_ORDER:
                    if (event.getData() != null && event.getData() instanceof OrderItemModel) {
                        // Only the first item whose order id matches is removed. The loop breaks
                        // straight after the removal so the for-each never steps on past the
                        // change to the list.
                        for (OrderItemModel entity : mDataSetController.getItemList()) {
                            if (((OrderItemModel) event.getData()).getOrderId().equals(entity.getOrderId())) {
                                mDataSetController.getItemList().remove(entity);
                                notifyDataSetChanged();
                                // The list just got shorter, so if its end was already in view the
                                // last-item listener is run again.
                                if (mLastItemVisibleListener != null && lastItemVisible) {
                                    mLastItemVisibleListener.onLastItemVisible();
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void saveLastRefreshTime() {
        // The stamp has minute precision and is written on every successful refresh through
        // updateNoticeBar.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        PreferencesUtils.putString(PreferencesUtils.getPreferences(
                getActivity()), "last_refresh_time", currentDate);
    }

    @Override
    public void onRefreshComplete(Object response) {
        super.onRefreshComplete(response);
        if (mDataSetController.getDataModel() != null && mDataSetController.getDataModel().getResult() != null) {
            setOrderData();
            // The recommendation group is built and requested only when the ongoing-order list is
            // non-empty. Otherwise any existing one is removed.
            if (mDataSetController.getDataModel().getResult().getOrderlist_ongoing() != null && mDataSetController.getDataModel().getResult().getOrderlist_ongoing().size() > 0) {
                setCategoryRecommendPretreatment();
                loadRecommend();
            } else {
                clearCategoryRecommend();
            }

            // Reaching the server total marks loading as done. For example, 12 loaded orders
            // against a total of 12 ends paging.
            if (mDataSetController.getCount() == mDataSetController.getDataModel().getTotal()) {
                super.onLoadDataDone();
            }
            updateNoticeBar();

            String sui = mDataSetController.getDataModel().getResult().getTrevi_entrance();
            String sui_title = mDataSetController.getDataModel().getResult().getTrevi_entrance_title();

            // The bar appears only when both the entry and its title are non-empty. INVISIBLE
            // keeps its layout space when hidden.
            if ((!TextUtils.isEmpty(sui))
                    && (!TextUtils.isEmpty(sui_title))) {
                suiyigouBar.setVisibility(View.VISIBLE);
                suiyigouBar.setData(sui, sui_title);
            } else {
                suiyigouBar.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onRefreshFail(Object errMsg) {
        super.onRefreshFail(errMsg);
        suiyigouBar.setVisibility(View.INVISIBLE);
        hideNoticeBar();
    }

    @Override
    protected BaseExpandableListAdapter initAdapter() {
        // groupList must exist before setOrderData, setCategoryRecommendPretreatment or
        // onNoDataFound touch it, and this is where it is created.
        groupList = new ArrayList<OrderListGroup>();
        groupAdapter = new OrderListGroupAdapter();
        groupAdapter.setGroup(groupList);
        return groupAdapter;
    }

    public void setOrderData() {
        // The order group is created once and added once, so it takes index 0 whenever it is added
        // to an empty groupList.
        if (orderGroup == null) {
            orderGroup = new OrderListOrderGroup(getContext(), titleBarView);
        }

        if (!groupList.contains(orderGroup)) {
            groupList.add(orderGroup);
            orderGroup.setGroupPosition(groupList.indexOf(orderGroup));
        }
        orderGroup.setOrderList(mDataSetController.getItemList());
        notifyDataSetChanged();
        // The order group is expanded explicitly because onGroupClick blocks users from expanding
        // it by tap.
        listView.expandListGroup(0);
    }

    private void hideNoticeBar() {
        if (orderGroup != null) {
            orderGroup.getTipsBarView().hideTipsBar();
        }
    }

    /**
     * This and setNoticeMsg assume orderGroup exists; updateNoticeBar calls them only after
     * setOrderData has run.
     */
    public void showTipsBar() {
        orderGroup.getTipsBarView().showTipsBar();
    }

    public void setNoticeMsg(String msg) {
        orderGroup.getTipsBarView().setNoticeMsg(msg);
    }

    private void updateNoticeBar() {
        saveLastRefreshTime();
        // Only the day part is compared. A stored last_closed_date equal to today's "yyyy-MM-dd"
        // string keeps the bar hidden for the rest of that day.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastClosedDate = PreferencesUtils.getString(PreferencesUtils.getPreferences(
                getActivity()),
                "last_closed_date", "");
        // The bar needs a non-null arrBar with a message and isBar equal to 1. Any other
        // combination hides it.
        if (mDataSetController.getDataModel().getArrBar() != null
                && mDataSetController.getDataModel().getArrBar().getBarMsg() != null
                && mDataSetController.getDataModel().getArrBar().getIsBar() == 1) {
            if ("".equals(lastClosedDate) || !currentDate.equals(lastClosedDate)) {
                showTipsBar();
                setNoticeMsg(mDataSetController.getDataModel().getArrBar().getBarMsg());
            } else {
                hideNoticeBar();
            }
        } else {
            hideNoticeBar();
        }
    }

    @Override
    public void backToTop() {
        // The ongoing fling is stopped first, so setSelection(0) is not overridden by momentum.
        Utils.stopScroll(listView.getRefreshableView());
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load is deferred until the tab becomes visible with a logged-in user, and it
        // runs only while no order task has yet been created.
        if (isVisibleToUser && orderListTask == null && HostBridge.isLogin()) {
            refreshDataSet(true);
        }
    }

    public boolean refreshErrorView() {
        // The retry and login listeners below are wired into the error view here.
        return refreshErrorViewWithLogout(retryClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before login starts so the LOGIN event that follows is allowed to
            // reload.
            loginClicked = true;
            HostBridge.login(getActivity());
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshDataSet(true);
            mErrorView.setVisibility(View.GONE);
        }
    };

    /**
     * A null context is ignored. Otherwise WaimaiActivity is opened with a "jumpto" extra of 2.
     */
    public static void toOrderList(Context context) {
        if (context != null) {
            Intent intent = new Intent(
                    context, WaimaiActivity.class);
            intent.putExtra("jumpto", 2);
            context.startActivity(intent);
        }
    }


    private void loadRecommend() {
        requestRecommend(new OnSubscriberListener() {
            @Override
            public void onSuccess(Object orderRecommendModel) {
                handleRecommendResult((OrderRecommendModel) orderRecommendModel);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            public void handleRecommendResult(OrderRecommendModel orderRecommendModel) {
                // A result is kept only with error number "0" and a non-null body. Otherwise null
                // is passed on, and setCategoryRecommendLayout then changes nothing.
                if (orderRecommendModel != null && orderRecommendModel.getResult() != null
                        && "0".equals(orderRecommendModel.getErrorNo())) {
                    recommendResult = orderRecommendModel.getResult();
                } else {
                    recommendResult = null;
                }
                setCategoryRecommendLayout(recommendResult);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request only shows a toast, so the recommendation group stays as it
                // was.
                new CustomToast(getContext(), "推荐数据请求失败").show();
            }
        });
    }

    private void requestRecommend(OnSubscriberListener callback) {
        OrderRecommendTask subscriberRequest = new OrderRecommendTask(getActivity());
        TasksRepository.getInstance().buildTaskNonUnique(subscriberRequest)
                .activateTask(callback);

    }

    public void clearCategoryRecommend() {
        // The reference is nulled after removal so the next setCategoryRecommendPretreatment
        // builds a fresh group.
        if (groupList.contains(categoryRecommendView)) {
            groupList.remove(categoryRecommendView);
            categoryRecommendView = null;
            notifyDataSetChanged();
        }
    }

    public void setCategoryRecommendLayout(OrderRecommendModel.Result recommendResult) {
        if (recommendResult != null && recommendResult.getGoods_info() != null && categoryRecommendView != null) {
            recommendItems = convertModel(recommendResult.getGoods_info());
            // The group is created by setCategoryRecommendPretreatment and may have been cleared
            // by a later refresh before this result arrives.
            categoryRecommendView.setRecommendItems(recommendItems);
            categoryRecommendView.setRecommendText(recommendResult.getRecommend_text());
            notifyDataSetChanged();
            // Index 1 is the recommendation group, because onRefreshComplete adds the order group
            // through setOrderData before the recommendation group is appended.
            listView.getRefreshableView().expandGroup(1);
        }

    }

    public void setCategoryRecommendPretreatment() {
        // Once the recommendation group sits below the orders, the loading footer and last-item
        // listener are removed, so no more order pages load.
        listView.getRefreshableView().removeFooterView(mLoadingMore);
        listView.setOnLastItemVisibleListener(null);

        if (categoryRecommendView == null) {
            categoryRecommendView = new OrderListRecommendGroup(
                    getContext());
        }
        if (!groupList.contains(categoryRecommendView)) {
            groupList.add(categoryRecommendView);
            categoryRecommendView.setGroupPosition(groupList.indexOf(categoryRecommendView));
        }
    }


    /**
     * Groups the flat dish list into rows of two for the row views. Five items give [0,1], [2,3],
     * [4], and an empty input gives an empty list.
     */
    public ArrayList<OrderListRecommendItemModel> convertModel(ArrayList<OrderRecommendItemModel> recommendItems) {
        ArrayList<OrderListRecommendItemModel> orderListRecommendItemModels = new ArrayList<>();

        ArrayList<OrderRecommendItemModel> orderRecommendItemModels = new ArrayList<>();
        OrderListRecommendItemModel orderListRecommendItemModel = new OrderListRecommendItemModel();

        for (int i = 0; i < recommendItems.size(); i++) {
            OrderRecommendItemModel itemModel = recommendItems.get(i);

            // At each even index after 0, the previous pair is closed and stored, then a new row
            // and list are started.
            if (i % 2 == 0 && i != 0) {
                orderListRecommendItemModel.setOrderRecommendItemModelArrayList(orderRecommendItemModels);
                orderListRecommendItemModels.add(orderListRecommendItemModel);

                //clear
                orderRecommendItemModels = new ArrayList<OrderRecommendItemModel>();
                orderListRecommendItemModel = new OrderListRecommendItemModel();
            }

            orderRecommendItemModels.add(itemModel);

            //final
            if (i == recommendItems.size() - 1) {
                orderListRecommendItemModel.setOrderRecommendItemModelArrayList(orderRecommendItemModels);
                orderListRecommendItemModels.add(orderListRecommendItemModel);
            }
        }

        return orderListRecommendItemModels;
    }

    /**
     * Scans the visible children for recommendation rows and records every dish each one holds.
     */
    public void addRecommendEyeBallData(int visibleItemCount) {
        for (int i = 0; i < visibleItemCount; i++) {
            if (listView.getViewAt(i) instanceof OrderListRecommendItemView) {//滑动找到推荐view

                // Collection stops at 40 entries until the map is flushed. The check runs before a
                // whole row is added, so the map can end slightly above 40.
                if (eyeBallDataMap.size() >= 40) { //do not send data after 40
                    return;
                }
                try {
                    //add data no duplicate
                    for (OrderRecommendItemModel orderRecommendItemModel : ((OrderListRecommendItemView) listView
                            .getViewAt(i)).getItemViewModel().getOrderRecommendItemModels()) {
                        if (orderRecommendItemModel != null) {
                            String dishId = orderRecommendItemModel.getDish_id();
                            // format {"rank":"1", "type":"dish", "id":"1111", "rank_str":"hot"}
                            JSONObject itemData = new JSONObject();
                            // rank is the item's position as a string and rank_str is its type,
                            // matching the format shown below.
                            itemData.put("rank", String.valueOf(orderRecommendItemModel.getPosition()));
                            itemData.put("type", "dish");
                            itemData.put("id", dishId);
                            itemData.put("rank_str", orderRecommendItemModel.getType());
                            eyeBallDataMap.put(dishId, itemData);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    public void sendRecommendEyeBallData() {
        try {
            if (!eyeBallDataMap.isEmpty()) {
                JSONArray commonInfos = new JSONArray();
                Collection<JSONObject> items = eyeBallDataMap.values();

                for (JSONObject item : items) {
                    commonInfos.put(item);
                }

                // The map is emptied before sending, which also lifts the 40-entry cap for the
                // next collection round. Any error is logged and the data already cleared is lost.
                eyeBallDataMap.clear();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("common_info", commonInfos);

                StatUtils
                        .sendNewStatistic("orderlist.tuijianmd",
                                getLastReference(), "collect", jsonObject.toString());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * scrollCount drives the every-fifth-callback throttle in onScroll. lastItemVisible is
     * refreshed in onScroll and read by DELETE_ORDER handling.
     */
    private int scrollCount;
    private boolean lastItemVisible;
    /**
     * One tracker is reused for every exposure update, and its visible range is overwritten on
     * each call.
     */
    private StatExposeInfo exposeTracker = new StatExposeInfo();

    public void addStatExpose(int firstVisibleItem, int visibleCount) {
        // The tracker takes the current visible range and is then added with the current data
        // model to the order-list exposure stat, which onPause sends.
        StatExposeUtils.updateVisibleRange(exposeTracker, firstVisibleItem, visibleCount);
        AppStatManager.getInstance().getOrderListExposeStat().addExpose(mDataSetController.getDataModel(), exposeTracker);
    }
}
