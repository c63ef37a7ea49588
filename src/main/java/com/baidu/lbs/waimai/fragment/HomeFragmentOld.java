/*
 * Drives a home screen that lists shops in a pull-to-refresh list, with a header of banners,
 * entries, notices and a filter bar. On view creation it settles an address in one of three ways:
 * from intent extras, from an existing location fix, or by requesting a location with a timeout.
 * It then loads config and shop data through loaders inherited from PullToRefreshListFragment.
 * When data arrives, onDataLoaded styles the title bar, fills the header and filters, and appends
 * dummy rows that decide the footer. Intent extras, EventBus events, activity results and server
 * recall info all rewrite the shared CallbackAddressParams, and most of these paths then reset
 * filters and refresh. Static helpers that take the fragment as an argument read and set its
 * fields, for example to show startup dialogs, prefetch splash images and gate the gift dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatReferManager;
import com.baidu.lbs.waimai.stat.StatReporter;
import com.baidu.lbs.waimai.util.PreferenceUtil;
import com.baidu.lbs.waimai.util.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.NetworkStatus;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.AddressNotifyPopup;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.ConfirmAddressWidget;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.FilterViewHolder;
import com.baidu.lbs.waimai.widget.HomeHeaderView;
import com.baidu.lbs.waimai.widget.HomeTitleBar;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopListFilterView;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import gpt.LocationHelper;
import gpt.SkyFallingGiftDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as rootView, errorView, footerView, uiHandler, appContext, forground, shopListLoader
 * and pageLoader are not declared here, so they come from PullToRefreshListFragment.
 */
public class HomeFragmentOld extends PullToRefreshListFragment implements com.baidu.lbs.waimai.util.TopScrollable {

    /**
     * Spacer at the top of the list, shown only when a load has no banner data; onDataLoaded sets
     * its height.
     */
    private View headerPaddingView;

    PullToRefreshListView shopListView;

    FilterViewHolder filterHolder;

    ShopListFilterView filterView;

    /**
     * Set false in onResume and true in onPause; refreshIfReady does nothing while it is true.
     */
    private boolean paused = false;
    /**
     * 是否收到登录事件
     */
    boolean needsLoginRefresh = false;
    /**
     * 天降好礼数据
     */
    SkyFallingGiftModel skyFallingGift;
    /**
     * Set only by handleSkyActivitySwitch from the startup switch; both requestCityData and the
     * login refresh in refreshIfReady require it.
     */
    boolean skyActivityEnabled = false;
    /**
     * 记录是否处理收货地址
     */
    boolean recallApplied = false;

    /**
     * Initialised from CallbackAddressParams.getInstance(); every address path clears and refills
     * it, while the CALLBACK_ADDRESS_CHANGED event calls getInstance() again instead of using this
     * field.
     */
    ShopAddressTask.CallbackAddressParams callbackAddressParams = ShopAddressTask.CallbackAddressParams.getInstance();
    /**
     * 列表筛选条件
     */
    ShopListParams listParams = new ShopListParams();

    /**
     * 记录页面的可见性
     */
    boolean userVisible = false;

    int listPosition = 0;
    /**
     * 当前是否处于“乐送达”模式
     */
    private boolean bdExpressMode = false;
    /**
     * 首页首次加载标志变量
     */
    boolean firstLoad = true;
    /**
     * 收集的商家曝光数据，用于统计上报
     */
    Map<String, JSONObject> collectedShops = new HashMap<String, JSONObject>();
    /**
     * 数据加载完成标志
     */
    boolean dataLoaded = false;
    /**
     * 分类导航数据
     */
    List<HomeModel.CateGuide> cateGuides;
    /**
     * 是否需要重新加载数据
     */
    boolean reloadPending;
    /**
     * 标题区域
     */
    HomeTitleBar titleBar;
    /**
     * Private handler, separate from the inherited uiHandler; it holds the location timeout, and
     * onDestroy drops everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * 定位回调
     */
    LocationHelper.LocationCallback locationListener = new HomeLocationCallback(this);
    /**
     * 首页HeaderView
     */
    HomeHeaderView headerView;

    /**
     * Becomes the list's empty view only when a load returns zero shops.
     */
    private View emptyView;

    int pendingTabIndex = -1;
    /**
     * 记录是否请求过首页配置数据
     */
    boolean configRequested = false;

    /**
     * 顶部占位视图
     */
    View topPaddingView;

    /**
     * Status bar height in immersive mode, otherwise 0; onDataLoaded adds it to the header spacer
     * height.
     */
    int topPaddingHeight;
    /**
     * 首页配置数据接口调用对象
     */
    com.baidu.lbs.waimai.net.http.task.json.HomeConfigTask homeConfigTask;

    com.baidu.lbs.waimai.net.http.task.json.HomeListTask homeListTask;

    private PullToRefreshBase.b scrollListener = new HomePullStateListener();
    /**
     * 请求过城市数据标示
     */
    boolean cityRequested = false;
    /**
     * 是否有待展示的天降好礼
     */
    boolean skyFallingPending = false;
    /**
     * 天女散花弹层
     */
    SkyFallingGiftDialog skyFallingDialog;
    com.baidu.lbs.waimai.net.http.task.json.StartUpTask startUpTask;

    /**
     * Created lazily on the first onDataLoaded; the null check keeps later loads from registering
     * a second listener.
     */
    private com.baidu.lbs.waimai.util.NetworkChangeNotifier.OnNetworkChangeListener networkListener;

    /* View类型 */
    public enum ADP_VIEW_TYPE {
        /* 店铺普通项 */
        SHOP_ITEM(0),
        /* item附加的按钮Padding */
        BTN_PADDING_ITEM(1),
        /* 分类行 */
        CATE_GUIDE_ITEM(2);

