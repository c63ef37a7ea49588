/*
 * Drives the home screen's shop list. A HomeDataSetController, built in createDataSetController,
 * reports its results through onActionDoneListener, and this class turns them into view calls on
 * HomeViewInterface: end items, loading-more footers, empty views and coupon rows. Address changes
 * from activity results, new intents, recall data and EventBus messages share one pattern: clear
 * the session address, write a fresh value map through UserSession.setAddress, then update the
 * title bar. attachView registers for EventBus and creates the start-up manager, and detachView
 * unregisters. Location requests race a six-second timer, and each outcome checks
 * mLocationHasCallback before it acts.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.fragment.ChangeFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.home.HomeDataSetController;
import com.baidu.lbs.waimai.fragment.home.OnActionDoneListener;
import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.manager.HomeMarketingFloatManager;
import com.baidu.lbs.waimai.manager.HomeStartUpManager;
import com.baidu.lbs.waimai.manager.RedDotManager;
import com.baidu.lbs.waimai.model.CouponClosureModel;
import com.baidu.lbs.waimai.model.DefaultSearchWordModel;
import com.baidu.lbs.waimai.model.DeliveryOrderBean;
import com.baidu.lbs.waimai.model.DeliveryOrderModel;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.model.HomeMarketingModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.HomeTabType;
import com.baidu.lbs.waimai.model.RecallInfo;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.CouponClosureTask;
import com.baidu.lbs.waimai.net.http.task.json.DefaultSearchWordTask;
import com.baidu.lbs.waimai.net.http.task.json.DeliveryOrderTask;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.baidu.lbs.waimai.util.CircularAnimUtil;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopItemViewA;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.LocationCallback;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.SpmTracker;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshAdapterViewBase;
import me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.homenavi.ShakeController;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceBatch;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseListPresenter, typed on the home model, shop item model and home view. The members
 * mHandler, mDataSetController, mLastItemVisibleListener and mListRefreshEventListener, and the
 * refresh and load callbacks used below, come from that base.
 */
