/*
 * Loads the home screen's shop list and hot list and turns each network result into HomeItemModel
 * rows for the list. Every outcome is reported through notifyActionDone as an action type plus a
 * status. refreshDataSet picks a first-launch path, which zips a launch request with a paging
 * request or reuses the preloader's result, or a pull-to-refresh path, which zips the shop request
 * with the hot request. loadNextPage advances homeStartId and appends the next page. The shared
 * state is homeStartId, homeModelCollect, the two row lists and the inherited mDataRequestType: it
 * is set to 0 when a refresh starts, to 1 when a next-page load starts, and back to -1 in the
 * shop-request handlers. The presenter supplies request parameters and the selected tab, so it
 * must be non-null before any load starts.
 */
package com.baidu.lbs.waimai.fragment.home;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.fragment.mvp.presenter.HomePresenter;
import com.baidu.lbs.waimai.manager.HomeTaskPreLoader;
import com.baidu.lbs.waimai.model.CouponTimeSetModel;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.HomeModelCollect;
import com.baidu.lbs.waimai.model.HomeTabType;
import com.baidu.lbs.waimai.model.ShopHotItemModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponTimeSetTask;
import com.baidu.lbs.waimai.net.http.task.json.RxHomeHotTask;
import com.baidu.lbs.waimai.net.http.task.json.RxHomeTask;

import app.network.DataSetListRequest;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.ViewUtils;

import rx.functions.Func2;

/**
 * Controller whose inherited request hooks are disabled; each load builds its own Rx task and
 * sends it through RequestDispatcherImpl, and results reach the UI only through the
 * OnActionDoneListener.
 */
public class HomeDataSetController extends DataSetController<HomeModel, ShopItemModel> {

    /**
     * Action types passed first to the listener. The third argument depends on the type:
     * homeModelCollect for launch, refresh and first-page results, a Boolean hasNextPage for
     * LOAD_NEXT_COMPLETE, and a Throwable or null for failures.
     */
    public static final int ACTION_TYPE_REFRESH = 1;
    public static final int ACTION_TYPE_START_LOAD_NEXT = 2;
    public static final int ACTION_TYPE_LOAD_NEXT_FAIL = 3;
    public static final int ACTION_TYPE_LOAD_NEXT_COMPLETE = 4;
    public static final int ACTION_TYPE_CHECK_TAB = 5;
    public static final int ACTION_TYPE_LAUNCH = 6;
    public static final int ACTION_TYPE_LAUNCH_HOT = 7;
    /**
     * refreshHotShop reports with whatever action type its caller passes, so values such as 8 and
     * 9 can reach the listener that way.
     */
    public static final int ACTION_TYPE_REFRESH_HOT_ONLY_SHOP = 8;
    public static final int ACTION_TYPE_REFRESH_HOT_ONLY_HEADER = 9;
    public static final int ACTION_TYPE_LOAD_FIRST_COMPLETE = 10;

    /**
     * 当前操作事件 成功
     */
    public static final int ACTION_STATUS_SUCCESS = 1;
    /**
     * 当前操作事件 失败
     */
    public static final int ACTION_STATUS_FAIL = 2;
    /**
     * 当前操作事件 无数据
     */
    public static final int ACTION_STATUS_NODATA = 3;

    //外卖首页分页起始参数。
    public int homeStartId = 1;
    /**
     * Created lazily by the first successful launch or refresh and reused afterwards, so listeners
     * that already hold it see later updates. refreshHotShop writes into it and expects it to
     * exist.
     */
    public HomeModelCollect homeModelCollect;

    // 外卖与热点tab的列表数据。
    public List<HomeItemModel> homeItemModels = new ArrayList<HomeItemModel>();
    /**
     * Rows for the hot tab. getHomeItemModels hands out this list itself, so clearing or appending
     * here changes what the caller holds.
     */
    public List<HomeItemModel> hotItemModels = new ArrayList<HomeItemModel>();

    /**
     * Source of shop-list request parameters, the selected tab, the view interface and the home
     * model whose rank key paging sends.
     */
    public HomePresenter mHomePresenter;

    /**
     * The listener is stored before any load can run, so no notification is dropped for lack of
     * one.
     */
    public HomeDataSetController(Context context, Handler handler,
                                 HomePresenter homePresenter,
                                 OnActionDoneListener listener) {
        super(context, handler);
        this.mHomePresenter = homePresenter;
        setOnActionDoneListener(listener);
    }

