/*
 * Prefetches the home page data at startup so the screen can take it later without waiting.
 * preLoad sends two RxHomeTask requests through the dispatcher's zip and merges their two
 * HomeModel results into one. The outcome is kept in homeModel or homeThrowable, and the state
 * field records where the load stands. fetchHome registers the consumer: a result that has already
 * arrived is delivered at once, and otherwise the stored listener is called when the callback
 * fires. One shared instance holds all this state, so every caller of getPreLoader sees the same
 * load.
 */
package com.baidu.lbs.waimai.manager;

import android.content.Context;

import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.RxHomeTask;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import rx.functions.Func2;

/**
 * 主页面数据cache,下载
 */
public class HomeTaskPreLoader {
    public static final int PRE_LOADER_STATE_INIT = 0;
    public static final int PRE_LOADER_STATE_LOADING = 1;
    public static final int PRE_LOADER_STATE_SUCCESS = 2;
    public static final int PRE_LOADER_STATE_FAILURE = 3;

    /**
     * Created eagerly, and the constructor is private, so no other instance can be made outside
     * this class.
     */
    public static HomeTaskPreLoader taskPreLoader = new HomeTaskPreLoader();

    public ShopListParams shopListParams;
    public String startId;


    public OnFetchHomeListener fetchHomeListener;
    public Object homeModel;
    public Throwable homeThrowable;
    /**
     * Goes from INIT to LOADING when preLoad starts, then to SUCCESS or FAILURE when the result
     * arrives, and back to INIT once a listener has been handed that result.
     */
    public int state;

    public boolean canceled;

    private HomeTaskPreLoader() {
        init();
    }

    public static HomeTaskPreLoader getPreLoader() {
        return taskPreLoader;
    }

    private void init() {
        shopListParams = new ShopListParams();
        startId = "1";
        fetchHomeListener = null;
        homeModel = null;
        homeThrowable = null;
        state = PRE_LOADER_STATE_INIT;
        canceled = false;
    }

    public void preLoad(Context context) {
        // This check runs before init, and init is the only place that clears the flag, so after
        // cancelPreLoad every later preLoad returns here; a request already sent is not stopped.
        if (canceled) {
            return;
        }
        init();
        RxHomeTask rxTask = new RxHomeTask(context, shopListParams, startId, 20, RxHomeTask.TYPE_LAUNCH, "");
        RxHomeTask fastRxTask = new RxHomeTask(context, shopListParams, startId, 20, RxHomeTask.TYPE_PAGING, "");
        // 两个请求的结果合并为一个HomeModel
        RequestDispatcherImpl.getInstance().zip(rxTask, fastRxTask, new Func2<HomeModel, HomeModel, HomeModel>() {
            @Override
            public HomeModel call(HomeModel model, HomeModel realListModel) {
                HomeModel homeModel = null;
                // If either request produced no model, the merged result is null and still reaches
                // onSuccess; otherwise the launch model is kept, and only the shop list, login
                // flag and rank key come from the paging result.
                if (model != null && realListModel != null) {
                    homeModel = model;
                    homeModel.setShopInfo(realListModel.getDataSet());
                    homeModel.setisLogin(realListModel.getisLogin());
                    homeModel.setRankRandomKey(realListModel.getRankRandomKey());
                }
                return homeModel;
            }
        }, new ResponseCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object responseData) {
                homeModel = responseData;
                notifyFetchSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                homeThrowable = throwable;
                notifyFetchFailure();
            }
        });
        state = PRE_LOADER_STATE_LOADING;
    }

    /**
     * A listener set while loading is only stored here and is called later by notifyFetchSuccess
     * or notifyFetchFailure; a later call replaces it.
     */
    public void fetchHome(OnFetchHomeListener listener) {
        this.fetchHomeListener = listener;
        if (state == PRE_LOADER_STATE_SUCCESS) {
            notifyFetchSuccess();
        } else if (state == PRE_LOADER_STATE_FAILURE) {
            notifyFetchFailure();
        }
    }

    public void cancelPreLoad() {
        canceled = true;
    }

    private void notifyFetchSuccess() {
        state = PRE_LOADER_STATE_SUCCESS;
        if (fetchHomeListener != null) {
            fetchHomeListener.onSuccess(homeModel);
            // Resetting to INIT after delivery keeps a second fetchHome from replaying the same
            // result; with no listener the state stays SUCCESS, so fetchHome can still deliver it
            // later.
            state = PRE_LOADER_STATE_INIT;
        }
    }

    private void notifyFetchFailure() {
        state = PRE_LOADER_STATE_FAILURE;
        if (fetchHomeListener != null) {
            fetchHomeListener.onFailure(homeThrowable);
            state = PRE_LOADER_STATE_INIT;
        }
    }

    public int getState() {
        return state;
    }

    public interface OnFetchHomeListener {
        void onSuccess(Object responseData);

        void onFailure(Throwable throwable);
    }
}