public class HomePresenter
        extends BaseListPresenter<HomeModel, ShopItemModel, HomeViewInterface> {

    /**
     * processSearchClick compares its animationType argument with this value. Zero chooses the
     * circle-animation path and any other value chooses the shared-element path, when those
     * animations are switched on.
     */
    public static final int CIRCLE_ANIMATION_TYPE = 0;
    /**
     * Static, so one value is shared by every presenter instance. setFilterViewData sets it,
     * together with the two static express strings below, from the current home model, and clears
     * all three when the model has no such option.
     */
    public static boolean isSearchBdExpSupport;
    /**
     * Holds 6000, the same number of milliseconds that requestLocation passes as a literal to its
     * timeout runnable.
     */
    public static final int LOCATION_TIME_OUT = 6000;
    /**
     * onEvent compares a PAY_SUCCESS_H5 event's key with a literal of this same value before it
     * asks for the delivery order.
     */
    public static final String PAY_ORIGIN_DASHANG = "8";
    public static String mSearchBdExpressTxt;
    public static String mSearchBdExpressType;
    public static final String TAG = HomePresenter.class.getSimpleName();
    /**
     * Kept in a field so the success callback can read the parsed model back from the task. Each
     * processNewUserCoupon call replaces it.
     */
    public CouponClosureTask mClosureTask;
    /**
     * Search word handed to the search page. setDefaultSearchWord keeps it only when both the
     * display text and the object are present, and clears it otherwise.
     */
    public StartUpModel.DefaultSearchWord mDefaultSearchWord;
    /**
     * Kept in a field so the success callback can fetch the parsed bean from the task that ran.
     * Each receiveDeliveryOrderMessage call replaces it.
     */
    public DeliveryOrderTask mDeliveryOrderTask;
    /**
     * Created in attachView only when the hosting fragment is a HomeFragment, so it may be null.
     * The delegating helpers below then return false, null or an empty string.
     */
    public HomeStartUpManager mStartUpManager;
    /**
     * Current filter choices for the shop list. resetFilter blanks promotion, taste, sort and
     * extended search. onNoDataFound uses noFilter() to pick its empty-result branch.
     */
    public ShopListParams mShopListParams = new ShopListParams();
    /**
     * Set false when a location request starts. Set true by whichever of the timeout, success or
     * failure handler claims the request, and each of them checks it before acting.
     */
    public boolean mLocationHasCallback = false;
    /**
     * Gates processRecallInfo so that recall data is applied once. refreshRecallInfo clears it
     * when a view is attached, and the location timeout sets it.
     */
    public boolean mAddressSetDone = false;

    public HomePresenter() {
        super();
    }

    /**
     * Handles three cases. Request code 1 with result 100001 carries poi extras that become the
     * new address. Request code 1 with result 100002 resets filters and starts a fresh location
     * request behind a loading dialog. Request code 1003 asks the start-up manager to install an
     * app update. Any other combination is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HomeViewInterface viewInterface = getViewInterface();
        if ((requestCode == 1) && (resultCode == 100001)) {
            if (data != null) {
                // Parsing and storing run inside one try block with an empty catch, so an
                // exception ends the handling with no message and no refresh.
                try {
                    double lat = NumberUtils.parseDouble(data.getStringExtra("poi_lat"));
                    double lng = NumberUtils.parseDouble(data.getStringExtra("poi_lng"));
                    String addressName = data.getStringExtra("poi_name");
                    // Clears the address id held by the order route before the session address is
                    // replaced.
                    refreshAddressId("");
                    UserSession.clearAddress();
                    // Latitude and longitude are always put. Address id, city id, city name and
                    // address name are put only when their extras are non-empty.
                    HashMap<String, Object> addressValues = new HashMap<String, Object>();
                    addressValues.put("location_lat", lat);
                    addressValues.put("location_lng", lng);
                    if (data.hasExtra("address_id") && !TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                        addressValues.put("location_address_id", data.getStringExtra("address_id"));
                    }
                    if (data.hasExtra("poi_city_id") && !TextUtils.isEmpty(data.getStringExtra("poi_city_id"))) {
                        addressValues.put("location_city_id", data.getStringExtra("poi_city_id"));
                    }
                    if (data.hasExtra("poi_city_name") && !TextUtils.isEmpty(data.getStringExtra("poi_city_name"))) {
                        addressValues.put("location_city_name", data.getStringExtra("poi_city_name"));
                    }
                    if (!TextUtils.isEmpty(addressName)) {
                        addressValues.put("location_address_name", addressName);
                    }
                    UserSession.setAddress(addressValues);
                    // A non-empty name is written to the title and setChangedTitleAddressParams is
                    // called. Without a name, setTitleAddressParams is called instead.
                    if (viewInterface != null) {
                        if (!TextUtils.isEmpty(addressName)) {
                            viewInterface.setTitleBarTitle(addressName);
                            viewInterface.setChangedTitleAddressParams();
                        } else {
                            viewInterface.setTitleAddressParams();
                        }
                    }
                    // Filters are cleared before the forced refresh, so the list for the new
                    // address loads with no filter applied.
                    resetFilter();
                    refreshDataSet(true);
                } catch (Exception e) {
                }
            }
        } else if ((requestCode == 1) && (resultCode == 100002)) {
            resetFilter();
            if (viewInterface != null) {
                viewInterface.showLoadingDialog();
            }
            requestLocation();
        } else if (requestCode == 1003) {
            this.mStartUpManager.appUpdateInstall();
        }
    }

    /**
     * Re-runs the start-up manager's foreground handling and resumes the home shake controller.
     * That controller is looked up by a string-resource key, the same key onPause and
     * setUserVisibleHint use.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mStartUpManager != null) {
            this.mStartUpManager.handleSkyfallingOnBack_Foreground();
        }
        ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home)).resume();
    }

    /**
     * Sends the pending home exposure statistics and stops the shake sensors while the page is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatExposeManager.getInstance().getHomeExposeModule().sendStatHome();
        ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home)).stopSensors();
    }

    /**
     * The start-up manager's foreground handling and gift dialog run on every visibility change,
     * shown or hidden. Only the shake controller depends on the flag: it resumes when visible and
     * stops its sensors otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.mStartUpManager != null) {
            this.mStartUpManager.handleSkyfallingOnBack_Foreground();
            this.mStartUpManager.showGiftDialog();
        }
        if (isVisibleToUser) {
            ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home)).resume();
            return;
        }
        ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home)).stopSensors();
    }

    /**
     * The floating view carries its ExplosionCare in its tag. Without a tag nothing happens. With
     * one, the start-up manager handles it and a trace and a click statistic are recorded.
     */
    public void dispatchShakeTeXiao(FloatingImageView floatingImageView) {
        if (floatingImageView != null && floatingImageView.getTag() != null) {
            StartUpModel.ExplosionCare explosionCare = (StartUpModel.ExplosionCare) floatingImageView.getTag();
            if (mStartUpManager != null) {
                mStartUpManager.dispatchShakeTeXiao(explosionCare);
            }
            // The trace code is the home page code plus the suffix -33-1, with the item's link url
            // attached.
            DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-33-1", explosionCare.getLinkUrl());
            StatReporter2.sendStatistic("homepg.supernatant", "click");
        }
    }

    /**
     * Login forces a new sky-falling request attempt through mTryRequestSkyFalling, then forces a
     * full refresh of the list.
     */
    public void onEventLogin() {
        if (mStartUpManager != null) {
            mStartUpManager.mTryRequestSkyFalling = true;
            mStartUpManager.handleSkyfallingOnBack_Foreground();
        }
        refreshDataSet(true);
    }

    /**
     * A relocation flag takes priority: it re-arms recall handling, restarts location through
     * refreshRecallInfo, then clears filters. Otherwise an intent with all three of poi_lat,
     * poi_lng and poi_name replaces the address. Intents with neither are ignored, and any
     * exception is swallowed.
     */
    public void onNewIntent(Intent intent) {
        try {
            if (intent.getBooleanExtra("KEY_NEED_RELOCATION", false)) {
                refreshRecallInfo();
                resetFilter();
            } else if (intent.hasExtra("poi_lat") && intent.hasExtra("poi_lng") && intent.hasExtra("poi_name")) {
                double lat = NumberUtils.parseDouble(intent.getStringExtra("poi_lat"));
                double lng = NumberUtils.parseDouble(intent.getStringExtra("poi_lng"));
                String addressName = intent.getStringExtra("poi_name");
                refreshAddressId("");
                UserSession.clearAddress();
                HashMap<String, Object> addressValues = new HashMap<String, Object>();
                addressValues.put("location_lat", lat);
                addressValues.put("location_lng", lng);
                if (intent.hasExtra("address_id") && !TextUtils.isEmpty(intent.getStringExtra("address_id"))) {
                    addressValues.put("location_address_id", intent.getStringExtra("address_id"));
                }
                if (intent.hasExtra("poi_city_id") && !TextUtils.isEmpty(intent.getStringExtra("poi_city_id"))) {
                    addressValues.put("location_city_id", intent.getStringExtra("poi_city_id"));
                }
                if (intent.hasExtra("poi_city_name") && !TextUtils.isEmpty(intent.getStringExtra("poi_city_name"))) {
                    addressValues.put("location_city_name", intent.getStringExtra("poi_city_name"));
                }
                HomeViewInterface viewInterface = getViewInterface();
                if (viewInterface != null) {
                    if (!TextUtils.isEmpty(addressName)) {
                        viewInterface.setTitleBarTitle(addressName);
                        viewInterface.setChangedTitleAddressParams();
                        // Unlike onActivityResult, the address name enters the map only inside the
                        // view branch, so it is stored only when a view is attached.
                        addressValues.put("location_address_name", addressName);
                    } else {
                        viewInterface.setTitleAddressParams();
                    }
                }
                UserSession.setAddress(addressValues);
                // Start-up data is refreshed for the new address before the filters are reset and
                // the list reloads.
                if (mStartUpManager != null) {
                    mStartUpManager.getStartUpOnRefresh();
                }
                resetFilter();
                refreshDataSet(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records which rows are visible for exposure statistics, using the home or the hot
     * ExposureInfo to match the current tab. Only the home tab also passes the shop-list test
     * value.
     */
    public void addEyeBallData(int visibleItemCount, int totalItemCount) {
        if (getHomeTabType() == HomeTabType.TYPE_HOME) {
            ViewExposureUtils.initVisibleInfo(homeViewModel, visibleItemCount, totalItemCount);
            StatExposeManager.getInstance().getHomeExposeModule()
                    .addStatHomeShop(getHomeItemModels(), homeViewModel, getShoplistTest());
        } else {
            ViewExposureUtils.initVisibleInfo(hotViewModel, visibleItemCount, totalItemCount);
            StatExposeManager.getInstance().getHomeExposeModule().addStatHomeHotShop(getHomeItemModels(), hotViewModel);
        }
    }

    /**
     * Visible-range state for exposure reporting on the home tab, filled by addEyeBallData before
     * each report.
     */
    public ExposureInfo homeViewModel = new ExposureInfo();

    /**
     * Visible-range state for exposure reporting on the hot tab, filled the same way.
     */
    public ExposureInfo hotViewModel = new ExposureInfo();

    /**
     * Returns the nearby-shop text only on the home tab with a loaded home model. Every other
     * case, including the hot tab, yields an empty string.
     */
    private String getDataTotalString() {
        switch (homeTabType) {
            case TYPE_HOME:
                if (dataSetController() != null && dataSetController().getHomeModelCollect() != null
                        && dataSetController().getHomeModelCollect().getHomeModel() != null) {
                    return dataSetController().getHomeModelCollect().getHomeModel().getnearbyShop();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Writes into the loaded home model, and does nothing when the controller, its collection or
     * the model is missing.
     */
    public void setDataNearbyShop(String nearbyShop) {
        if (dataSetController() != null && dataSetController().getHomeModelCollect() != null
                && dataSetController().getHomeModelCollect().getHomeModel() != null) {
            dataSetController().getHomeModelCollect().getHomeModel().setnearShop(nearbyShop);
        }
    }

    /**
     * Zero until onBecameBackground first runs. Before that, the elapsed-time checks in
     * onBecameForeground and addSplashExposure see the whole epoch time in milliseconds, which
     * exceeds any ordinary interval.
     */
    public long mLastBackgroundTime = 0L;

    /**
     * The view part runs only when a view is attached, but the parameters are always cleared.
     */
    public void resetFilter() {
        mShopListParams.setPromotion("");
        mShopListParams.setTaste("");
        mShopListParams.setSortby("");
        mShopListParams.setExtend_search("");
        if (getViewInterface() != null) {
            getViewInterface().resetFilterView();
        }
    }

    /**
     * Runs when the app returns to the foreground and on REFRESH_STARTUP events. It requests
     * start-up data, may show the splash, starts a new statistics session and resumes
     * marketing-float polling.
     */
    public void onBecameForeground() {
        if (mStartUpManager != null) {
            mStartUpManager.mTryRequestSkyFalling = true;
            mStartUpManager.getStartUpOnForeground();
        }
        addSplashExposure();
        StatReporter2.initSession();
        // Polling restarts from scratch only after a long enough stay in the background
        HomeMarketingFloatManager.getInstance().resumeRealTimePolling(
                System.currentTimeMillis() - mLastBackgroundTime >= AppSettings.getPollingResetInterval(getContext()));
    }

    /**
     * Shows the splash page when the background stay exceeded the configured interval, which is
     * compared with a difference in milliseconds. For example, with an interval of 1,800,000 ms,
     * returning after 2,400,000 ms shows the splash and returning after 600,000 ms does not.
     */
    private long addSplashExposure() {
        long now = System.currentTimeMillis();
        if (now - mLastBackgroundTime > AppSettings.getSplashInterval(getContext())) {
            SplashActivity.toSplash(getContext());
        }
        return now;
    }

    /**
     * The batched traces are flushed half a second later on a Handler created with no looper
     * argument, so this must run on a thread that has a Looper. The background timestamp is
     * recorded at once for the foreground checks.
     */
    public void onBecameBackground() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DATraceBatch.getInstance().flush();
            }
        }, 500L);
        mLastBackgroundTime = System.currentTimeMillis();
        StatReporter2.reportSessionTime();
        HomeMarketingFloatManager.getInstance().pauseRealTimePolling();
    }

    /**
     * With no filter set, this applies any recall address, then shows the no-shop view if the list
     * is empty or ends loading with a no-more-data tip. With a filter set, it makes sure the list
     * has at least one item and decides the footer from the type of the last item.
     */
    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        HomeViewInterface viewInterface = getViewInterface();
        if (mShopListParams.noFilter()) {
            HomeModel homeModel = getHomeModel();
            if (homeModel != null) {
                processRecallInfo(homeModel.getRecallInfo());
            }
            // An empty list here means nothing loaded at all, so the no-shop view replaces any
            // footer.
            if (dataSetController().getHomeItemModels().size() == 0) {
                if (viewInterface != null) {
                    viewInterface.showNoShop();
                }
            } else {
                super.onLoadDataDone();
                showLoadingMore(true);
                if (viewInterface != null) {
                    viewInterface.showNoMoreData(R.string.no_more_shop_tips);
                }
            }
        } else {
            if (viewInterface != null) {
                viewInterface.removeListEmptyView();
            }
            super.onLoadDataDone();
            if (dataSetController().getHomeItemModels().size() == 0) {
                // A type-2 item placed into an empty filtered list. The check below then finds it
                // last and removes the loading-more footer.
                HomeItemModel homeItemModel = new HomeItemModel(2);
                dataSetController().getHomeItemModels().add(homeItemModel);
            }
            // If the list ends with a type-2 item, the footer is removed and loading-more is
            // hidden. Any other last item keeps the footer and shows the no-more-data tip.
            if (dataSetController().getHomeItemModels()
                    .get(dataSetController().getHomeItemModels().size() - 1).getType() == 2) {
                if (viewInterface != null) {
                    viewInterface.removeLoadingMoreFooterView();
                }
                showLoadingMore(false);
            } else {
                if (viewInterface != null) {
                    viewInterface.addLoadingMoreFooterView();
                }
                showLoadingMore(true);
                if (viewInterface != null) {
                    viewInterface.showNoMoreData(R.string.no_more_shop_tips);
                }
            }
            if (viewInterface != null) {
                viewInterface.notifyDataSetChanged();
            }
        }
        // The first-launch flag is cleared and the nearby-shop text is refreshed in both branches.
        if (viewInterface != null) {
            viewInterface.setFirstTimeLaunch(false);
        }
        if (viewInterface != null) {
            viewInterface.setNearShopMsg(getDataTotalString());
        }
    }

    /**
     * Shows or dismisses the loading dialog according to the flag, then asks the controller for
     * the first page. Nothing happens without a controller.
     */
    @Override
    public void refreshFirstPage(boolean isShowLoadDialog) {
        if (dataSetController() != null) {
            HomeViewInterface viewInterface = getViewInterface();
            if (viewInterface != null) {
                if (isShowLoadDialog) {
                    viewInterface.showLoadingDialog();
                } else {
                    viewInterface.dismissLoadingDialog();
                }
            }
            dataSetController().refreshFirstPage();
        }
    }

    /**
     * Applies a suggested address once, only when recall data is present and mAddressSetDone is
     * false. The address id is kept only when it parses to a positive integer: "123" is stored,
     * while "" or "0" is dropped. If the fragment is in the foreground and the splash has not yet
     * dispatched to home, splash dispatch starts and its bean is reset.
     */
    private void processRecallInfo(RecallInfo recall) {
        if (recall != null && !mAddressSetDone) {
            // Set before any other work, so later refreshes skip recall until refreshRecallInfo
            // clears the flag.
            mAddressSetDone = true;
            String address = recall.getAddress();
            String addressId = recall.getAddress_id();
            String lat = recall.getLat();
            String lng = recall.getLng();
            String cityId = recall.getCity_id();
            String cityName = recall.getCity_name();
            refreshAddressId("");
            UserSession.clearAddress();
            HashMap<String, Object> addressValues = new HashMap<String, Object>();
            // Coordinates arrive as strings and are parsed. Unlike the intent paths, name and city
            // fields are put even when they are empty.
            addressValues.put("location_lat", NumberUtils.parseDouble(lat));
            addressValues.put("location_lng", NumberUtils.parseDouble(lng));
            addressValues.put("location_address_name", address);
            addressValues.put("location_city_id", cityId);
            addressValues.put("location_city_name", cityName);
            if (!TextUtils.isEmpty(addressId) && NumberUtils.parseInt(addressId) > 0) {
                addressValues.put("location_address_id", addressId);
            }
            UserSession.setAddress(addressValues);
            HomeViewInterface viewInterface = getViewInterface();
            if (viewInterface != null) {
                viewInterface.setTitleBarTitle(address);
            }
            if (getFragment() instanceof me.ele.star.waimaihostutils.base.BaseFragment && ((me.ele.star.waimaihostutils.base.BaseFragment) getFragment()).forground && !SplashActivity.isDispatchToHome()) {
                SplashActivity.startDispatch(getActivity());
                SplashActivity.getDispatchBean().reset();
            }
        }
    }

    /**
     * Marks first launch and re-arms recall handling only when a view is attached, but always
     * starts location.
     */
    public void refreshRecallInfo() {
        if (getViewInterface() != null) {
            getViewInterface().setFirstTimeLaunch(true);
            mAddressSetDone = false;
        }
        requestLocation();
    }

    /**
     * Starts a location request and a six-second timer. If neither callback has claimed the
     * request by then and the view is attached, the timer claims it: it stops location, ends the
     * first-launch state, dismisses the dialog, refreshes start-up data and records a no-callback
     * statistic.
     */
    public void requestLocation() {
        mLocationHasCallback = false;
        // Falls back to the change-address page when no location callback arrives in time
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLocationHasCallback && HomePresenter.this.isViewAttached()) {
                    mLocationHasCallback = true;
                    // Also marks the address as set, so processRecallInfo ignores any recall data
                    // that arrives afterwards.
                    mAddressSetDone = true;
                    UserSession.stopLocation();
                    HomePresenter.this.getViewInterface().setFirstTimeLaunch(false);
                    HomePresenter.this.getViewInterface().dismissLoadingDialog();
                    if (mStartUpManager != null) {
                        mStartUpManager.getStartUpOnRefresh();
                    }
                    ChangeFragment.toChange(HomePresenter.this.getActivity(), false, true);
                    Utils.sendStat(HomePresenter.this.getActivity(), "req_location", "no_callback");
                }
            }
        }, 6000L);
        // The timer is posted before location starts. So even a callback that fires at once finds
        // the flag false, claims the request, and makes the timer skip.
        UserSession.startLocation(mLocationCallback);
    }

    /**
     * Shared callback for every location request. Success and failure act only when neither the
     * timeout nor the other callback has already claimed the current request.
     */
    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onSuccess(double lat, double lng) {
            // Success sets the flag even without a view, but refreshes start-up data and the list
            // only when a view is attached.
            if (!mLocationHasCallback) {
                mLocationHasCallback = true;
                HomeViewInterface viewInterface = HomePresenter.this.getViewInterface();
                if (viewInterface != null) {
                    viewInterface.dismissLoadingDialog();
                    if (mStartUpManager != null) {
                        mStartUpManager.getStartUpOnRefresh();
                    }
                    HomePresenter.this.refreshDataSet(true);
                    Utils.sendStat(HomePresenter.this.getActivity(), "req_location", "success");
                }
            }
        }

        @Override
        public void onFail(int failType) {
            // Failure claims the request only when a view is attached. Without a view, the flag
            // stays false, and the timeout also does nothing unless a view is attached by then.
            if (!mLocationHasCallback) {
                HomeViewInterface viewInterface = HomePresenter.this.getViewInterface();
                try {
                    if (viewInterface != null) {
                        mLocationHasCallback = true;
                        viewInterface.dismissLoadingDialog();
                        viewInterface.locationError();
                    }
                    String imei = DeviceInfo.getDeviceId(HomePresenter.this.getActivity());
                    String imeiValue = TextUtils.isEmpty(imei) ? "" : imei;
                    JSONObject failInfo = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("imei", imeiValue);
                    common.put("fail_time", System.currentTimeMillis());
                    common.put("fail_type", failType);
                    common.put("os", CommonUtils.getOsVersion());
                    common.put("model", CommonUtils.getDeviceModel((Context) HomePresenter.this.getActivity()));
                    failInfo.put("common", common);
                    // The fail statistic is sent after the device details have been collected,
                    // whether or not a view was attached.
                    Utils.sendStat(HomePresenter.this.getActivity(), "req_location", "fail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Plan 1 gets a one-pixel divider and every other plan gets none, then the plan goes to the
     * view. An attached view is required, because getViewInterface is used without a null check.
     */
    public void setPlan(int plan) {
        switch (plan) {
            case 1:
                getViewInterface().setShopListDividerHeight(1);
                break;
            default:
                getViewInterface().setShopListDividerHeight(0);
                break;
        }
        getViewInterface().setPlanAOrB(plan);
    }

    /**
     * Fetches the default search word asynchronously. A response without a word clears both the
     * view's word and the stored one, and a failure leaves the current word as it is.
     */
    public void requestDefaultSearchWord() {
        DefaultSearchWordTask task = new DefaultSearchWordTask(getActivity());
        RequestDispatcherImpl.getInstance().newRequest(task).enqueue(new ResponseCallback2<DefaultSearchWordModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(DefaultSearchWordModel model) {
                // The presence test is on getWord but the text shown is getShow_text. A word with
                // empty show text therefore reaches setDefaultSearchWord and is cleared there.
                if (model.getDefault_searchword() != null && model.getDefault_searchword().getWord() != null) {
                    HomePresenter.this.setDefaultSearchWord(model.getDefault_searchword().getShow_text(),
                            model.getDefault_searchword());
                } else {
                    HomePresenter.this.setDefaultSearchWord(null, null);
                    HomePresenter.this.mDefaultSearchWord = null;
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Always forwards to the view, nulls included, so a view must be attached. The stored word is
     * kept only when the text is non-empty and the object is present.
     */
    public void setDefaultSearchWord(String defaultSearchWordTxt, StartUpModel.DefaultSearchWord defaultSearchWord) {
        getViewInterface().setSearchWord(defaultSearchWordTxt, defaultSearchWord);
        if (!CommonUtils.isStringEmpty(defaultSearchWordTxt) && defaultSearchWord != null) {
            this.mDefaultSearchWord = defaultSearchWord;
        } else {
            this.mDefaultSearchWord = null;
        }
    }

    public ShopListParams getShopListParams() {
        return mShopListParams;
    }

    /**
     * Needs a loaded home model. With a filter and an attached view, it publishes express support
     * to the static fields read by search and passes the filter to the view, swallowing view
     * exceptions. Otherwise it resets the filters.
     */
    public void setFilterViewData() {
        ShopListModel.ShopFilter shopFilter = getHomeModel().getShopFilter();
        if (shopFilter != null && isViewAttached()) {
            getResources().getString(R.string.bd_exp);
            if (getHomeModel().hasBdExpress()) {
                String bdExpressTxt = getHomeModel().getBdExpressTxt();
                isSearchBdExpSupport = true;
                mSearchBdExpressTxt = bdExpressTxt;
                mSearchBdExpressType = getHomeModel().getBdExpressType();
            } else {
                isSearchBdExpSupport = false;
                mSearchBdExpressTxt = "";
                mSearchBdExpressType = "";
            }
            try {
                getViewInterface().setFilterViewData(shopFilter);
            } catch (Exception e) {
            }
        } else {
            resetFilter();
        }
    }

    /**
     * Records the click, then picks how to open search. On API 21 or later with ANIM_OPEN on, type
     * 0 uses the circle animation (last argument 2) if that switch is on, another type uses the
     * shared-element animation (1) if that switch is on, and everything else opens plainly (0).
     * The default word is requested again one second later.
     */
    public void processSearchClick(View view, int animationType) {
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-12-1", "", "");
        StatReporter2.sendStatistic("homeVC.searchpg.btn", "click");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CircularAnimUtil.ANIM_OPEN) {
            if (CircularAnimUtil.SEARCH_ACTIVITY_CIRCLE_ANIM_OPEN && animationType == CIRCLE_ANIMATION_TYPE) {
                MVPSearchFragment.toSearchWithCircleAnimation(getActivity(), "homePage", view, mDefaultSearchWord, 2);
            } else if (CircularAnimUtil.SEARCH_ACTIVITY_SHARED_ELEMENT_ANIM_OPEN && animationType != CIRCLE_ANIMATION_TYPE) {
                MVPSearchFragment.toSearchWithAnimation(getActivity(), "homePage", view, mDefaultSearchWord, 1);
            } else {
                MVPSearchFragment.toSearchFromHome(getActivity(), "homePage", true, mDefaultSearchWord, 0);
            }
        } else {
            MVPSearchFragment.toSearchFromHome(getActivity(), "homePage", true, mDefaultSearchWord, 0);
        }
        getHandler().postDelayed(() -> requestDefaultSearchWord(), 1000L);
    }

    /**
     * This and the three start-up delegates that follow return a neutral value (false, null or an
     * empty url) when there is no start-up manager.
     */
    public boolean needShowOpenShop() {
        boolean needShow = false;
        if (mStartUpManager != null) {
            needShow = mStartUpManager.needShowOpenShop();
        }
        return needShow;
    }

    public boolean needApplyAgent() {
        boolean needApply = false;
        if (mStartUpManager != null) {
            needApply = mStartUpManager.needApplyAgent();
        }
        return needApply;
    }

    public StartUpModel.ApplyAgent getApplyAgent() {
        return mStartUpManager != null ? mStartUpManager.getApplyAgent() : null;
    }

    public String getOpenShopUrl() {
        return mStartUpManager != null ? mStartUpManager.getOpenShopUrl() : "";
    }

    /**
     * Does nothing when there is no start-up manager.
     */
    public void requestShakeGift() {
        if (mStartUpManager != null) {
            mStartUpManager.requestShakeGift();
        }
    }

    /**
     * Three outcomes. Full poi extras with an attached view replace the address and refresh.
     * Otherwise, a stored location with both coordinates above zero just refreshes. Otherwise, for
     * example latitude 0.0 before any fix, a loading dialog is shown and location is requested,
     * which expects an attached view.
     */
    public void processAddressParams(Intent data) {
        HomeViewInterface viewInterface = getViewInterface();
        if ((data.hasExtra("poi_lat")) &&
                (data.hasExtra("poi_lng")) &&
                (data.hasExtra("poi_name")) &&
                (isViewAttached())) {
            double lat = NumberUtils.parseDouble(data.getStringExtra("poi_lat"));
            double lng = NumberUtils.parseDouble(data.getStringExtra("poi_lng"));
            String addressName = data.getStringExtra("poi_name");
            refreshAddressId("");
            UserSession.clearAddress();
            HashMap<String, Object> addressValues = new HashMap<String, Object>();
            addressValues.put("location_lat", lat);
            addressValues.put("location_lng", lng);
            if ((data.hasExtra("address_id")) && (!TextUtils.isEmpty(data.getStringExtra("address_id")))) {
                addressValues.put("location_address_id", data.getStringExtra("address_id"));
            }
            if ((data.hasExtra("poi_city_id")) && (!TextUtils.isEmpty(data.getStringExtra("poi_city_id")))) {
                addressValues.put("location_city_id", data.getStringExtra("poi_city_id"));
            }
            if ((data.hasExtra("poi_city_name")) && (!TextUtils.isEmpty(data.getStringExtra("poi_city_name")))) {
                addressValues.put("location_city_name", data.getStringExtra("poi_city_name"));
            }
            if (!TextUtils.isEmpty(addressName)) {
                addressValues.put("location_address_name", addressName);
                viewInterface.setTitleBarTitle(addressName);
                viewInterface.setChangedTitleAddressParams();
            } else {
                viewInterface.setTitleAddressParams();
            }
            // Unlike onActivityResult and onNewIntent, filters are not reset on this path.
            UserSession.setAddress(addressValues);
            if (this.mStartUpManager != null) {
                this.mStartUpManager.getStartUpOnRefresh();
            }
            refreshDataSet(true);
        } else if (
                (UserSession.getLocationLat() > 0.0D) && (UserSession.getLocationLng() > 0.0D)) {
            if (this.mStartUpManager != null) {
                this.mStartUpManager.getStartUpOnRefresh();
            }
            refreshDataSet(true);
        } else {
            viewInterface.showLoadingDialog();
            requestLocation();
        }
    }

    /**
     * Post-refresh work for the home model, which needs an attached view and a loaded model. It
     * stores the model's aoi id in the session address, applies recall data, and fills the header,
     * speed-food and login views. It then finishes the list in one of three ways: after a filter
     * click, when empty, or normally.
     */
    public void processRefreshComplete() {
        HomeModel homeModel = getHomeModel();
        HomeViewInterface viewInterface = getViewInterface();
        if ((!isViewAttached()) || (homeModel == null)) {
            return;
        }
        viewInterface.setFirstTimeLaunch(false);
        requestRedDot();
        processRecallInfo(homeModel.getRecallInfo());
        HashMap<String, Object> aoiValues = new HashMap<String, Object>();
        aoiValues.put("location_aoi_id", homeModel.getAoiId());
        SpmTracker.initDefaultParams();
        UserSession.setAddress(aoiValues);
        int dataSize = getDataSize();
        viewInterface.setListHeaderView(homeModel);
        viewInterface.initSpeedFood(homeModel);
        viewInterface.visibleGotologin(homeModel);
        viewInterface.hideErrorView();
        viewInterface.getListView().onRefreshComplete();
        // When every row is already loaded, the last-item listener is removed, so reaching the end
        // no longer triggers it.
        if (dataSize == getDataTotalSize()) {
            viewInterface.getListView().setOnLastItemVisibleListener(null);
        }
        // Filter-click refresh: three or fewer rows get a type-2 end item and no footer, while
        // more rows keep the footer with the no-more tip. The redraw is posted at 150 ms and the
        // dialog dismissal at 180 ms, so the list updates before the dialog closes.
        if (viewInterface.getRefreshByFilterClick()) {
            if (dataSize <= 3) {
                HomeItemModel endItemModel = new HomeItemModel(2);
                dataSetController().getHomeItemModels().add(endItemModel);
                viewInterface.removeLoadingMoreFooterView();
                showLoadingMore(false);
            } else {
                viewInterface.addLoadingMoreFooterView();
                showLoadingMore(true);
                viewInterface.showNoMoreData(R.string.no_more_shop_tips);
            }
            this.mHandler.postDelayed(() -> {
                if (isViewAttached()) {
                    viewInterface.notifyDataSetChanged();
                }
            }, 150L);
            this.mHandler.postDelayed(() -> {
                if (isViewAttached()) {
                    viewInterface.dismissLoadingDialog();
                }
            }, 180L);
        } else if (dataSize == 0) {
            viewInterface.setEmptyView();
            viewInterface.notifyDataSetChanged();
        } else {
            // For example, three rows become four with the end item and the footer removed, while
            // ten rows keep the footer instead.
            if (dataSize <= 3) {
                HomeItemModel endItemModel = new HomeItemModel(2);
                dataSetController().getHomeItemModels().add(endItemModel);
                viewInterface.removeLoadingMoreFooterView();
            } else {
                viewInterface.addLoadingMoreFooterView();
            }
            // The tip shows when every row is loaded and the last item is type 2. For example,
            // with a total of 2 and two rows, the end item added above makes both tests pass.
            if ((dataSize == getDataTotalSize()) && (dataSetController().getHomeItemModels().get(dataSetController().getHomeItemModels().size() - 1).getType() == 2)) {
                showLoadingMore(true);
                viewInterface.showNoMoreData(R.string.no_more_shop_tips);
            }
            viewInterface.notifyDataSetChanged();
            // A normal refresh scrolls the list back to its first row.
            viewInterface.getListView().getRefreshableView().setSelection(0);
        }
        viewInterface.setRefreshByFilterClick(false);
        // A fresh default search word is requested after every refresh that gets this far.
        requestDefaultSearchWord();
        viewInterface.setNearShopMsg(homeModel.getnearbyShop());
        viewInterface.resetFilterTabView(false);
        // The weather float appears only when the model has one with non-empty description text.
        if ((homeModel.getWeatherFloat() != null) && (!TextUtils.isEmpty(homeModel.getWeatherFloat().getFloat_desc()))) {
            viewInterface.showWeatherFloat(homeModel.getWeatherFloat());
        }
    }

    /**
     * Re-arms paging and hides loading-more. With a view attached, it applies the same end-item or
     * footer rule as a filter-click refresh and posts the redraw and dialog dismissal at 150 ms
     * and 180 ms.
     */
    public void firstPageRefreshComplete() {
        if (isViewAttached()) {
            PullToRefreshAdapterViewBase listView = getViewInterface().getListView();
            if (listView != null) {
                listView.setOnLastItemVisibleListener(this.mLastItemVisibleListener);
            }
        }
        showLoadingMore(false);
        HomeViewInterface viewInterface = getViewInterface();
        if (isViewAttached()) {
            int dataSize = getDataSize();
            viewInterface.hideErrorView();
            if (dataSize == getDataTotalSize()) {
                viewInterface.getListView().setOnLastItemVisibleListener(null);
            }
            if (dataSize <= 3) {
                HomeItemModel endItemModel = new HomeItemModel(2);
                dataSetController().getHomeItemModels().add(endItemModel);
                viewInterface.removeLoadingMoreFooterView();
                showLoadingMore(false);
            } else {
                viewInterface.addLoadingMoreFooterView();
                showLoadingMore(true);
                viewInterface.showNoMoreData(R.string.no_more_shop_tips);
            }
            this.mHandler.postDelayed(() -> {
                if (isViewAttached()) {
                    viewInterface.notifyDataSetChanged();
                }
            }, 150L);
            this.mHandler.postDelayed(() -> {
                if (isViewAttached()) {
                    viewInterface.dismissLoadingDialog();
                }
            }, 180L);
            viewInterface.setRefreshByFilterClick(false);
            if (viewInterface != null) {
                viewInterface.setNearShopMsg(getDataTotalString());
            }
        }
    }

    public void requestRedDot() {
        RedDotManager.getInstance().requestShowRedDot(getActivity());
    }

    /**
     * On the home tab only, rebuilds the type-3 rank rows. Old ones are removed, and dataSize is
     * read before that removal. Each rank with a url is inserted at its position plus its loop
     * index, the index making up for rows inserted earlier. For example, positions 4 and 8 in
     * twenty rows land at indices 4 and 9.
     */
    private void processShopRank() {
        if (this.homeTabType != HomeTabType.TYPE_HOME) {
            return;
        }
        try {
            int dataSize = getDataSize();
            Iterator<HomeItemModel> iterator = getHomeItemModels().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getType() == 3) {
                    iterator.remove();
                }
            }
            String addressName = UserSession.getAddressName();
            List<HomeHotModel.RankPosition> rankPositions = getHomeModel().getRankPosition();
            if ((rankPositions != null) && (rankPositions.size() != 0)) {
                for (int j = 0; j < rankPositions.size(); j++) {
                    HomeHotModel.RankPosition source = rankPositions.get(j);
                    int position = source.getRankPosition();
                    if ((!CommonUtils.isStringEmpty(source.getRankUrl())) && (dataSize > 0) && (position >= j) && (dataSize >= position + j)) {
                        HomeItemModel rankItemModel = new HomeItemModel(3);
                        getHomeItemModels().add(position + j, rankItemModel);
                        HomeHotModel.RankPosition rank = new HomeHotModel.RankPosition();
                        rank.setRankUrl(source.getRankUrl());
                        rank.setRankPic(source.getRankPic());
                        rank.setRankPosition(source.getRankPosition());
                        rank.setRankWord1(source.getRankWord1());
                        rank.setRankWord2(source.getRankWord2());
                        rank.setRankWord3(source.getRankWord3());
                        if ((source.getFollow_order() != null) && (source.getFollow_order().size() > 0)) {
                            rank.setFollowOrder(source.getFollow_order());
                            // With follow-order data, names under five characters get a literal
                            // suffix, and longer or null names become a fixed literal. addressName
                            // itself is overwritten, so later rank rows in this loop start from
                            // the changed value.
                            if ((addressName != null) && (addressName.length() < 5)) {
                                addressName = addressName + "附近";
                            } else {
                                addressName = "您附近的";
                            }
                            rank.setRankWord1(addressName + "实时订单");
                        } else {
                            // Without follow-order data, names of five or more characters become a
                            // short literal. So do names whose length plus the first word's length
                            // exceeds nine: a 4-character name with a 6-character word gives 10
                            // and is replaced.
                            if ((addressName != null) && (addressName.length() >= 5)) {
                                addressName = "附近";
                            }
                            if ((!CommonUtils.isStringEmpty(rank.getRankWord1())) && (!CommonUtils.isStringEmpty(addressName)) && (rank.getRankWord1().length() + addressName.length() > 9)) {
                                addressName = "附近";
                            }
                            rank.setRankWord1(CommonUtils.isStringEmpty(rank.getRankWord1()) ? "" : addressName + rank.getRankWord1());
                        }
                        // addUrlParams yields null when the list has fewer rows than the rank
                        // position.
                        rank.setRankUrl(addUrlParams(rank.getRankUrl(), position));
                        rankItemModel.addExt("home_rank_ext", rank);
                    }
                }
                getViewInterface().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the home tab only, rebuilds the type-4 coupon rows. Each coupon goes in at its location
     * plus its index in the list. For example, with ten rows and locations 2 and 5, the first goes
     * to index 2 and the second to index 6, which is its intended slot once the earlier insert has
     * shifted the rows down. A coupon is skipped when its location is below its index or the sum
     * passes dataSize.
     */
    private void processAmountList() {
        if (this.homeTabType != HomeTabType.TYPE_HOME) {
            return;
        }
        try {
            int dataSize = getDataSize();
            Iterator<HomeItemModel> iterator = getHomeItemModels().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getType() == 4) {
                    iterator.remove();
                }
            }
            ArrayList<HomeModel.Result.CouponItem> coupon_list = getHomeModel().getCoupon_list();
            if ((coupon_list != null) && (coupon_list.size() != 0)) {
                for (int j = 0; j < coupon_list.size(); j++) {
                    HomeModel.Result.CouponItem couponItem = coupon_list.get(j);
                    int location = couponItem.getCoupon_location();
                    if ((dataSize > 0) && (location >= j) && (dataSize >= location + j)) {
                        HomeItemModel couponItemModel = new HomeItemModel(4);
                        getHomeItemModels().add(location + j, couponItemModel);
                        // The position is the 1-based index in coupon_list even when earlier
                        // coupons were skipped, so a third coupon is numbered 3 after the second
                        // is skipped.
                        couponItem.setCoupon_position(j + 1);
                        couponItemModel.addExt("home_amount_ext", couponItem);
                    }
                }
                getViewInterface().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the shop ids of the first rankPosition rows into a JSON array, skipping rows with
     * no shop item, and appends it as a pageData parameter after an ampersand. For example,
     * position 2 with shops a and b gives the url plus &pageData={"shopIds":[a,b]}.
     */
    private String addUrlParams(String url, int rankPosition) {
        List<HomeItemModel> homeItemModels = getHomeItemModels();
        if (homeItemModels.size() < rankPosition) {
            return null;
        }
        JSONArray shopIds = new JSONArray();
        for (int i = 0; i < rankPosition; i++) {
            ShopItemModel shop = homeItemModels.get(i).getShopItemModel();
            if (shop != null) {
                shopIds.put(shop.getShopId());
            }
        }
        JSONObject pageData = new JSONObject();
        try {
            pageData.put("shopIds", shopIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url + "&pageData=" + pageData.toString();
    }

    /**
     * Fetches the current delivery order. The view gets the order only when the result has a
     * non-empty order id, and gets null on an exception, a missing bean or result, or an empty id.
     */
    public void receiveDeliveryOrderMessage() {
        if (!isViewAttached()) {
            return;
        }
        this.mDeliveryOrderTask = new DeliveryOrderTask(new HttpCallBack() {
            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                if (isViewAttached()) {
                    getViewInterface().updateOrderStatus(null);
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                DeliveryOrderModel deliveryOrderModel;
                DeliveryOrderBean model = mDeliveryOrderTask.getModel();
                if (model == null || (deliveryOrderModel = model.getResult()) == null) {
                    if (isViewAttached()) {
                        getViewInterface().updateOrderStatus(null);
                    }
                    return;
                }
                if (isViewAttached()) {
                    if (!StringUtils.isNullOrEmpty(deliveryOrderModel.getOrderId())) {
                        getViewInterface().updateOrderStatus(deliveryOrderModel);
                    } else {
                        getViewInterface().updateOrderStatus(null);
                    }
                }
            }
        }, getContext());
        this.mDeliveryOrderTask.execute();
    }

    /**
     * A network type of 0 shows a toast before any request is made. On success, an error number
     * other than "0" that comes with a message shows that message. Otherwise a non-empty result
     * url is routed to, and a missing result does nothing.
     */
    private void processNewUserCoupon(String url) {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            return;
        }
        this.mClosureTask = new CouponClosureTask(new HttpCallBack() {
            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                new CustomToast(HomePresenter.this.getActivity(), "当前网络异常，请稍后重试").show();
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (getViewInterface() == null) {
                    return;
                }
                CouponClosureModel couponClosureModel = mClosureTask.getModel();
                if ((!couponClosureModel.getErrorNo().equals("0")) && (!TextUtils.isEmpty(couponClosureModel.getErrorMsg()))) {
                    new CustomToast(HomePresenter.this.getActivity(), couponClosureModel.getErrorMsg()).show();
                } else {
                    if ((couponClosureModel.getResult() == null) || (TextUtils.isEmpty(couponClosureModel.getResult().getUrl()))) {
                        return;
                    }
                    UrlRouter.route(couponClosureModel.getResult().getUrl(), HomePresenter.this.getActivity());
                }
            }
        }, getActivity(), url);
        this.mClosureTask.execute();
    }

    /**
     * EventBus delivers MessageEvents here between attachView and detachView. Each type triggers
     * one action and other types are ignored. Several branches cast the payload straight to the
     * type they expect and use getViewInterface without a null check.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
            if (isViewAttached()) {
                getViewInterface().notifyDataSetChanged();
            }
        } else if (event.getType() == MessageEvent.Type.HOMEFRAGMENT_REFRESH) {
            if ((event.getPayload() != null) && ((event.getPayload() instanceof Intent))) {
                onNewIntent((Intent) event.getPayload());
            }
        } else if (event.getType() == MessageEvent.Type.LOGIN) {
            onEventLogin();
        } else if (event.getType() == MessageEvent.Type.CLOSE_HOME) {
            UserSession.stopLocation();
            if (isViewAttached()) {
                getActivity().finish();
            }
        } else if (event.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
            if (isViewAttached()) {
                getViewInterface().setTitleAddressParams();
                resetFilter();
                refreshDataSet(true);
            }
        } else if (event.getType() == MessageEvent.Type.DELIVERY_ORDER) {
            Logger.debug(TAG, "received message: DELIVERY_ORDER");
            receiveDeliveryOrderMessage();
        } else if (event.getType() == MessageEvent.Type.PAY_SUCCESS_H5) {
            // Only payments whose key equals the PAY_ORIGIN_DASHANG value trigger the
            // delivery-order lookup.
            if (TextUtils.equals(event.key, "8")) {
                Logger.debug(TAG, "received message: DELIVERY_ORDER");
                receiveDeliveryOrderMessage();
            }
        } else if (event.getType() == MessageEvent.Type.HOMEDATA_REFRESH) {
            resetFilter();
            refreshDataSet(true);
        } else if (event.getType() == MessageEvent.Type.GUESS_DATA_SHOW) {
            ShopListGuessModel guessModel = (ShopListGuessModel) event.getPayload();
            getViewInterface().showGuessLayout(guessModel);
        } else if (event.getType() == MessageEvent.Type.REFRESH_STARTUP) {
            onBecameForeground();
        } else if (event.getType() == MessageEvent.Type.HOME_USER_GUIDE) {
            // The guide check waits half a second, then re-checks the view and the model before
            // showing anything.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeModel homeModel = getHomeModel();
                    HomeViewInterface viewInterface = getViewInterface();
                    if ((!isViewAttached()) || (homeModel == null)) {
                        return;
                    }
                    if ((homeModel.getEightEntry() != null) && (homeModel.getEightEntry().size() > 0) && (viewInterface != null)) {
                        viewInterface.showSlideHomeNaviViewGuide();
                    }
                    RecallInfo recallInfo = homeModel.getRecallInfo();
                    if (recallInfo != null) {
                        String addressId = recallInfo.getAddress_id();
                        // The address-change guide appears when the recall address id is empty or
                        // not positive, the same test processRecallInfo uses to drop the id.
                        if (((TextUtils.isEmpty(addressId)) || (NumberUtils.parseInt(addressId) <= 0)) && (viewInterface != null)) {
                            viewInterface.showChangeAddressGuide();
                        }
                    }
                }
            }, 500L);
        } else if (event.getType() == MessageEvent.Type.HOME_NEWUSER_COUPON) {
            processNewUserCoupon((String) event.getPayload());
        } else if (event.getType() == MessageEvent.Type.SHOP_ITEM_HORIZONTAL_SCROLL) {
            if (event.getPayload() != null) {
                String str = (String) event.getPayload();
                // A payload of "left" calls checkHot and "right" calls checkCollection. Any other
                // string is ignored.
                if (str.equals("left")) {
                    getViewInterface().checkHot();
                } else if (str.equals("right")) {
                    getViewInterface().checkCollection();
                }
            }
        } else if (event.getType() == MessageEvent.Type.GLOBAL_REDDOT) {
            if (getViewInterface() != null) {
                getViewInterface().handleShopCarRedDot();
            }
        } else if (event.getType() == MessageEvent.Type.HOME_REQUEST_DEFAULT_WORD) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDefaultSearchWord();
                }
            }, 1000L);
        } else if (event.getType() == MessageEvent.Type.DISLIKE_BUTTON_CLICK) {
            if ((event.getPayload() instanceof ShopItemView)) {
                ShopItemView builderView = (ShopItemView) event.getPayload();
                getViewInterface().deleteItemView(builderView);
            } else if ((event.getPayload() instanceof ShopItemViewA)) {
                ShopItemViewA builderView = (ShopItemViewA) event.getPayload();
                getViewInterface().deleteItemView(builderView);
            }
        } else if (event.getType() == MessageEvent.Type.LONG_PRESS_RESPONSE_LAYOUT_SHOW) {
            boolean isVisible = (Boolean) event.getPayload();
            getViewInterface().isLongPressResponseLayoutShow(isVisible);
        } else if (event.getType() == MessageEvent.Type.MARKETING_FLOAT_SHOW) {
            HomeMarketingModel model = (HomeMarketingModel) event.getPayload();
            getViewInterface().showMarketingFloat(model);
        }
    }

    /**
     * Does nothing when ht is already the current tab. Otherwise the target comes from the current
     * tab rather than from ht: leaving hot goes to home with a 0.5 dp divider, and leaving any
     * other tab goes to hot with no divider. The current list state is saved first, for
     * getHomeTabState and getHotTabState.
     */
    public void checkTabUI(HomeTabType ht) {
        if (getHomeTabType() == ht) {
            return;
        }
        if (getHomeTabType() == HomeTabType.TYPE_HOT) {
            this.hotTabState = getViewInterface().onSaveShopListInstanceState();
            checkTab(HomeTabType.TYPE_HOME);
            getViewInterface().setShopListDividerHeight(Utils.dip2px(getActivity(), 0.5F));
        } else {
            this.homeTabState = getViewInterface().onSaveShopListInstanceState();
            checkTab(HomeTabType.TYPE_HOT);
            getViewInterface().setShopListDividerHeight(Utils.dip2px(getActivity(), 0.0F));
        }
        getViewInterface().scrollTabBarToTop();
        getViewInterface().hideFilterView();
        getViewInterface().dismissLongPressResponseLayout(false);
    }

    /**
     * Updates the tab type, re-attaches the paging listener, then lets the controller switch its
     * data.
     */
    public void checkTab(HomeTabType tabType) {
        setHomeTabType(tabType);
        resetListLastVisibleListener();
        dataSetController().checkTab();
    }

    public Parcelable getHomeTabState() {
        return this.homeTabState;
    }

    public Parcelable getHotTabState() {
        return this.hotTabState;
    }

    public HomeTabType getHomeTabType() {
        return this.homeTabType;
    }

    public void setHomeTabType(HomeTabType homeTabType) {
        this.homeTabType = homeTabType;
    }

    /**
     * With an open-shop entry, the empty view's button opens the shop link and is tagged as coming
     * from the empty view. Otherwise the button runs the caller's refresh listener. When an
     * apply-agent link exists, a tappable line is added below.
     */
    public ErrorView getEmptyViewWithOpenShopAndAgent(ErrorView emptyView, View.OnClickListener refreshListener) {
        if (needShowOpenShop()) {
            emptyView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_OPEN_SHOP);
            emptyView.setBtnClickListener(new OnOpenShopListener(1, this));
        } else {
            emptyView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
            emptyView.setBtnClickListener(refreshListener);
        }
        if (needApplyAgent()) {
            StartUpModel.ApplyAgent applyAgent = getApplyAgent();
            if (applyAgent != null && !TextUtils.isEmpty(applyAgent.getApplyLink())) {
                emptyView.setExtendView(getApplyAgentView(applyAgent));
            }
        }
        return emptyView;
    }

    /**
     * Builds a centred vertical layout with 15 dp top padding holding one red text with a trailing
     * arrow drawable, which routes to the agent link when tapped. The text's size is set to wrap
     * content after addView, which is when LinearLayout gives it default layout params.
     */
    public LinearLayout getApplyAgentView(StartUpModel.ApplyAgent applyAgent) {
        String applyText = applyAgent.getApplyText();
        final String agentLink = applyAgent.getApplyLink();
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setPadding(0, Utils.dip2px(getActivity(), 15.0F), 0, 0);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        TextView open = new TextView(getActivity());
        open.setText(applyText);
        open.setTextColor(getResources().getColor(R.color.waimai_red));
        open.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.loading_more_array), null);
        open.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3.0f));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.route(agentLink, HomePresenter.this.getActivity());
            }
        });
        linearLayout.addView(open);
        if (open.getLayoutParams() != null) {
            open.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            open.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        return linearLayout;
    }

    /**
     * Saved list states, one per tab, written by checkTabUI and exposed through the getters above.
     */
    public Parcelable homeTabState;
    public Parcelable hotTabState;

    /**
     * Starts on the home tab. Read by the exposure, paging, rank, coupon and total-size helpers.
     */
    public HomeTabType homeTabType = HomeTabType.TYPE_HOME;

    /**
     * Receives controller results as an action type, a result code and a payload. Types 1 and 6
     * treat code 1 as new data and then re-insert coupon rows. For code 3, type 1 runs
     * processRefreshComplete before onNoDataFound and type 6 runs them the other way round. Type 4
     * ends a next-page load and type 10 reports first-page results.
     */
    public OnActionDoneListener onActionDoneListener = new OnActionDoneListener() {
        @Override
        public void onActionDone(int actionType, int resultCode, Object entity) {
            switch (actionType) {
                case 1:
                    if (resultCode == 1) {
                        HomePresenter.this.onRefreshComplete(entity);
                        HomePresenter.this.processAmountList();
                    } else if (resultCode == 2) {
                        if (HomePresenter.this.getViewInterface() != null) {
                            HomePresenter.this.getViewInterface().getListView().onRefreshComplete();
                            HomePresenter.this.getViewInterface().dismissLoadingDialog();
                        }
                    } else if (resultCode == 3) {
                        HomePresenter.this.processRefreshComplete();
                        HomePresenter.this.onNoDataFound();
                    }
                    break;
                case 2:
                    HomePresenter.this.showLoadingMore(true);
                    break;
                case 3:
                    HomePresenter.this.onLoadNextFail(entity);
                    break;
                case 4:
                    // The payload must be a Boolean end flag, since it is unboxed directly.
                    boolean isEnd = (Boolean) entity;
                    HomePresenter.this.showLoadingMore(false);
                    HomePresenter.this.onLoadNextComplete(isEnd, null);
                    HomePresenter.this.processAmountList();
                    break;
                case 5:
                    if (HomePresenter.this.getViewInterface() != null) {
                        HomePresenter.this.getViewInterface().refreshDataSetChanged();
                    }
                    break;
                case 6:
                    if (resultCode == 1) {
                        HomePresenter.this.onRefreshComplete(entity);
                        HomePresenter.this.processAmountList();
                    } else if (resultCode == 2) {
                        HomePresenter.this.onRefreshFail(entity);
                    } else if (resultCode == 3) {
                        HomePresenter.this.onNoDataFound();
                        HomePresenter.this.processRefreshComplete();
                    }
                    break;
                case 7:
                    if (HomePresenter.this.getViewInterface() != null) {
                        HomePresenter.this.getViewInterface().setListHeaderStrategy(HomePresenter.this.getHomeModel());
                        HomePresenter.this.getViewInterface().resetFilterTabView(false);
                    }
                    break;
                case 8:
                    if (HomePresenter.this.getViewInterface() != null) {
                        HomePresenter.this.getViewInterface().onHotShopRefreshComplete();
                    }
                    break;
                case 9:
                    if (HomePresenter.this.getViewInterface() != null) {
                        HomePresenter.this.getViewInterface().setListHeaderStrategy(HomePresenter.this.getHomeModel());
                    }
                    break;
                case 10:
                    if (resultCode == 1) {
                        HomePresenter.this.firstPageRefreshComplete();
                    } else if (resultCode == 3) {
                        HomePresenter.this.onNoDataFound();
                    } else if (resultCode == 2) {
                        HomePresenter.this.showLoadingMore(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Click handler for the open-shop entry. It routes to the open-shop url only while the
     * start-up data still asks for it, and sends a click statistic for source 1 (empty view) or
     * source 2 (shop-list bottom).
     */
    public static class OnOpenShopListener implements View.OnClickListener {

        public static final int OPEN_SHOP_FROM_BOTTOM = 2;
        public static final int OPEN_SHOP_FROM_EMPTY = 1;
        public int mClickFrom;
        public HomePresenter mPresenter;

        public OnOpenShopListener(int from, HomePresenter mPresenter) {
            this.mClickFrom = from;
            this.mPresenter = mPresenter;
        }

        @Override
        public void onClick(View v) {
            if (mPresenter.needShowOpenShop()) {
                UrlRouter.route(mPresenter.getOpenShopUrl(), mPresenter.getActivity());
            }
            if (mClickFrom == OPEN_SHOP_FROM_EMPTY) {
                StatReporter2.sendStatistic("homepg.noresult.kaidianentryc", "click");
            } else if (mClickFrom == OPEN_SHOP_FROM_BOTTOM) {
                StatReporter2.sendStatistic("homepg.shoplist.kaidianentryc", "click");
            }
        }
    }

    /**
     * createDataSetController returns a HomeDataSetController, and this cast depends on that.
     */
    public HomeDataSetController dataSetController() {
        return (HomeDataSetController) mDataSetController;
    }

    @Override
    public DataSetController createDataSetController() {
        // The controller gets the activity, the handler, this presenter and the action listener
        // through which its results come back.
        return new HomeDataSetController(getActivity(), mHandler, this, onActionDoneListener);
    }

    /**
     * Registers for EventBus, creates the start-up manager when hosted by HomeFragment, installs a
     * last-updated label that formats the controller's refresh time, and starts sensor collection.
     * EventBus rejects a second registration of the same subscriber, so attach and detach must
     * alternate.
     */
    @Override
    public void attachView(HomeViewInterface view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
        if (getFragment() instanceof HomeFragment) {
            mStartUpManager = new HomeStartUpManager((HomeFragment) getFragment(), this);
        }
        mListRefreshEventListener = new LastUpdatedLabelListener(new LastUpdatedLabelListener.LabelProvider() {
            @Override
            public String getLabel() {
                return TimeFormatter.formatTime(getRefreshTime());
            }
        }) {
        };
        AntiCheatUtils.startSensorCollection(getActivity());
    }

    @Override
    public void detachView() {
        // Unregisters from EventBus after the base detach, so no further events reach onEvent.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Read by the last-updated label installed in attachView.
     */
    private long getRefreshTime() {
        return dataSetController().getRefreshTime();
    }

    /**
     * Counts every row, including inserted end, rank and coupon rows. Returns 0 without a
     * controller.
     */
    public int getDataSize() {
        if (dataSetController() != null) {
            return dataSetController().getHomeItemModels().size();
        }
        return 0;
    }

    /**
     * Null when the controller or its collection is missing, so callers null-check the result.
     */
    public HomeModel getHomeModel() {
        if (dataSetController() != null && dataSetController().getHomeModelCollect() != null) {
            return dataSetController().getHomeModelCollect().getHomeModel();
        }
        return null;
    }

    public HomeHotModel getHomeHotModel() {
        if (dataSetController() != null && dataSetController().getHomeModelCollect() != null) {
            return dataSetController().getHomeModelCollect().getHotListModel();
        }
        return null;
    }

    public List<HomeItemModel> getHomeItemModels() {
        if (dataSetController() != null) {
            return dataSetController().getHomeItemModels();
        }
        return null;
    }

    /**
     * Returns the home model's shop-list test value, or an empty string when anything on the path
     * is missing or the value is empty.
     */
    public String getShoplistTest() {
        if (dataSetController() != null && dataSetController().getHomeModelCollect() != null &&
                dataSetController().getHomeModelCollect().getHomeModel() != null &&
                !TextUtils.isEmpty((dataSetController().getHomeModelCollect().getHomeModel().getShoplistTest()))) {
            return dataSetController().getHomeModelCollect().getHomeModel().getShoplistTest();
        }
        return "";
    }

    /**
     * On the home tab the total comes from the home model. On the hot tab it is the current row
     * count, so the hot list always compares as fully loaded.
     */
    private int getDataTotalSize() {
        int i = 0;
        switch (homeTabType) {
            case TYPE_HOME:
                if (dataSetController() != null) {
                    i = dataSetController().getHomeModelCollect().getHomeModel().getTotal();
                }
                break;
            case TYPE_HOT:
                if (dataSetController() != null) {
                    i = dataSetController().getHomeItemModels().size();
                }
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * Puts back the paging listener that a complete load may have removed.
     */
    public void resetListLastVisibleListener() {
        if (isViewAttached()) {
            getViewInterface().getListView().setOnLastItemVisibleListener(mLastItemVisibleListener);
        }
    }

    public void refreshHotShop(int position) {
        dataSetController().refreshHotShop(position);
    }

    /**
     * Sends the given id to the order route's refresh_Address_Id action. Every caller here passes
     * an empty string before replacing the session address.
     */
    private void refreshAddressId(String addressId) {
        RouteBuilder.obtain("order").setContext((Context) getActivity()).setActionName("refresh_Address_Id").addParam("refresh_Address_Id", addressId).build().call();
    }

    /**
     * Forwards the coupon time straight to the data controller.
     */
    public void setCouponTime(String couponTime) {
        dataSetController().setCouponTime(couponTime);
    }
}