    /**
     * Only reports CHECK_TAB with SUCCESS straight away; it sends no request.
     */
    public void checkTab() {
        notifyActionDone(ACTION_TYPE_CHECK_TAB, ACTION_STATUS_SUCCESS, null);
    }


    /**
     * Always throws, so any base-class path that asks for this task fails at runtime; loads go
     * through the Rx tasks in this class instead.
     */
    @Override
    public DataSetListRequest<HomeModel, ShopItemModel> getDataSetTask(HttpCallBack callBack, long time) {
        throw new UnsupportedOperationException("getHttpTask \u4e0d\u518d\u88ab\u4f7f\u7528!");
    }

    /**
     * Always throws, like getDataSetTask; models come from the request callbacks.
     */
    @Override
    public HomeModel getTaskModel() {
        throw new UnsupportedOperationException("getTaskModel \u4e0d\u518d\u88ab\u4f7f\u7528!");
    }


    /**
     * 获取首页搜索接口的分页Id
     * @return 分页开始Id，默认为1。
     */
    @Override
    public String getStartId() {
        // The page counter as text: after a refresh and two next-page loads homeStartId is 3, so
        // this returns "3".
        return String.valueOf(homeStartId);
    }

    /**
     * 恢复页面初始参数，用于刷新列表数据。
     */
    private void resetStartId() {
        homeStartId = 1;
    }

    /**
     * Increments before formatting, so the first call after a refresh requests page "2" and leaves
     * homeStartId at 2.
     */
    private String getNextPageId() {
        homeStartId = homeStartId + 1;
        return getStartId();
    }

    /**
     * Left empty; page one is loaded through refreshDataSet or refreshFirstPage.
     */
    @Override
    public void loadFirstPage() {

    }

    /**
     * The tab is reset to TYPE_HOME before a path is chosen. The hot tab has no refresh request of
     * its own, so its branches do nothing.
     */
    @Override
    public void refreshDataSet() {
        //重置外卖tab选中。
        resetHomeTabType();
        //第一次启动页面加载。
        if (mHomePresenter.getViewInterface() != null && mHomePresenter.getViewInterface().isFirstTimeLaunch() ) {
            launchHomeData();
        } else {
            //下拉刷新
            mRefreshTime = TimeFormatter.now();
            // Page one must be requested again, and any paging resumes from "2".
            resetStartId();
            mDataRequestType = 0;
            switch (getHomeTabType()) {
                case TYPE_HOME:
                    refreshHomeData();
                    break;
                case TYPE_HOT:
                default:
                    break;
            }
        }

    }