        /**
         * Equals the constant's declaration position: 0, 1 and 2.
         */
        public int value;

        ADP_VIEW_TYPE(int i) {
            value = i;
        }
    }

    /**
     * 记录从start开始count个商家的曝光信息，最多记录50个
     */
    static void collectShopExposure(HomeFragmentOld fragment, int start, int count) {
        // Records exposure entries keyed by shop ID for the onPause report. For example, start 10
        // and count 3 read list indexes 10, 11 and 12 and store rank "10", "11" and "12". An index
        // past the list end, or any non-JSON exception, escapes the inner catch and ends the whole
        // loop through the outer catch.
        try {
            if (fragment.collectedShops.size() < 50 && fragment.shopListLoader != null
                    && Utils.hasContent(fragment.shopListLoader.getDataList())) {
                // The size check is repeated per iteration, so the 50-entry cap holds even when it
                // is reached partway through a batch.
                for (int offset = 0; offset < count && fragment.collectedShops.size() < 50; offset++) {
                    try {
                        String shopId = ((ShopItemModel) fragment.shopListLoader.getDataList().get(start + offset)).getId();
                        // A shop already collected keeps its first rank, and an empty or null ID
                        // is skipped.
                        if (!fragment.collectedShops.containsKey(shopId) && !TextUtils.isEmpty(shopId)) {
                            JSONObject shopInfo = new JSONObject();
                            // Rank is the shop's position in the loader's data list, stored as a
                            // string.
                            shopInfo.put("rank", String.valueOf(start + offset));
                            shopInfo.put("shop_id", shopId);
                            fragment.collectedShops.put(shopId, shopInfo);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    static void applyWebStartUp(StartUpModel model) {
        com.baidu.lbs.waimai.web.WebConfigManager.getInstance().applyStartUp(model);
    }

    /**
     * Always returns true, so a caller can set the flag inside an expression.
     */
    static boolean markDataLoaded(HomeFragmentOld fragment) {
        fragment.dataLoaded = true;
        return true;
    }

    static void showSkyFallingGiftFor(HomeFragmentOld fragment, SkyFallingGiftModel gift) {
        fragment.showSkyFallingGift(gift);
    }

    static void checkUpgrade(HomeFragmentOld fragment, StartUpModel model) {
        new com.baidu.lbs.waimai.StartUpUpgradeChecker(fragment.getActivity()).check(true, model);
    }

    /**
     * 本地时间与服务器时间相差超过一分钟时上报
     */
    static void checkServerTime(StartUpModel model) {
        // Service time is in seconds and is scaled to milliseconds. For example, a server time
        // 90,000 ms ahead gives offset 90000 and is reported, while a 30,000 ms gap or exactly
        // 60,000 ms is not.
        long offset = model.getResult().getServiceTime() * 1000L - System.currentTimeMillis();
        if (offset > 60000L || offset < -60000L) {
            StatReporter.reportTimeOffset(offset);
        }
    }

    /**
     * Returns false whenever shopListView.y() is 0. Otherwise it returns true, except for tab 0
     * while the filter holder's top is still below the title bar's bottom edge.
     */
    static boolean canShowFilterTab(HomeFragmentOld fragment, int index) {
        boolean result = false;
        if (fragment.shopListView.y() != 0) {
            int titleBottom = com.baidu.lbs.waimai.util.Utils.getViewBottomOnScreen(fragment.titleBar.getTitleLayout());
            result = !(index == 0 && Utils.findViewTopOnScreen(fragment.filterHolder) > titleBottom);
        }
        return result;
    }

    static void showStartUpDialog(HomeFragmentOld fragment, StartUpModel model) {
        new com.baidu.lbs.waimai.StartUpDialogHelper(fragment.getActivity()).show(model);
    }

    /**
     * 先把筛选条件滚动到标题栏下方，再展开对应的筛选项
     */
    static void scrollToFilter(HomeFragmentOld fragment, int index) {
        // Distance is the holder's on-screen top minus the title bar's bottom. For example, 500 −
        // 200 = 300 px is smooth-scrolled over 200 ms.
        int titleBottom = com.baidu.lbs.waimai.util.Utils.getViewBottomOnScreen(fragment.titleBar.getTitleLayout());
        int distance = Utils.findViewTopOnScreen(fragment.filterHolder) - titleBottom;
        if (distance > 0) {
            ((ListView) fragment.shopListView.getRefreshableView()).smoothScrollBy(distance, 200);
        }
        if (distance > 0) {
            // The tab opens after 220 ms, later than the 200 ms scroll, so it appears once the
            // holder has reached the title bar; at zero or negative distance it opens immediately.
            fragment.uiHandler.postDelayed(new ShowFilterRunnable(fragment, index), 220L);
        } else if (distance <= 0) {
            fragment.updateFilterVisibility(index);
        }
    }

    static void openFilter(HomeFragmentOld fragment, int index) {
        fragment.updateFilterVisibility(index);
    }

    static void saveTimeInterval(HomeFragmentOld fragment, StartUpModel model) {
        long timeInterval = model.getTime_interval();
        com.baidu.lbs.waimai.util.IntervalUtil.saveTimeInterval(fragment.getActivity(), timeInterval);
    }

    /**
     * Always returns true, for use inside an expression.
     */
    static boolean markReloadPending(HomeFragmentOld fragment) {
        fragment.reloadPending = true;
        return true;
    }

    /**
     * Always returns true; no code in this class sets recallApplied back to false.
     */
    static boolean markRecallApplied(HomeFragmentOld fragment) {
        fragment.recallApplied = true;
        return true;
    }

    /**
     * Unlike the other flag setters, this one returns false, which matches the new value.
     */
    static boolean clearFirstLoad(HomeFragmentOld fragment) {
        fragment.firstLoad = false;
        return false;
    }

    /**
     * 首页配置数据只请求一次
     */
    static void requestHomeConfigOnce(HomeFragmentOld fragment) {
        // The flag is set before executing, so later calls do nothing even if this request fails;
        // requestHomeConfig has no such guard.
        if (!fragment.configRequested) {
            fragment.configRequested = true;
            fragment.homeConfigTask = new com.baidu.lbs.waimai.net.http.task.json.HomeConfigTask(
                    new HomeConfigOnceCallback(fragment), fragment.getActivity());
            fragment.homeConfigTask.execute();
        }
    }

    /**
     * Always returns true; refreshIfReady clears the flag once it acts on it.
     */
    static boolean markNeedsLoginRefresh(HomeFragmentOld fragment) {
        fragment.needsLoginRefresh = true;
        return true;
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        return createShopItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not just while resumed, and matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        getActivity().getIntent().getIntExtra("dest", 0);
        getActivity().getIntent().getStringExtra("taste");
        getActivity().getIntent().getStringExtra("promotion");
        // createAdapter and the load callbacks read shopListLoader, so it is built when the
        // fragment is created, before any view exists.
        shopListLoader = new HomeShopListLoader(this, getActivity(), uiHandler);
        pageLoader = new HomePageLoader(this, new HomePageLoadCallback(this));
    }

    @Override
    public String getCurrentReference() {
        // Statistics use HomeFragment's reference, so this screen reports under that page.
        return StatReferManager.getRefer(HomeFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires listeners; later calls reuse rootView, but
        // everything from the super call down runs every time, including the location logic.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_fragment, null, false);
            headerPaddingView = rootView.findViewById(R.id.pull_to_refresh_padding_top);
            shopListView = (PullToRefreshListView) rootView.findViewById(R.id.shop_list);
            shopListView.setOnScrollListener(new HomeListScrollListener(this));
            emptyView = rootView.findViewById(R.id.empty_view);
            titleBar = (HomeTitleBar) rootView.findViewById(R.id.title_bar);
            headerView = new HomeHeaderView(getActivity());
            rootView.findViewById(R.id.frame_below_titlebar);
            filterView = (ShopListFilterView) rootView.findViewById(R.id.filter);
            filterView.setTitleText(getActivity().getText(R.string.business_classify));
            filterView.setParams(listParams);
            filterView.setFilterListPaddingBtmScale(0.3f);
            filterView.setwhereToUse(0);
            filterView.setOnFilterItemClickListener(new HomeFilterItemClickListener(this));
            filterHolder = (FilterViewHolder) headerView.findViewById(R.id.waimai_shoplist_place_filter);
            filterHolder.getViewTreeObserver().addOnPreDrawListener(new FilterPreDrawListener(this));
            filterHolder.setOnFilterTabClickListener(new FilterTabClickListener(this));
            titleBar.setChangeListener(new TitleChangeListener(this));
            titleBar.setRightBtnListener(new TitleRightBtnListener(this));
            topPaddingView = rootView.findViewById(R.id.top_padding_view);
            // In immersive mode a padding view of status bar height keeps the content below the
            // status bar.
            if (WaimaiActivity.isImmersive()) {
                topPaddingHeight = com.baidu.lbs.waimai.util.StatusBarUtil.getStatusBarHeight(getActivity());
                topPaddingView.setVisibility(View.VISIBLE);
                topPaddingView.getLayoutParams().height = topPaddingHeight;
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // With the airplane-mode check on and checkNetStatus returning 0, the location error is
        // shown and no address or location work starts.
        if (Utils.IsAirModeOn(getActivity()) && Utils.checkNetStatus(getActivity()) == 0) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setStatus(ErrorView.ErrorStaus.LOCATION_ERROR);
            // 重试
            errorView.setRetryListener(new AirModeRetryListener(this));
        } else {
            // Requires all three of poi_lat, poi_lng and poi_name. This branch only updates the
            // address and title; it does not itself call requestHomeConfig or refreshData.
            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("poi_lat")
                    && intent.hasExtra("poi_lng")
                    && intent.hasExtra("poi_name")) {

                // intent携带了经纬度参数，使用输入的经纬度进行定位
                double lat = TypeUtil.parseDouble(intent.getStringExtra("poi_lat"));
                double lng = TypeUtil.parseDouble(intent.getStringExtra("poi_lng"));
                String name = intent.getStringExtra("poi_name");

                // Clearing first means an address_id or city from a previous address is dropped
                // whenever the new intent omits it.
                ConfirmAddressWidget.setSelectedAddress("");
                callbackAddressParams.clear();
                callbackAddressParams.setLat(lat);
                callbackAddressParams.setLng(lng);

                // Optional extras are applied only when present and non-empty.
                if (intent.hasExtra("address_id")
                        && !TextUtils.isEmpty(intent.getStringExtra("address_id"))) {
                    callbackAddressParams.setAddressId(intent.getStringExtra("address_id"));
                }
                if (intent.hasExtra("poi_city_id")
                        && !TextUtils.isEmpty(intent.getStringExtra("poi_city_id"))) {
                    callbackAddressParams.setCityId(intent.getStringExtra("poi_city_id"));
                }
                if (intent.hasExtra("poi_city_name")
                        && !TextUtils.isEmpty(intent.getStringExtra("poi_city_name"))) {
                    callbackAddressParams.setCityName(intent.getStringExtra("poi_city_name"));
                }
                // A non-empty name becomes the title and is stored as the address name; otherwise
                // the title bar gets the bare coordinates.
                if (!TextUtils.isEmpty(name)) {
                    titleBar.setTitle(name);
                    titleBar.setChangedAddressParams(callbackAddressParams);
                    callbackAddressParams.setAddressName(name);
                } else {
                    titleBar.setAddressParams(callbackAddressParams);
                }
            } else {
                // A fix counts as usable only when both coordinates are above zero; any coordinate
                // at or below zero goes to the location request branch.
                if (LocationHelper.getInstance().getLatitude() > 0 && LocationHelper.getInstance().getLongitude() > 0) {
                    requestHomeConfig();
                    refreshData(true);
                } else {
                    showLoading(true);

                    NetworkStatus netStatus = NetMonitor.getInstance(getActivity()).getStatus();
                    // Every network type shown ends with a 6000 ms timeout.
                    int timeout = 6000;
                    if (netStatus == NetworkStatus.Wifi || netStatus == NetworkStatus.FourG) {
                        timeout = 6000;
                    } else if (netStatus == NetworkStatus.ThreeG) {
                        timeout = 6000;
                    }
                    // The timeout is queued on the private handler before the request starts, so
                    // onDestroy can cancel it.
                    handler.postDelayed(new LocationTimeoutRunnable(this),
                            timeout);
                    LocationHelper.getInstance().requestLocation(locationListener);
                }
            }
        }

        // Runs on every onCreateView, stretching the error view to fill its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        errorView.setLayoutParams(params);
        shopListView.setOnPullScaleListener(new HomePullScaleListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending callback and message, including a location timeout
        // that has not yet fired.
        handler.removeCallbacksAndMessages(null);
        // Releases what SkyResourceManager.init set up in requestCityData.
        com.baidu.lbs.waimai.util.SkyResourceManager.release();
    }

    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // A cart change only redraws the rows; nothing is reloaded.
        if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
            notifyDataChanged();
        } else if (event.getType() == MessageEvent.Type.HOMEFRAGMENT_REFRESH) {
            if (event.getData() != null && event.getData() instanceof Intent) {
                Intent intent = (Intent) event.getData();
                try {
                    // Relocation resets filters but does not call refreshData here.
                    if (intent.getBooleanExtra("KEY_NEED_RELOCATION", false)) {// 重新定位
                        LocationHelper.getInstance().requestLocation(locationListener);
                        resetFilterParams();
                    } else if (intent.hasExtra("poi_lat") && intent.hasExtra("poi_lng") && intent.hasExtra("poi_name")) {
                        double lat = TypeUtil.parseDouble(intent.getStringExtra("poi_lat"));
                        double lng = TypeUtil.parseDouble(intent.getStringExtra("poi_lng"));
                        String name = intent.getStringExtra("poi_name");

                        ConfirmAddressWidget.setSelectedAddress("");
                        callbackAddressParams.clear();
                        callbackAddressParams.setLat(lat);
                        callbackAddressParams.setLng(lng);

                        if (intent.hasExtra("address_id") && !TextUtils.isEmpty(intent.getStringExtra("address_id"))) {
                            callbackAddressParams.setAddressId(intent.getStringExtra("address_id"));
                        }
                        if (intent.hasExtra("poi_city_id") && !TextUtils.isEmpty(intent.getStringExtra("poi_city_id"))) {
                            callbackAddressParams.setCityId(intent.getStringExtra("poi_city_id"));
                        }
                        if (intent.hasExtra("poi_city_name") && !TextUtils.isEmpty(intent.getStringExtra("poi_city_name"))) {
                            callbackAddressParams.setCityName(intent.getStringExtra("poi_city_name"));
                        }
                        if (!TextUtils.isEmpty(name)) {
                            // titleBar stays null until onCreateView runs, so the event path
                            // checks it, while the intent path in onCreateView does not.
                            if (titleBar != null) {
                                titleBar.setTitle(name);
                                titleBar.setChangedAddressParams(callbackAddressParams);
                            }
                            callbackAddressParams.setAddressName(name);
                        } else {
                            if (titleBar != null) {
                                titleBar.setAddressParams(callbackAddressParams);
                            }
                        }
                        resetFilterParams();
                        refreshData(true);
                    }
                } catch (Exception e) {
                }
            }
        } else if (event.getType() == MessageEvent.Type.LOGIN) {
            // If refreshIfReady cannot act yet, the flag stays set and is retried from onResume
            // and setUserVisibleHint.
            needsLoginRefresh = true;
            refreshIfReady();
        }else if(event.getType() == MessageEvent.Type.CLOSE_HOME){
            // Finishes the host activity, not just this fragment.
            getActivity().finish();
        } else if (event.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
            // Without a title bar the whole event is ignored, including the filter reset and
            // refresh.
            if (titleBar != null) {
                titleBar.setAddressParams(ShopAddressTask.CallbackAddressParams.getInstance());
                resetFilterParams();
                refreshData(true);
            }
        }
    }

    private void updateFilterVisibility(int index) {
        // Tab 2 in express mode is shown without forcing the filter view visible. For example,
        // index 2 with bdExpressMode true leaves visibility unchanged but still calls
        // showFilterTab(2).
        if (index != 2 || !bdExpressMode) {
            filterView.setVisibility(View.VISIBLE);
        }
        filterView.showFilterTab(index);
    }

    @Override
    public final PullToRefreshListView getListView() {
        return shopListView;
    }

    @Override
    public final void onLoadMoreSuccess(boolean lastPage, Object data) {
        // The base class handles the new page before the total check below.
        super.onLoadMoreSuccess(lastPage, data);
        // Once the loaded count reaches the model total (for example 45 of 45), further load-more
        // is stopped and the no-more tip is shown.
        if (shopListLoader.getDataSize() >= shopListLoader.getModel().getTotal()) {
            shopListView.setOnLastItemVisibleListener(null);
            showFooterTip(true);
            setFooterTip(R.string.no_more_shop_tips);
        }
        com.baidu.lbs.waimai.util.Utils.addStatistics(getActivity(), "shopcardlist", "shoplist.loadmore");

    }

    @Override
    public final void onDataLoaded(Object data) {
        showLoading(false);

        // HOME_DATA_DONE is posted before any header or list work.
        MessageEvent msg = new MessageEvent("", MessageEvent.Type.HOME_DATA_DONE);
        EventBus.getDefault().post(msg);

        HomeModel result = shopListLoader.getModel();
        if (firstLoad) {
            firstLoad = false;
        }
        applyRecallInfo(result.getRecallInfo());
        // Captured before any dummy row is appended below, so the later size checks use the count
        // from before those rows.
        int currentSize = shopListLoader.getDataSize();

        // 列表还没有header时添加headerView
        if (shopListView.y() == 0) {
            shopListView.c(headerView);
        }

        if (result != null) {
            headerView.setBannerData(result.getActivityMobile());
            // During a pending reload the title bar and spacer style are left as they were.
            if (result != null && !reloadPending) {
                if (Utils.hasContent(result.getActivityMobile())) {
                    headerPaddingView.setVisibility(View.GONE);
                    topPaddingView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    titleBar.setTransparentStyle();
                } else {
                    // Spacer height is the address-bar dimension plus, in immersive mode, the
                    // status bar height; for example 48 + 24 = 72 px.
                    int headerPaddingHeight = getResources().getDimensionPixelSize(R.dimen.home_address_lay_height);
                    if (WaimaiActivity.isImmersive()) {
                        headerPaddingHeight += topPaddingHeight;
                    }
                    headerPaddingView.getLayoutParams().height = headerPaddingHeight;
                    headerPaddingView.setVisibility(View.VISIBLE);
                    titleBar.setRedStyle();
                    topPaddingView.setBackgroundColor(getResources().getColor(R.color.waimai_red));
                }
            }
            headerView.setEightEntryData(result.getEightEntry());

            ShopListModel.ShopFilter allFilter = shopListLoader.getModel().getShopFilter();
            if (allFilter != null) {
                // Reset on every load, so express mode holds only while the model reports it.
                bdExpressMode = false;
                // 没有乐送达文案时使用默认的bd_exp
                String txt = getString(R.string.bd_exp);
                // The server's express text replaces the default, and an empty server text falls
                // back to the default again.
                if (shopListLoader.getModel().hasBdExpress()) {
                    bdExpressMode = true;
                    txt = shopListLoader.getModel().getBdExpressTxt();
                }
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.bd_exp);
                }
                // 默认是未勾选
                boolean hasSelected = false;
                // 判断是否勾选了乐送达
                if ("express".equals(listParams.getPromotion())) {
                    hasSelected = true;// 已经勾选了乐送达
                }

                // 初始化乐送达模式
                filterHolder.setIsInBdExpMode(bdExpressMode, txt);
                filterView.setIsInBdExpMode(bdExpressMode, txt);

                // 在乐送达模式下，按是否勾选设置乐送达按钮状态
                if (bdExpressMode) {
                    filterHolder.setBdExpBtnOn(hasSelected);
                    filterView.setBdExpBtnOn(hasSelected);
                }
                // A failure in setData is swallowed so the notice and other header sections below
                // still get filled.
                try {
                    filterView.setData(allFilter);
                } catch (Exception e) {
                }
            } else {
                // 如果没有返回筛选条件，则做重置处理
                resetFilterParams();
            }

            HomeModel.EmergencyText emergencyText = shopListLoader.getModel().getEmergencyText();
            if (emergencyText != null) {
                headerView.setNoticeData(emergencyText, uiHandler);
            } else {
                headerView.showNotice(false);
            }

            headerView.setSellDishData(result.getSellDish(), result.getActivityList());
            headerView.setHeadLineData(result.getHeadLine());
            headerView.setSpecialActivity(result.getFestival());

        }


        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        shopListView.onRefreshComplete();

        // All shops loaded in the first page means there is nothing more to fetch, so load-more is
        // disabled.
        if (shopListLoader.getModel() != null && currentSize == shopListLoader.getModel().getTotal()) {
            shopListView.setOnLastItemVisibleListener(null);
        }
        // 分类导航
        cateGuides = new ArrayList<HomeModel.CateGuide>();
        // cateGuides is replaced on every load, and the category row is appended only when guides
        // exist.
        if (Utils.hasContent(result.getCateGuide())) {
            cateGuides = result.getCateGuide();
            // 添加分类导航行
            shopListLoader.getDataList().add(ShopItemModel.DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL);
        }
        // 需要重新加载时
        if (reloadPending) {
            // Three or fewer shops get a dummy bottom row instead of the footer, with the tip
            // hidden; more shops get the footer with the no-more tip.
            if (currentSize <= 3) {
                shopListLoader.getDataList().add(ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL);
                if (shopListView.x() > 0) {
                    shopListView.b(footerView);
                }
                showFooterTip(false);
            } else {
                if (shopListView.x() == 0) {
                    shopListView.a(footerView);
                }
                showFooterTip(true);
                setFooterTip(R.string.no_more_shop_tips);
            }

            // Both runnables go through uiHandler; the 150 ms scroll is queued to run before the
            // 180 ms finish step.
            uiHandler.postDelayed(new ReloadScrollRunnable(this), 150L);
            uiHandler.postDelayed(new ReloadFinishRunnable(this), 180L);
        } else {
            // Zero shops fall back to the empty view without adding any dummy bottom row.
            if (currentSize == 0) {
                shopListView.setEmptyView(emptyView);
                notifyDataChanged();
            } else {
                // For example, 2 shops get the dummy bottom row and lose the footer, while 10
                // shops keep or regain the footer.
                if (currentSize <= 3) {
                    shopListLoader.getDataList().add(ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL);
                    if (shopListView.x() > 0) {
                        shopListView.b(footerView);
                    }
                } else {
                    if (shopListView.x() == 0) {
                        shopListView.a(footerView);
                    }
                }

                // The tip appears only when every shop is loaded and the last row is not the dummy
                // bottom row. For example, 10 of 10 shows it, but 2 of 2 ends in the dummy row and
                // does not.
                if (currentSize == shopListLoader.getModel().getTotal() && shopListLoader.getDataList().get(shopListLoader.getDataList().size() - 1) != ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL) {
                    showFooterTip(true);
                    setFooterTip(R.string.no_more_shop_tips);
                }
                notifyDataChanged();
                ((ListView) shopListView.getRefreshableView()).setSelection(0);
            }
        }

        // Cleared after the branch so the next load takes the normal path unless something sets it
        // again.
        reloadPending = false;
        // The network listener is added on the first successful load, not at view creation.
        if (null == networkListener) {
            networkListener = new HomeNetworkChangeListener(this);
            com.baidu.lbs.waimai.util.NetworkChangeNotifier.getInstance(this.getActivity()).addListener(networkListener);
        }

    }

    /**
     * 应用召回的收货地址
     */
    private void applyRecallInfo(ConfirmOrderTaskModel.Result.RecallInfo recallInfo) {
        // Recall info is applied at most once per fragment instance, even though both onDataLoaded
        // and onLoadFinished call this method.
        if (recallInfo == null || recallApplied) {
            // 每次进入首页只处理一次
            return;
        }
        recallApplied = true;
        String address = recallInfo.getAddress();
        String recallId = recallInfo.getAddress_id();
        String lat = recallInfo.getLat();
        String lng = recallInfo.getLng();
        String cityId = recallInfo.getCity_id();
        String cityName = recallInfo.getCity_name();

        // The recalled address replaces every field of the shared params, and its coordinate
        // strings are parsed to doubles.
        ConfirmAddressWidget.setSelectedAddress("");
        callbackAddressParams.clear();
        callbackAddressParams.setAddressName(address);
        callbackAddressParams.setCityId(cityId);
        callbackAddressParams.setCityName(cityName);
        callbackAddressParams.setLat(TypeUtil.parseDouble(lat));
        callbackAddressParams.setLng(TypeUtil.parseDouble(lng));
        titleBar.setTitle(address);

        // A missing recall ID, or one that parses to 0 or less, leaves the address ID unset and
        // may show a one-time popup instead.
        if (TextUtils.isEmpty(recallId) || TypeUtil.parseInt(recallId, 0) <= 0) {
            // 地址id无效时，只提示一次地址相关说明
            View titleAddr = titleBar.getAddressView();
            // The shown flag lives in its own "home_address_notify" preferences file under
            // "edit_notify", so the popup survives restarts as shown-once.
            SharedPreferences preft = appContext.getSharedPreferences("home_address_notify", 0);
            boolean hasNotify = preft.getBoolean("edit_notify", false);
            if (!hasNotify) {
                try {
                    new AddressNotifyPopup(appContext,
                            R.layout.home_address_notify,
                            R.id.address_notify_reason,
                            R.string.home_fragment_address_notify).showAtLocation(
                            titleAddr,
                            Gravity.TOP | Gravity.RIGHT,
                            Utils.dip2px(getActivity(), 44),
                            Utils.dip2px(
                                    getActivity(), 48));
                    // The flag is written only after showAtLocation returns; if showing throws,
                    // the popup is tried again on a later recall.
                    preft.edit().putBoolean("edit_notify", true).commit();
                } catch (Exception e) {
                }
            }
        } else {
            callbackAddressParams.setAddressId(recallId);
        }
        // Starts SplashActivity when forground is true and no splash is already running.
        if (forground && !SplashActivity.isRunning()) {
            SplashActivity.start(getActivity());
        }
    }

    /**
     * 检查可见性状态，判断是否可以重载数据
     */
    final void refreshIfReady() {
        // No refresh happens while the gift dialog is showing.
        if (isSkyDialogShowing()) {
            // 弹层展示中，不重新刷新数据
            return;
        }
        try {
            // All five conditions must hold. Because requestCityData also requires cityRequested
            // to be false, only the first login refresh can start a city request.
            if (needsLoginRefresh && skyActivityEnabled && userVisible && !paused && callbackAddressParams != null) {
                // 登录状态有变化，需要刷新
                needsLoginRefresh = false;
                // The flag is cleared before the request, so a repeated call does not re-enter
                // this branch.
                requestCityData(callbackAddressParams.getCityId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onLoadFinished() {
        errorView.setVisibility(View.GONE);
        // Without filters this path is like onDataLoaded's empty/non-empty handling; with filters
        // the list always shows rows and never the empty view.
        if (listParams.noFilter()) {

            HomeModel result = shopListLoader.getModel();
            if (result != null) {
                applyRecallInfo(result.getRecallInfo());
            }
            if (shopListLoader.getDataSize() == 0) {
                shopListView.setEmptyView(emptyView);
                notifyDataChanged();
                showLoading(false);
            } else {
                super.showListContent();
                showFooterTip(true);
                setFooterTip(R.string.no_more_shop_tips);
            }
            shopListView.onRefreshComplete();
        } else {
            // A filtered result never shows the empty view; an empty filtered list gets a dummy
            // bottom row instead.
            shopListView.setEmptyView(null);
            shopListView.onRefreshComplete();
            super.showListContent();
            if (shopListLoader.getDataSize() == 0) {
                shopListLoader.getDataList().add(ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL);
            }
            // The footer and no-more tip are used unless the last row is the dummy bottom row, in
            // which case the footer is removed and the tip hidden.
            if (ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL != shopListLoader.getDataList().get(shopListLoader.getDataList().size() - 1)) {
                if (shopListView.x() == 0) {
                    shopListView.a(footerView);
                }
                showFooterTip(true);
                setFooterTip(R.string.no_more_shop_tips);
            } else {
                if (shopListView.x() > 0) {
                    shopListView.b(footerView);
                }
                showFooterTip(false);
            }
            com.baidu.lbs.waimai.util.Utils.addStatistics(getActivity(), "shopcardlist", "shop.loadmore");
            notifyDataChanged();
        }

        if (firstLoad) {
            firstLoad = false;
        }

    }

    @Override
    public final void onLoadError(Object error) {
        // The retry listener is attached before the base class handles the error.
        errorView.setRetryListener(new LoadErrorRetryListener(this));
        super.onLoadError(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, before checking which request returned.
        reloadPending = false;
        // For request 1, result 100001 carries a new address to apply; result 100002 triggers
        // relocation with a loading state.
        if (requestCode == 1
                && resultCode == 100001) {
            if (data != null) {
                try {
                    double lat = TypeUtil.parseDouble(data
                            .getStringExtra("poi_lat"));
                    double lng = TypeUtil.parseDouble(data
                            .getStringExtra("poi_lng"));
                    String address = data
                            .getStringExtra("poi_name");

                    // As in the intent and event paths, the params are cleared before the new
                    // coordinates are set, so no field from an earlier address carries over.
                    callbackAddressParams.clear();
                    callbackAddressParams.setLat(lat);
                    callbackAddressParams.setLng(lng);
                    if (!TextUtils.isEmpty(address)) {
                        titleBar.setTitle(address);
                        titleBar.setChangedAddressParams(callbackAddressParams);
                        callbackAddressParams.setAddressName(address);
                    } else {
                        titleBar.setAddressParams(callbackAddressParams);
                    }
                    resetFilterParams();
                    refreshData(true);
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 1
                && resultCode == 100002) {
            // Filters are reset and loading shown before the location callback takes over.
            resetFilterParams();
            showLoading(true);
            LocationHelper.getInstance().requestLocation(locationListener);
        }
    }

    /**
     * 重置筛选条件
     */
    private void resetFilterParams() {
        // filterView was given this same listParams object in onCreateView, so clearing these
        // three fields changes its parameters too.
        listParams.setPromotion("");
        listParams.setTaste("");
        listParams.setSortby("");
        // Both filter widgets are reset so their UI matches the cleared params.
        filterHolder.reset();
        filterView.reset();
    }

    @Override
    protected boolean handleInterval(long intval) {
        // The locate threshold is checked first. With example intervals of 30 and 5, a gap of 40
        // relocates, 10 refreshes, and 3 does nothing.
        if (intval >= com.baidu.lbs.waimai.util.IntervalUtil.getLocateInterval(appContext)) {
            // 超过定位间隔，重新定位
            LocationHelper.getInstance().requestLocation(locationListener);
        } else if (intval > com.baidu.lbs.waimai.util.IntervalUtil.getRefreshInterval(appContext)) {
            refreshData(true);
        }
        // Always reports the interval as handled, whichever branch ran.
        return true;
    }

    @Override
    protected final boolean refreshData(boolean isRefresh) {
        // Closes the filter list, stops any fling and pauses header animation before the base
        // class reloads.
        filterView.showFilterList(false);
        Utils.stopScroll((AbsListView) shopListView.getRefreshableView());
        headerView.resetNotice();
        headerView.pause();
        return super.refreshData(isRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refreshIfReady below, which refuses to act while paused.
        paused = false;
        shopListView.a(scrollListener);
        if (null != headerView) {
            headerView.resume();
        }

        // 清空banner统计
        BannerStatUtil.clear();
        // The "ready" statistic is sent only when checkVisableFragment() returns true.
        if (checkVisableFragment()) {
            StatReporter.report(getCurrentReference(), getLastReference(), "ready", "");
        }
        // Retries a login refresh that was deferred while paused or hidden.
        refreshIfReady();
        DATraceManager.getInstance().setPageLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != headerView) {
            headerView.pause();
        }
        // Set right after the header pauses, so a refresh cannot start while the fragment is
        // paused.
        paused = true;
        // 上报收集的商家曝光数据
        try {
            // Exposures are sent once per pause and the map is emptied, so the next visible
            // session collects up to 50 new entries.
            if (!collectedShops.isEmpty()) {
                JSONArray arr = new JSONArray();
                for (JSONObject obj : collectedShops.values()) {
                    arr.put(obj);
                }
                // Cleared as soon as the array is built, before the report is sent.
                collectedShops.clear();
                JSONObject common = new JSONObject();
                JSONObject shopincin = new JSONObject();
                shopincin.put("shop_info", arr);
                // Payload shape: {"common":{"shop_info":[{"rank","shop_id"},…]}}, with entries in
                // HashMap order rather than by rank.
                common.put("common", shopincin);
                StatReporter.report(getCurrentReference(), getLastReference(), "collect", common.toString());
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public final com.baidu.lbs.waimai.adapter.BaseListAdapter<HomeModel, ShopItemView, com.baidu.lbs.waimai.model.ShopItemModel> createAdapter() {
        // The adapter shares shopListLoader, so dummy rows added to its data list appear as list
        // rows.
        return new HomeShopListAdapter(this, appContext, shopListLoader);
    }

    public static ShopItemView createShopItemView(Context context) {
        return new ShopItemView(context);
    }

    @Override
    public final void scrollToTop() {
        // The fling is stopped first so the list does not keep moving after the jump to position
        // 0.
        Utils.stopScroll((AbsListView) shopListView.getRefreshableView());
        ((ListView) shopListView.getRefreshableView()).setSelection(0);
    }

    /**
     * 重置开屏界面的配置数据
     */
    final void resetSplashPrefs() {
        // Restores the splash defaults: a 2000 ms delay and empty link and image URLs.
        PreferenceUtil.putInt(PreferenceUtil.getPreferences(getActivity()), "key_post_delayed_time", 2000);
        PreferenceUtil.putString(PreferenceUtil.getPreferences(getActivity()), "key_linked_url", "");
        PreferenceUtil.putString(PreferenceUtil.getPreferences(getActivity()), "key_image_url", "");
    }

    /**
     * 移除已缓存的开屏图片
     */
    final void removeCachedImage() {
        // The disk cache key is built the same way as in prefetchSplashImage's hasKey check, so
        // the stored image URL maps to the same entry.
        String imageUrl = PreferenceUtil.getString(PreferenceUtil.getPreferences(getActivity()), "key_image_url", "");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
            ImagePipelineFactory.getInstance().getMainDiskStorageCache().remove(cacheKey);
        }
    }

    /**
     * 请求首页配置数据
     */
    public final void requestHomeConfig() {
        // Each call replaces homeConfigTask and runs a new request, with no once-only guard.
        homeConfigTask = new com.baidu.lbs.waimai.net.http.task.json.HomeConfigTask(
                new HomeConfigCallback(this), getActivity());
        homeConfigTask.execute();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored visibility is read back from getUserVisibleHint() after the super call.
        userVisible = getUserVisibleHint();
        // A gift held back while hidden gets another chance to show now that visibility has
        // changed.
        showSkyFallingGift(skyFallingGift);
        refreshIfReady();
    }


    /**
     * 天降好礼点击监听器
     */
    private View.OnClickListener skyFallingClickListener = new SkyFallingClickListener(this);

    HttpCallBack httpCallback = new HomeHttpCallBack(this);

    /**
     * 展示天降好礼弹层
     *
     * @param skyFallingGift 天降好礼数据
     */
    private void showSkyFallingGift(SkyFallingGiftModel skyFallingGift) {
        try {
            // The pending flag is cleared as soon as the gift is eligible, even if the dialog is
            // already showing or there is no activity, so that gift is not offered again.
            if (skyFallingGift != null && skyFallingPending && userVisible) {
                // 需要可见状态
                skyFallingPending = false;
                // 不重复展示弹层
                if (!isSkyDialogShowing()) {
                    if (getActivity() != null) {
                        skyFallingDialog = new SkyFallingGiftDialog(getActivity(), skyFallingGift,
                                skyFallingClickListener);
                        skyFallingDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断天女散花弹层的可见性
     */
    private boolean isSkyDialogShowing() {
        // A dialog that was never created counts as not showing.
        return skyFallingDialog == null ? false : skyFallingDialog.isShowing();
    }

    /**
     * 请求当前城市的数据
     */
    private void requestCityData(String cityId) {
        // City data is requested at most once per fragment, and only with a non-empty city ID
        // while the sky activity is enabled.
        if (!cityRequested && !TextUtils.isEmpty(cityId) && skyActivityEnabled) {
            cityRequested = true;
            // Resources are initialised on the calling thread before the background thread starts;
            // onDestroy releases them.
            com.baidu.lbs.waimai.util.SkyResourceManager.init((Context) getActivity());
            // CityDataRunnable runs on a new plain thread, off the UI thread.
            new Thread(new CityDataRunnable(this, cityId)).start();
        }
    }

    /**
     * 开屏图未缓存时，重置开屏配置并预下载新的开屏图
     */
    static void prefetchSplashImage(HomeFragmentOld fragment, StartUpModel model) {
        // With no image item or no image, the old cached image and the splash settings are
        // cleared.
        if (model.getImageItem() != null && model.getImageItem().getImg() != null) {
            String remoteImage = model.getImageItem().getRemoteImage(fragment.getActivity());
            // An empty remote URL counts as not cached, so the reset below always runs for it.
            boolean hasKey;
            if (!TextUtils.isEmpty(remoteImage)) {
                ImageRequest imageRequest = ImageRequest.fromUri(remoteImage);
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
                hasKey = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
            } else {
                hasKey = false;
            }
            // When the image is already on disk, the stored splash settings stay untouched.
            if (!hasKey) {
                // removeCachedImage must run before resetSplashPrefs, because it reads
                // key_image_url, which resetSplashPrefs then blanks.
                fragment.removeCachedImage();
                fragment.resetSplashPrefs();
                // New splash settings and the prefetch happen only when checkNetStatus returns 2;
                // otherwise the reset defaults stay in place.
                if (2 == Utils.checkNetStatus(fragment.getActivity())) {
                    // Show time is in seconds and stored in milliseconds; for example, 3 becomes
                    // 3000.
                    int showTime = model.getImageItem().getShow_time();
                    PreferenceUtil.putInt(PreferenceUtil.getPreferences(fragment.getActivity()),
                            "key_post_delayed_time", showTime * 1000);
                    PreferenceUtil.putString(PreferenceUtil.getPreferences(fragment.getActivity()), "key_linked_url",
                            model.getImageItem().getLink());
                    String imageUrl = model.getImageItem().getRemoteImage(fragment.getActivity());
                    Fresco.getImagePipeline()
                            .prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                            .build(), fragment)
                            .subscribe(new SplashImageSubscriber(fragment, imageUrl), UiThreadImmediateExecutorService.getInstance());
                }
            }
        } else {
            fragment.removeCachedImage();
            fragment.resetSplashPrefs();
        }
    }

    static void handleSkyActivitySwitch(HomeFragmentOld fragment, StartUpModel model) {
        // Enabling also starts the city request for the model's city, subject to requestCityData's
        // once-only guard.
        if (model != null && model.getSwitch() != null && model.getSwitch().reqSkyActivity()) {
            fragment.skyActivityEnabled = true;
            fragment.requestCityData(model.getCityId());
        } else {
            // Disabling only blocks future requests; a city request already started keeps running.
            fragment.skyActivityEnabled = false;
        }
    }

}
