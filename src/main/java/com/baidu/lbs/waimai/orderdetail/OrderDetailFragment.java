/*
 * Shows one order's detail screen. A pull-to-refresh list carries the order header and rows of
 * recommended goods, and it lies over a map that can expand into a full "big map" mode. The
 * fragment is the view side of a presenter: lifecycle calls, gestures and bus events set the
 * presenter's requestType and ask it to load or refresh. The presenter answers through
 * showOrderDetail, showRecommendGoods, dismissLoadingInMap, onRefreshComplete and checkHongbao.
 * Big-map state is never stored but read from the scroll offset of the scrollable layout, and
 * setDetailLayout pushes it to the buttons, the presenter and the hongbao controller.
 */
package com.baidu.lbs.waimai.orderdetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.OrderDetailActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.OrderRecommendListAdapter;
import com.baidu.lbs.waimai.model.OrderListRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.LittleHongbaoView;
import com.baidu.lbs.waimai.widget.OrderDetailHeadViewWidget;
import com.baidu.lbs.waimai.widget.OrderDetailTitleBar;
import com.baidu.lbs.waimai.widget.OrderStatusDialog;
import com.baidu.lbs.waimai.widget.order.OrderPreviewCalculator;
import com.baidu.lbs.waimai.widget.wave.OrderListRecommendItemView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.BumblebeeRequest;

import de.greenrobot.event.EventBus;