    /**
     * Launch path. When the preloader reports state 0, any preload is cancelled and two requests
     * are zipped. Otherwise the preloader's fetched result is used. Both routes end in the same
     * two handlers.
     */
    private void launchHomeData() {
        //刷新
        mRefreshTime = TimeFormatter.now();
        resetStartId();
        mDataRequestType = 0;
        switch (getHomeTabType()) {
            case TYPE_HOME:
                if (HomeTaskPreLoader.getPreLoader().getState() == 0) {
                    HomeTaskPreLoader.getPreLoader().cancelPreLoad();
                    // Both requests carry page id "1", because resetStartId has just run. The
                    // launch request asks for 20 items and the paging request asks for
                    // getReqCount().
                    RxHomeTask rxHomeTaskStart = new RxHomeTask(mContext, mHomePresenter.getShopListParams(),
                            getStartId(), 20, RxHomeTask.TYPE_LAUNCH, "");
                    RxHomeTask rxHomeTaskEnd = new RxHomeTask(mContext, mHomePresenter.getShopListParams(),
                            getStartId(), getReqCount(), RxHomeTask.TYPE_PAGING, "");
                    //合并两个请求的结果。
                    RequestDispatcherImpl.getInstance()
                            .zipRequestsWith(rxHomeTaskStart, rxHomeTaskEnd,
                                    new Func2<HomeModel, HomeModel, HomeModel>() {
                                        // Keeps the launch model and copies in the paging model's
                                        // shop list, login flag and rank random key. If either
                                        // side is null it returns null, and
                                        // handleLaunchHomeSuccess reports a null result as a
                                        // launch failure.
                                        @Override
                                        public HomeModel call(HomeModel start,
                                                              HomeModel end) {
                                            if (start != null && end != null) {
                                                start.setShopInfo(end.getDataSet());
                                                start.setisLogin(end.getisLogin());
                                                start.setRankRandomKey(end.getRankRandomKey());
                                                return start;
                                            }
                                            return null;
                                        }
                                    }, new ResponseCallback2() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            handleLaunchHomeSuccess(o);

                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            handleLaunchHomeFailure(e);
                                        }
                                    });

                } else {
                    //预加载已开始时，从预加载获取首页数据。
                    HomeTaskPreLoader.getPreLoader().fetchHome(new
                            HomeTaskPreLoader.OnFetchHomeListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    handleLaunchHomeSuccess(result);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    handleLaunchHomeFailure(error);
                                }
                            });
                }
                break;
            case TYPE_HOT:
            default:
                break;
        }
    }

    /**
     * Order: store the model, rebuild the shop rows, pass the nearby-shop data to the presenter,
     * notify LAUNCH, and only then request the hot list. homeModelCollect therefore exists before
     * the hot success handler writes into it.
     */
    private void handleLaunchHomeSuccess(Object o) {
        if (o == null) {
            handleLaunchHomeFailure(new NullPointerException("home model is null"));
            return;
        }
        mDataRequestType = -1;
        if (homeModelCollect == null) {
            homeModelCollect = new HomeModelCollect();
        }
        homeModelCollect.setHomeModel((HomeModel) o);

        // Passing true clears the shop rows first, so a launch replaces any earlier list instead
        // of merging with it.
        setShopItemModels(((HomeModel) o).getDataSet(), true,((HomeModel) o).getShoplistTest());
        if (o == null || mHomePresenter == null || !(o instanceof HomeModel)) {
        } else {
            mHomePresenter.setDataNearbyShop(((HomeModel) o).getnearbyShop());
        }

        // Emptiness is judged by getShopList() of the stored model, not by the rows just built
        // from getDataSet(); an empty list gives NODATA, otherwise SUCCESS.
        if (ViewUtils.isEmpty(homeModelCollect.getHomeModel().getShopList())) {
            notifyActionDone(ACTION_TYPE_LAUNCH, ACTION_STATUS_NODATA,
                    homeModelCollect);
        } else {
            notifyActionDone(ACTION_TYPE_LAUNCH, ACTION_STATUS_SUCCESS,
                    homeModelCollect);
        }
        //启动后请求首页热销商品。
        refreshHotShop(ACTION_TYPE_LAUNCH_HOT);
    }

    /**
     * Clears the request flag and passes the throwable itself to the listener as data.
     */
    private void handleLaunchHomeFailure(Throwable error) {
        mDataRequestType = -1;
        notifyActionDone(ACTION_TYPE_LAUNCH, ACTION_STATUS_FAIL, error);
    }

    /**
     * Pull-to-refresh for the home tab. The shop request (20 items, TYPE_REFRESH) and the hot
     * request are zipped, so a single REFRESH notification covers both lists.
     */
    private void refreshHomeData() {

        RxHomeTask rxHomeTaskStart = new RxHomeTask(mContext, mHomePresenter.getShopListParams(),
                getStartId(), 20, RxHomeTask.TYPE_REFRESH, "");
        RxHomeHotTask rxHomeHotTask = new RxHomeHotTask(mContext);

        RequestDispatcherImpl.getInstance()
                .zipRequestsWith(rxHomeTaskStart, rxHomeHotTask,
                        new Func2<HomeModel, HomeHotModel, HomeModelCollect>() {
                            @Override
                            public HomeModelCollect call(HomeModel home, HomeHotModel hotModel) {
                                // A missing hot model is tolerated, but a missing home model makes
                                // the whole result null, which onSuccess reports as REFRESH FAIL
                                // with a NullPointerException.
                                if (home == null) {
                                    return null;
                                }
                                // This local object only carries the pair to onSuccess. There both
                                // parts are copied into the field, so the field keeps its
                                // identity.
                                HomeModelCollect homeModelCollect = new HomeModelCollect();
                                homeModelCollect.setHomeModel(home);
                                homeModelCollect.setHotListModel(hotModel);

                                return homeModelCollect;
                            }
                        }, new ResponseCallback2() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                mDataRequestType = -1;
                                if (o == null) {
                                    notifyActionDone(ACTION_TYPE_REFRESH, ACTION_STATUS_FAIL,
                                            new NullPointerException("home model is null"));
                                    return;
                                }
                                if (homeModelCollect == null) {
                                    homeModelCollect = new HomeModelCollect();
                                }
                                homeModelCollect.setHomeModel(((HomeModelCollect) o).getHomeModel());
                                homeModelCollect.setHotListModel(((HomeModelCollect) o).getHotListModel());

                                setShopItemModels(((HomeModelCollect) o).getHomeModel().getDataSet(), true,((HomeModelCollect) o).getHomeModel().getShoplistTest());
                                // A null hot model still clears the hot rows, because the list is
                                // cleared before the null check in setHotItemModels.
                                setHotItemModels(((HomeModelCollect) o).getHotListModel() != null
                                        ? ((HomeModelCollect) o).getHotListModel().getDataSet() : null, true);


                                if (o == null || mHomePresenter == null || !(o instanceof HomeModelCollect)) {
                                } else {
                                    HomeModel data = ((HomeModelCollect) o).getHomeModel();
                                    if (data == null) {
                                    } else {
                                        mHomePresenter.setDataNearbyShop(data.getnearbyShop());
                                    }
                                }

                                // Same rule as launch: getShopList() decides between NODATA and
                                // SUCCESS, and the shared homeModelCollect is what the listener
                                // receives.
                                if (ViewUtils.isEmpty(homeModelCollect.getHomeModel()
                                        .getShopList())) {
                                    notifyActionDone(ACTION_TYPE_REFRESH, ACTION_STATUS_NODATA,
                                            homeModelCollect);
                                } else {
                                    notifyActionDone(ACTION_TYPE_REFRESH, ACTION_STATUS_SUCCESS,
                                            homeModelCollect);
                                }

                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mDataRequestType = -1;
                                notifyActionDone(ACTION_TYPE_REFRESH, ACTION_STATUS_FAIL, e);
                            }
                        });
    }

    /**
     * Reloads page one with TYPE_PAGING and 20 items. Unlike refreshDataSet, it does not reset the
     * tab, set mDataRequestType before sending, or request the hot list.
     */
    public void refreshFirstPage() {
        resetStartId();
        final RxHomeTask rxIndex = new RxHomeTask(mContext,
                mHomePresenter.getShopListParams(), getStartId(),
                20, RxHomeTask.TYPE_PAGING, "");
        RequestDispatcherImpl.getInstance()
                .withRequest(rxIndex).enqueue(new ResponseCallback2<HomeModel>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onSuccess(HomeModel data) {
                        mDataRequestType = -1;
                        ArrayList<ShopItemModel> shopList = data.getDataSet();
                        // Shop rows are replaced. homeModelCollect is not updated from this
                        // response, yet it is what the listener receives below.
                        setShopItemModels(shopList, true,data.getShoplistTest());
                        if (data == null || mHomePresenter == null) {
                        } else {
                            mHomePresenter.setDataNearbyShop(data.getnearbyShop());
                        }
                        if (ViewUtils.isEmpty(shopList)) {
                            notifyActionDone(ACTION_TYPE_LOAD_FIRST_COMPLETE, ACTION_STATUS_NODATA,
                                    homeModelCollect);
                        } else {
                            notifyActionDone(ACTION_TYPE_LOAD_FIRST_COMPLETE, ACTION_STATUS_SUCCESS,
                                    homeModelCollect);
                        }

                        data.getnearbyShop();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mDataRequestType = -1;
                        notifyActionDone(ACTION_TYPE_LOAD_FIRST_COMPLETE, ACTION_STATUS_FAIL, throwable);
                    }
                });
    }


    /**
     * 请求首页热销商品接口。
     * @param actionType 页面事件，
     */
    public void refreshHotShop(final int actionType) {
        // Hot-list request on its own. Both outcomes report only a status with null data and leave
        // mDataRequestType unchanged. homeModelCollect must already exist, so this runs after a
        // launch or refresh has succeeded.
        RxHomeHotTask rxTast = new RxHomeHotTask(mContext);
        RequestDispatcherImpl.getInstance()
                .withRequest(rxTast).enqueue(new ResponseCallback2<HomeHotModel>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onSuccess(HomeHotModel obj) {

                        homeModelCollect.setHotListModel(obj);
                        // Passing true replaces the hot rows rather than appending to them.
                        setHotItemModels(obj.getDataSet(), true);
                        notifyActionDone(actionType, ACTION_STATUS_SUCCESS, null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        notifyActionDone(actionType, ACTION_STATUS_FAIL, null);
                    }
                });

    }

    /**
     * 请求下一页
     */
    private void loadNextPageHomeData() {

        //先递增分页Id，再按新的分页Id决定是否带上随机排序key。
        String nextPageId = getNextPageId();
        // getNextPageId has already run, so homeStartId is at least 2 here when paging starts from
        // 1. The rank key is therefore sent from page two on: right after a refresh the request
        // asks for "2" with the presenter's key, or "" when the presenter has no home model.
        String rank_random_key = "";
        if (homeStartId > 1) {
            rank_random_key = mHomePresenter.getHomeModel() != null ? mHomePresenter.getHomeModel().getRankRandomKey() : "";
        }
        // Paging always asks for 20 items, whatever getReqCount() returns.
        final RxHomeTask rxIndex = new RxHomeTask(mContext,
                mHomePresenter.getShopListParams(), nextPageId,
                20, RxHomeTask.TYPE_PAGING, rank_random_key);
        RequestDispatcherImpl.getInstance()
                .withRequest(rxIndex).enqueue(new ResponseCallback2<HomeModel>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(HomeModel data) {
                        mDataRequestType = -1;
                        ArrayList<ShopItemModel> shopList = data.getDataSet();
                        // An empty page leaves the current rows alone; otherwise rows are appended
                        // with false, and shops already listed are skipped.
                        if (!ViewUtils.isEmpty(shopList)) {
                            setShopItemModels(data.getDataSet(), false,data.getShoplistTest());
                        }
                        if (data == null || mHomePresenter == null ) {
                        } else {
                            mHomePresenter.setDataNearbyShop(data.getnearbyShop());
                        }

                        // An empty page that still claims a next page is reported as
                        // LOAD_NEXT_FAIL with null data. Every other case is COMPLETE carrying
                        // hasNextPage; for example, an empty last page gives COMPLETE with false.
                        if (ViewUtils.isEmpty(shopList) && data.hasNextPage()) {
                            notifyActionDone(ACTION_TYPE_LOAD_NEXT_FAIL, ACTION_STATUS_FAIL, null);
                        } else {
                            notifyActionDone(ACTION_TYPE_LOAD_NEXT_COMPLETE, ACTION_STATUS_SUCCESS, data.hasNextPage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mDataRequestType = -1;
                        notifyActionDone(ACTION_TYPE_LOAD_NEXT_FAIL, ACTION_STATUS_FAIL, throwable);
                    }
                });
    }

    /**
     * Sends the coupon-time setting and does nothing with the outcome: neither handler notifies
     * the listener or changes any state.
     */
    public void setCouponTime(String timeForm) {

        CouponTimeSetTask task = new CouponTimeSetTask(mContext, timeForm);
        RequestDispatcherImpl.getInstance()
                .withRequest(task).enqueue(new ResponseCallback2<CouponTimeSetModel>() {


                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CouponTimeSetModel couponTimeSetModel) {
                        //券使用时间设置成功
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        //券使用时间设置失败
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // Guard against starting a second next-page load while one is running, as judged by the
        // inherited isLoadingMore.
        if (isLoadingMore()) {
            return;
        }

        // START_LOAD_NEXT is sent before the request, so the UI can show loading before any result
        // arrives.
        notifyActionDone(ACTION_TYPE_START_LOAD_NEXT, ACTION_STATUS_SUCCESS, null);
        mDataRequestType = 1;
        switch (getHomeTabType()) {
            case TYPE_HOME:
                loadNextPageHomeData();
                break;
            case TYPE_HOT://首页热点不支持上下啦加载。
                // The hot tab has no paging, so the load ends at once with COMPLETE and
                // hasNextPage false.
                mDataRequestType = -1;
                notifyActionDone(ACTION_TYPE_LOAD_NEXT_COMPLETE, ACTION_STATUS_SUCCESS, false);
                break;
        }

    }

    /**
     * Merges shops into the home rows. With isRefresh true the rows are cleared even when the
     * input is null. A shop is skipped when compareTo returns 0 against any existing row,
     * including rows added earlier in the same call: with rows A,B and input B,C,C only one C is
     * added. The cost grows with input size times row count.
     */
    private void setShopItemModels(List<ShopItemModel> shopItemModels, boolean isRefresh,String test) {
        if (isRefresh) {
            homeItemModels.clear();
        }
        if (shopItemModels == null) {
            return;
        }
        boolean isExist;
        for (ShopItemModel sim : shopItemModels) {
            if (sim == null) {
                continue;
            }
            isExist = false;
            for (HomeItemModel him : homeItemModels) {
                if (him.getShopItemModel() == null) {
                    continue;
                }
                int index = sim.compareTo(him.getShopItemModel());
                if (index == 0) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                continue;
            }
            // The row is built with 5 when test equals "1" and with 0 otherwise; null or any other
            // value gives 0.
            if ("1".equals(test)){
                HomeItemModel homeItemModel = new HomeItemModel(5);
                homeItemModel.setShopItemModel(sim);
                homeItemModels.add(homeItemModel);
            }else {
                HomeItemModel homeItemModel = new HomeItemModel(0);
                homeItemModel.setShopItemModel(sim);
                homeItemModels.add(homeItemModel);
            }
        }
    }

    /**
     * Same merge rules as setShopItemModels, applied to the hot rows. Rows are always built with
     * 1. The parameter shadows the field, which is why the field is reached through this.
     */
    private void setHotItemModels(List<ShopHotItemModel> hotItemModels, boolean isRefresh) {
        if (isRefresh) {
            this.hotItemModels.clear();
        }
        if (hotItemModels == null) {
            return;
        }
        boolean isExist;
        for (ShopHotItemModel hotm : hotItemModels) {
            if (hotm == null) {
                continue;
            }
            isExist = false;
            for (HomeItemModel him : this.hotItemModels) {
                if (him.getHotItemModel() == null) {
                    continue;
                }
                int index = hotm.compareTo(him.getHotItemModel());
                if (index == 0) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                continue;
            }
            HomeItemModel homeItemModel = new HomeItemModel(1);
            homeItemModel.setHotItemModel(hotm);
            this.hotItemModels.add(homeItemModel);
        }
    }

    /**
     * Returns the shared object, which stays null until a launch or refresh succeeds.
     */
    public HomeModelCollect getHomeModelCollect() {
        return homeModelCollect;
    }

    /**
     * 根据tab切换返回数据。
     *
     * @return 如果无数据或无效数据返回对应外卖tab的数据类型
     */
    public List<HomeItemModel> getHomeItemModels() {
        // The hot tab gets the hot rows; the home tab and any other value get the shop rows.
        // Either way the live list is returned.
        List<HomeItemModel> homeItemModels = null;
        switch (getHomeTabType()) {
            case TYPE_HOME:
                homeItemModels = this.homeItemModels;
                break;
            case TYPE_HOT:
                homeItemModels = hotItemModels;
                break;
            default:
                homeItemModels = this.homeItemModels;
        }
        return homeItemModels;
    }

    /**
     * 获取外卖tab选中状态
     */
    private HomeTabType getHomeTabType() {
        // The tab state lives in the presenter, so any switch here reads the presenter's current
        // choice at call time.
        return mHomePresenter.getHomeTabType();
    }

    /**
     * Public, and also set through setOnActionDoneListener; while it is null, every notification
     * is dropped.
     */
    public OnActionDoneListener onActionDoneListener;

    /**
     * 重置为外卖首页tab。
     */
    private void resetHomeTabType() {
        mHomePresenter.setHomeTabType(HomeTabType.TYPE_HOME);
    }

    public void setOnActionDoneListener(OnActionDoneListener listener) {
        onActionDoneListener = listener;
    }

    /**
     * Calls the listener at once on the calling thread, which for results is whichever thread the
     * dispatcher uses for its callbacks.
     */
    private void notifyActionDone(int actionType, int actionStatus, Object data) {
        if (onActionDoneListener != null) {
            onActionDoneListener.onActionDone(actionType, actionStatus, data);
        }
    }

}