import gpt.OrderDetailPresenter;
import gpt.OrderDetailView;
import gpt.HongbaoController;
import gpt.PartialRefundHelper;
import gpt.ErrorLogger;
import gpt.LoadingViewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailFragment extends MVPBaseFragment<OrderDetailView, OrderDetailPresenter>
        implements OrderDetailView{

    public static final int CALL_RIDER = 100;
    /**
     * Handed to the presenter's callPhone when an ORDER_OPERATE event carries the code "11".
     */
    public static final int REMIND_ORDER = 101;

    /**
     * Static, so every instance shares it and the most recent onCreate wins; it decides the top
     * padding and whether the status bar height is subtracted when placing the loading view.
     */
    public static boolean isFullScreen = false;//是否是全面屏系统

    private ViewGroup rootView;
    private OrderDetailHeadViewWidget headView;
    private PullToRefreshListView recommendList;
    private OrderRecommendListAdapter recommendAdapter;
    private FrameLayout contentLayout;
    private OrderDetailScrollableLayout scrollableLayout;
    private LottieAnimationView loadingView;
    private HongbaoController hongbaoController;

    private TextureMapView mapView;
    private ImageView cancelButton;
    private LittleHongbaoView hongbaoView;
    private OrderDetailTitleBar titleBar;
    private ImageView refreshButton;
    private OrderStatusDialog orderStatusDialog;

    private String orderId;
    private String fromSource;
    /**
     * Keyed by dish id, so a dish that scrolls into view many times is reported once per batch;
     * addEyeBallData stops adding at 40 entries and sendEyeBallData empties it.
     */
    private Map<String, JSONObject> eyeBallDataMap = new HashMap<>();
    /**
     * True means the one-time map-mode setup still has to run; the map branch clears it after
     * running, and the no-map branch sets it back so a later switch to a map runs the setup again.
     */
    private boolean scrollableInitialized = true;//标记一下，从地图切换到其他界面时，切换一次scrollableLayout布局。
    /**
     * Keeps the title bar and header in step with the scrollable layout: at the top the title bar
     * leaves map mode and the tip widget turns solid gray, at the bottom map mode and full weather
     * return, and in between both cross-fade.
     */
    private OrderDetailScrollableLayout.ScrollStateListener scrollStateListener = new OrderDetailScrollableLayout.ScrollStateListener() {

        @Override
        public void onScrollToTop() {
            titleBar.setMapMode(false);
            headView.setWeatherAlpha(0f);
            headView.switchGradientBg(false);
            headView.getDetailTipWidget().setBackgroundColor(getResources().getColor(R.color.def_gray_bg));
        }

        @Override
        public void onTopExceeded() {
            headView.switchGradientBg(true);
            headView.getDetailTipWidget().setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onRefresh() {
            // Tells the presenter which trigger started the load: 2 only comes from this layout
            // pull, -2 from the list pull, 0 from page loads.
            mPresenter.requestType.set(2);
            mPresenter.loadOrderDetail(false);
        }

        @Override
        public void onScrollToBottom() {
            titleBar.setMapMode(true);
            headView.setWeatherAlpha(1f);
        }

        @Override
        public void onScrollProgress(float percent) {
            // The same fraction drives both alphas in opposite directions, so at 0.25 the title
            // bar is 25% opaque and the weather 75%.
            titleBar.setAlpha(percent);
            headView.setWeatherAlpha(1 - percent);
        }

        @Override
        public void onOffsetChanged(float defaultOffet) {
            // Every offset change makes sure the animation is playing and visible, then moves it
            // to follow the drag.
            showLottieLoadingView(true);
            translationLoadingView(defaultOffet);
        }

    };
    private PullToRefreshBase.e<ListView> onRefreshListener = new PullToRefreshBase.e<ListView>() {
        @Override
        public void a(PullToRefreshBase<ListView> refreshView) {
            // A status of 0 counts as no network: a toast is shown and the refresh is ended at
            // once, so the list's refresh indicator does not stay open waiting for a load that
            // never starts.
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                recommendList.onRefreshComplete();
            } else {
                mPresenter.requestType.set(-2);
                mPresenter.loadOrderDetail(false);
            }
        }
    };
    private AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Touch scrolling sets the small hongbao's alpha flag and idle clears it; a fling
            // leaves it as it was.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    hongbaoView.setSmallHongbaoAlpha(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    hongbaoView.setSmallHongbaoAlpha(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Called on every scroll step; the dish-id keys and the 40-entry cap keep the repeated
            // collection from growing the map.
            addEyeBallData(visibleItemCount);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the end of onDestroy; onEvent receives the posted messages
        // in between.
        EventBus.getDefault().register(this);
        isFullScreen = SystemBarUtils.fullScreen(getActivity(), true);
        // Runs before onCreateView, which hands orderId to the presenter.
        readIntentExtras();
    }
    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderdetailfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.order_detail_layout, container, false);
        //设置mapView
        mPresenter.setMapController(new OrderMapController(getActivity(), rootView));
        // Must be set before the first load, which is posted from onViewCreated.
        mPresenter.setOrderId(orderId);
        recommendList = (PullToRefreshListView) rootView.findViewById(R.id.recommend_List);
        
        // 上下拉布局的处理
        scrollableLayout = (OrderDetailScrollableLayout) rootView.findViewById(R.id.detail_scrollable_layout);
        // The layout is given the list so it can coordinate its own offset with the list's
        // scrolling.
        scrollableLayout.setChildScrollListView(recommendList);
        scrollableLayout.setScrollStateListener(scrollStateListener);
        
        headView = new OrderDetailHeadViewWidget(getContext());
        // The header keeps a reference back to this fragment.
        headView.setOrderDetailFragment(this);
        loadingView = (LottieAnimationView) rootView.findViewById(R.id.progress);
        mapView = (TextureMapView) rootView.findViewById(R.id.bmapView);
        refreshButton = (ImageView) rootView.findViewById(R.id.btn_refresh);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancel);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.order_content_layout);
        hongbaoView = (LittleHongbaoView) rootView.findViewById(R.id.hongbao);
        hongbaoView.setSmallhongbaoDragContainer(contentLayout);
        // The controller wraps the hongbao view and is later switched between big-map and normal
        // behavior by setDetailLayout and checkHongbao.
        hongbaoController = new HongbaoController(hongbaoView);
        titleBar = (OrderDetailTitleBar) rootView.findViewById(R.id.detail_action_bar);
        titleBar.getmShopNameTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        //设置listview的刷新设置
        recommendList.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
        recommendList.getRefreshableView().setVerticalScrollBarEnabled(false);
        recommendList.setOnScrollListener(listViewScrollListener);
        // The header takes list position 0, which is why scrollToTop selects position 0.
        recommendList.addHeaderView(headView);
        recommendAdapter = new OrderRecommendListAdapter(getContext());
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnRefreshListener(onRefreshListener);
        //监听地图点击事件
        mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                    // A tap only has an effect outside big map: buttons and presenter state switch
                    // first, then the layout moves into the map and the map title bar fades in.
                    if(!isInBigMap()){
                        setDetailLayout(true);
                        scrollableLayout.enterInMap();
                        alphaAnimation(titleBar.getMapTitleBar(), true);
                        StatUtils.sendStatistic("orderdetail.mapbtn", "click");
                    }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        //点击按钮退出大地图
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the back key in onKeyDown.
                cancelInBigMap();
                StatUtils.sendStatistic("riderdetailpg.cancelbtn", "click");
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialized at most once here; an already initialized bridge is left alone.
        if(!HostBridge.isInitialized()) {
            HostBridge.initialize(getActivity());
        }
        // 全面屏设置paddingTop
        scrollableLayout.setPadding(0,
                isFullScreen ? Utils.getStatusBarHeight(getContext()) : 0,
                0,
                0);

        // Posted so the load starts after the title bar is laid out, because initScrollableLayout
        // and initListViewHeight, reached from the loaded data, read titleBar.getHeight().
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.requestType.set(0);
                mPresenter.loadOrderDetail(true);
            }
        });
    }

    /**
     * Switches the layout between map and no-map modes from each loaded order; with a map the
     * expensive setup runs only on the first call after a no-map state, and later calls only
     * reapply the big-map state.
     */
    public void initScrollableLayout(boolean hasMap) {
        if(hasMap) {
            //标记只初始化一次
            if (scrollableInitialized) {
                scrollableInitialized = false;
                scrollableLayout.initOffset(true);
                scrollableLayout.setAvailable(true);
                //添加渐变背景
                headView.switchGradientBg(true);
                //一些widget不同地图模式的切换
                titleBar.setMapMode(true);
                headView.setWeatherAlpha(1);
            }
            // Runs on every map-mode call, so a reload while in big map keeps its buttons and
            // hongbao state.
            setDetailLayout(isInBigMap());
        } else {
            // Reset so that a later order with a map runs the map setup again.
            scrollableInitialized = true;
            scrollableLayout.initOffset(false);
            scrollableLayout.setAvailable(false);
            headView.switchGradientBg(false);
            setDetailLayout(false);
            //一些widget不同地图模式的切换
            titleBar.setMapMode(false);
            headView.setWeatherAlpha(0);
        }
        //设置刷新区域和listview的高度
        initListViewHeight();
    }

    public void initListViewHeight() {
        // For example, a 120 px title bar, a 60 px threshold and a 90 px loading view give a
        // refresh height of 120 + 60 - 90 = 90.
        int refreshHeight = titleBar.getHeight() + (int) getResources().getDimension(R.dimen.scrollableLayout_refreshthreshold) - loadingView.getHeight();
        scrollableLayout.setRefreshHeight(refreshHeight);

        // Screen height plus weather widget height minus title bar and status bar, e.g. 1920 + 200
        // - 130 - 60 = 1930, so the list can be taller than the screen by the hidden weather area.
        int height =  Utils.getScreenHeight(getContext()) + headView.getWeatherWidgetHeight() - (int) getResources().getDimension(R.dimen.order_title_bar_height) - Utils.getStatusBarHeight(getContext());

        ViewGroup.LayoutParams layoutParams = recommendList.getLayoutParams();
        layoutParams.height = height;
        recommendList.setLayoutParams(layoutParams);
    }

    /**
     * 设置详情布局属性
     */
    public void setDetailLayout(boolean inBigMap) {
        // The refresh and cancel buttons exist only in big map.
        refreshButton.setVisibility(inBigMap ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(inBigMap ? View.VISIBLE : View.GONE);
        // The presenter is told as well, so it can act on the current mode.
        mPresenter.setInBigMap(inBigMap);
        if (inBigMap) {
            hongbaoController.onEnterBigMap();
        } else {
            hongbaoController.onExitBigMap();
        }
    }

    /**
     * 创建动画
     */
    public void alphaAnimation(View view, boolean isTopShow) {

        // A set holding one animator; the start values are fixed, so a fade always begins fully
        // transparent or fully opaque whatever the view's current alpha.
        AnimatorSet animatorSet = new AnimatorSet();
        // true animates alpha from 0 to 1, false from 1 to 0, over 300 ms.
        ObjectAnimator animator=ObjectAnimator.
                ofFloat(view, "alpha", isTopShow ? 0f : 1f, isTopShow ? 1f : 0f);
        animatorSet.setDuration(300);
        animatorSet.play(animator);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no map controller when no map was set up, hence the null checks here and in
        // onPause and onResume.
        if(mPresenter.getMapController() != null) {
            mPresenter.getMapController().onDestroy();
        }
        OrderPreviewCalculator.clear();
        clearShareCache();
        mPresenter.release();
        // Unregistered last, so events can still arrive while the rest of the teardown runs.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the "share_clear_cache" action through the "share" request; nothing reads a result.
     */
    private void clearShareCache() {
        //清除分享缓存
        BumblebeeRequest.obtain("share")
                .context(getContext())
                .action("share_clear_cache")
                .build()
                .execute();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Flushes collected exposures each time the page leaves the foreground, before the map is
        // paused.
        sendEyeBallData();
        if(mPresenter.getMapController() != null) {
            mPresenter.getMapController().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBar.initTitleAndStatusBar();
        // Reloads only when a reload helper exists and says a reload is needed, using requestType
        // 0 like the first load.
        if(mPresenter.getReloadHelper() != null && mPresenter.getReloadHelper().needReload()){
            mPresenter.requestType.set(0);
            mPresenter.refreshOrderDetail(true);
        }
        if (mPresenter.getMapController() != null) {
            mPresenter.getMapController().onResume();
        }
        // Page statistics are sent on every resume, not only the first.
        setBusinessRequire();
    }
    /**
     * 设置标题栏信息
     */
    public void showOrderDetailTitle(OrderModel.OrderDetailData detailData) {
        titleBar.setOrderDetail(detailData);
    }

    public void scrollToTop(){
        if(recommendList != null) {
            // Position 0 is the header, so this shows the top of the list.
            recommendList.setSelection(0);
        }
    }

    /**
     * 有地图时把背景置空，否则使用灰色背景
     */
    public void setPullRefreshBackground(boolean hasMap) {
        if(hasMap) {
            getActivity().getWindow().getDecorView().setBackground(null);
        } else {
            getActivity().getWindow().getDecorView().setBackgroundResource(R.color.def_gray_bg);
        }
    }
    /**
     * 设置天气和头像等基本信息
     */
    public void showHeadView(OrderModel.OrderDetailData orderDetailData) {
        if(headView != null) {
            headView.setOrderDetailHeadViewData(orderDetailData);
        }
    }

    @Override
    public void showOrderDetail(OrderModel.OrderDetailData mOrderDetailData) {
        // A null result hides the content with INVISIBLE, which keeps its space in the layout.
        if (mOrderDetailData != null) {
            showOrderDetailTitle(mOrderDetailData);
            showHeadView(mOrderDetailData);
            showLocationMap(mOrderDetailData);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 显示地图
     */
    public void showLocationMap(OrderModel.OrderDetailData orderData) {
        //有地图的情况
        if (1 == orderData.getOrder_feed_last().getShow_track() && mPresenter.getMapController() != null) {
            // The track is shown only when show_track is exactly 1 and a map controller exists;
            // getOrder_feed_last() must not return null here.
            mPresenter.getMapController().showTrack(orderData.getOrderId());
            initScrollableLayout(true);
            setPullRefreshBackground(true);
        } else {
            // Any other show_track value, or no map controller, takes the no-map path and hides a
            // track that may still be showing.
            setPullRefreshBackground(false);
            initScrollableLayout(false);
            if (mPresenter.getMapController() != null) {
                mPresenter.getMapController().hideTrack();
            }
        }
    }

    /**
     * 设置推荐的商品
     */
    @Override
    public void showRecommendGoods(OrderRecommendModel.Result data) {
        // Null data leaves the list and title untouched; null goods keep the old rows but the
        // title is still updated.
        if (data != null) {
            ArrayList<OrderRecommendItemModel> itemModels = data.getGoods_info();
            String title = data.getRecommend_text();
            if (itemModels != null) {
                // Goods are paired two per row before reaching the adapter.
                recommendAdapter.setData(convertModel(itemModels));
                recommendAdapter.notifyDataSetChanged();
            }
            headView.setRecommendTitle(title);
        }
    }

    /**
     * 添加一屏可见的父布局的曝光数据
     */
    public void addEyeBallData(int visibleItemCount) {
        // Walks the views visible on screen; only recommendation rows count, header and other
        // views are skipped.
        for (int i = 0; i < visibleItemCount; i++) {
            if (recommendList.getViewAt(i) instanceof OrderListRecommendItemView) {
                // The cap is checked before each row, not each dish, so it can be passed: 39
                // entries plus a row of two gives 41.
                if (eyeBallDataMap.size() >= 40)
                    return;
                // A failure is logged and only skips this row; the loop goes on to the next
                // visible view.
                try {
                    for (OrderRecommendItemModel model : ((OrderListRecommendItemView) recommendList.getViewAt(i)).getItemViewModel().getOrderRecommendItemModels()) {
                        if (model != null) {
                            String id = model.getDish_id();
                            JSONObject eyeballJO = new JSONObject();
                            eyeballJO.put("rank", String.valueOf(model.getPosition()));
                            eyeballJO.put("type", "dish");
                            eyeballJO.put("id", id);
                            eyeballJO.put("rank_str", model.getType());
                            // The same dish id overwrites its earlier entry, so the map holds
                            // unique dishes.
                            eyeBallDataMap.put(id, eyeballJO);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * 发送眼球数据
     */
    public void sendEyeBallData() {
        // Does nothing when no exposures were collected.
        try {
            if (!eyeBallDataMap.isEmpty()) {
                JSONArray eyeBallArray = new JSONArray();
                for (JSONObject jsonObject : eyeBallDataMap.values()) {
                    eyeBallArray.put(jsonObject);
                }
                // Cleared once copied, so the next batch starts empty and the 40-entry cap counts
                // from zero again.
                eyeBallDataMap.clear();
                JSONObject orderExtra = new JSONObject();
                orderExtra.put("common_info", eyeBallArray);
                // All exposures go out in one statistic, as a JSON array under "common_info".
                StatUtils.sendNewStatistic("orderdetail.tuijianmd", getLastReference(), "collect", orderExtra.toString());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 设置动画
     */
    public void showLottieLoadingView(boolean show) {
        // Showing starts the animation before making the view visible; hiding reverses that order.
        if(loadingView != null) {
            if (show) {
                showAnimation(loadingView, true);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.INVISIBLE);
                showAnimation(loadingView, false);
            }
        }
    }

    @Override
    public void dismissLoadingInMap(boolean hasMap) {
        showLottieLoadingView(false);
        // With a map the layout springs back to its default offset once loading ends.
        if(hasMap) {
            // 回到默认位置
            scrollableLayout.closeToDefault();
        }
    }

    @Override
    public void onRefreshComplete(){
        recommendList.onRefreshComplete();
    }


    /**
     * 设置订单详情中的小红包
     */
    @Override
    public void checkHongbao() {
        // The controller gets the latest order detail and then the current big-map state, which is
        // read fresh from the scroll offset.
        hongbaoController.setOrderDetail(mPresenter.getOrderDetail());
        if (isInBigMap()) {
            hongbaoController.onEnterBigMap();
        } else {
            hongbaoController.onExitBigMap();
        }
    }

    /**
     * 超过刷新位置时跟随listView头部位置，否则固定在默认偏移位置
     */
    public void translationLoadingView(float defaultOffet) {
        // Past the refresh location the view follows the list's top on screen; otherwise it sits
        // at a fixed offset.
        if (scrollableLayout.getScrollY() > scrollableLayout.getREFRESH_LOCATION()) {
            float offest = Utils.findViewTopOnScreen(recommendList) + defaultOffet - (isFullScreen ? 0 : Utils.getStatusBarHeight(getContext())) - titleBar.getHeight() - loadingView.getHeight() - getResources().getDimension(R.dimen.refreshview_startscroll_threshold);
            LoadingViewAnimator.translationY(loadingView, offest);
        } else {
            // For example, a 120 px title bar, a 90 px loading view and a 60 px threshold give 120
            // - 90 - 60 = -30, lifting the view 30 px.
            float offest = titleBar.getHeight() - loadingView.getHeight() - getResources().getDimension(R.dimen.scrollableLayout_refreshthreshold);
            LoadingViewAnimator.translationY(loadingView, offest);
        }

    }

    /**
     * 显示或关闭动画
     *
     * @param start 动画开关
     */
    protected void showAnimation(LottieAnimationView anim, boolean start) {
        // A null view is ignored.
        if (anim != null) {
            if (start) {
                // Play is only called when not already animating, so the many calls made while
                // dragging do not restart the animation.
                if (!anim.isAnimating()) {
                    anim.playAnimation();
                }
            } else {
                anim.cancelAnimation();
            }
        }
    }

    /**
     * 退出大地图
     */
    public void cancelInBigMap() {
        // Mirrors the map click: buttons and presenter state first, then the layout leaves the
        // map, then the map title bar fades out.
        setDetailLayout(false);
        scrollableLayout.outFromMap();
        alphaAnimation(titleBar.getMapTitleBar(), false);
    }

    /**
     * 判断是在大地图状态还是返回普通状态
     */
    public boolean isInBigMap() {
        // Big map means the layout is scrolled up by at least its own height: with a 1500 px
        // layout, a scrollY of -1500 counts and -1499 does not. It is false before the layout
        // exists.
        return scrollableLayout!=null && scrollableLayout.getScrollY() <= -scrollableLayout.getHeight();
    }
    /**
     * 读取Intent数据
     */
    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        // Both extras are null when the starting intent did not set them; toOrder writes the same
        // keys.
        orderId = intent.getStringExtra("order_id");
        fromSource = intent.getStringExtra("from");
    }

    /**
     * 订阅事件
     */
    public void onEvent(MessageEvent messageEvent) {
        // Found by name by the event bus registered in onCreate.
        if (messageEvent == null)
            return;
        switch (messageEvent.getType()) {
            case BOOK_SUCCESS:
                mPresenter.refreshOrderDetail(false);
                break;

            case ORDERCHANGE:
                showOrderStatusDialog();
                break;

            case ORDER_OPERATE:
                // The message carries an operation code as a string; "-1", "0", "1", "2" and "5"
                // set a requestType before loading, while other listed codes go to presenter
                // helpers. Codes not listed are ignored.
                if ("-1".equals(messageEvent.message)) {
                    mPresenter.requestType.set(-1);
                    mPresenter.refreshOrderDetail(false);
                } else if ("0".equals(messageEvent.message)) {
                    mPresenter.requestType.set(0);
                    mPresenter.loadOrderDetail(true);
                } else if ("1".equals(messageEvent.message)) {
                    mPresenter.requestType.set(1);
                    mPresenter.refreshOrderDetail(true);
                } else if ("2".equals(messageEvent.message)) {
                    mPresenter.requestType.set(0);
                    mPresenter.refreshOrderDetail(true);
                    // Code "2" expects the event object to be a TextView; any other object fails
                    // the cast.
                    mPresenter.onOperateCode2((TextView) messageEvent.getObject());
                } else if ("3".equals(messageEvent.message)) {
                    mPresenter.onOperateCode3();
                } else if ("5".equals(messageEvent.message)) {
                    mPresenter.requestType.set(0);
                    mPresenter.refreshOrderDetail(true);
                } else if ("7".equals(messageEvent.message)) {
                    mPresenter.onOperateCode7();
                } else if ("11".equals(messageEvent.message)) {
                    // Needs the order detail to be loaded already, because phone info and
                    // short-number choice are read from it.
                    mPresenter.callPhone(mPresenter.getOrderDetail().getPhone_info(), orderId, 2, REMIND_ORDER, mPresenter.getOrderDetail().getShortNumberSelected());
                } else if ("14".equals(messageEvent.message)) {
                    mPresenter.onOperateCode14(orderId);
                } else if ("19".equals(messageEvent.message)) {
                    // When the refund finishes, PARTIAL_REFUND_FINISH is posted, and this same
                    // fragment answers it below with refreshOrderDetail(true).
                    new PartialRefundHelper(getActivity()).startPartialRefund(orderId, new PartialRefundHelper.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }
                    });
                } else if ("20".equals(messageEvent.message)) {
                    new PartialRefundHelper(getActivity()).confirmPartialRefund(orderId, new PartialRefundHelper.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                        }
                    });
                }
                break;

            // These cases share one branch: this group refreshes with false, the next group with
            // true.
            case COMMENT_SUCCESS:
            case REFUND_APPLY_SUCCESS:
            case COMPLAIN_COMMIT:
            case ORDER_STATUS_SYNCHRONIZER:
                mPresenter.refreshOrderDetail(false);
                break;
            case CONFIRM_ARRIVED:
            case PARTIAL_REFUND_FINISH:
            case CANCEL_SUCCESS:
                mPresenter.refreshOrderDetail(true);
                break;
        }
    }

    /**
     * 显示订单状态
     */
    public void showOrderStatusDialog() {
        // The dialog is created once and reused; its histories are set again on every show from
        // the current order detail.
        if (orderStatusDialog == null) {
            orderStatusDialog = new OrderStatusDialog(getActivity());
        }
        orderStatusDialog.setOrderHistories(mPresenter.getOrderDetail().getOrderHistorys());
        orderStatusDialog.show();
    }

    /**
     * 跳转到订单详情界面
     */
    public static void toOrder(Context context, String orderId, String from) {
        // Writes the "from" and "order_id" keys that readIntentExtras reads back.
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("order_id", orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 判断地图控制类是否为空
     */
    public boolean isLocationNull() {
        return mPresenter.getMapController() == null;
    }

    public OrderDetailScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    /**
     * 处理推荐列表数据，每两个商品为一行
     */
    public ArrayList<OrderListRecommendItemModel> convertModel(ArrayList<OrderRecommendItemModel> itemModelArrayList) {
        // Pairs goods two per row: five items give rows [0,1], [2,3] and [4], and an empty list
        // gives no rows.
        ArrayList<OrderListRecommendItemModel> listModels = new ArrayList<>();
        ArrayList<OrderRecommendItemModel> models = new ArrayList<>();
        OrderListRecommendItemModel listRecommendItemModel = new OrderListRecommendItemModel();
        for (int i = 0; i < itemModelArrayList.size(); i++) {
            OrderRecommendItemModel model = itemModelArrayList.get(i);
            // At each even index after the first, the finished pair is stored and a new row is
            // begun.
            if (i % 2 == 0 && i != 0) {
                listRecommendItemModel.setOrderRecommendItemModelArrayList(models);
                listModels.add(listRecommendItemModel);
                models = new ArrayList<>();
                listRecommendItemModel = new OrderListRecommendItemModel();
            }
            models.add(model);
            // The last item always closes the current row, so an odd count ends with a one-item
            // row.
            if (i == itemModelArrayList.size() - 1) {
                listRecommendItemModel.setOrderRecommendItemModelArrayList(models);
                listModels.add(listRecommendItemModel);
            }
        }

        return listModels;
    }
    /**
     * 页面统计
     */
    private boolean businessRequireNeeded = true;
    public void setBusinessRequire() {
        // Does nothing unless checkVisableFragment returns true.
        if (checkVisableFragment()) {
            try {
                JSONObject jsonObject;
                JSONObject common;
                //首次从确认订单进入时上报订单id
                if (businessRequireNeeded
                        && TextUtils.equals(fromSource, "confirmOrder")) {
                    jsonObject = new JSONObject();
                    common = new JSONObject();
                    common.put("order_id", orderId);
                    jsonObject.put("common", common);
                    StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready",
                            jsonObject.toString());
                } else {
                    jsonObject = new JSONObject();
                    common = new JSONObject();
                    common.put("shop_id", mPresenter.getShopId());
                    jsonObject.put("common", common);
                    StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(),
                            "ready", jsonObject.toString());
                }
                businessRequireNeeded = false;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            //重置订单详情页级别的埋点数据
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel);
        }
    }

    /**
     * Returns true only when back is pressed in big map, after leaving it; otherwise false, so the
     * caller keeps its normal back handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK
                && isInBigMap()) {
            cancelInBigMap();
            handled = true;
        }
        return handled;
    }
}
