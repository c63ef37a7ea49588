/*
 * Drives a paged list loaded over HTTP. It starts refresh or next-page requests through a task
 * built by the subclass, records which kind is running in mDataRequestType, and merges the
 * returned items into a CollectionModel. Each request calls startRefreshPage or
 * startRequestNextPage first, so getStartId, getStartNo and getReqCount already reflect the new
 * request when getDataSetTask is called. On success mHttpTaskCallback passes the task's model and
 * items to handleDataSetTaskResult, which sets mHasMoreData and hands the items to
 * mRequestCallBack. That callback updates the collection according to mIncMode and sends numbered
 * messages to mUiHandler, and the type then returns to IDLE.
 */
package me.ele.star.waimaihostutils.base.controller;

import android.content.Context;
import android.os.Handler;

import app.network.DataSetListRequest;
import app.network.ErrorListener2;
import app.network.HttpTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.CollectionModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.net.callback.ListCallback;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * S是通信返回的模型, I是集合类中某一项的list项
 */

public abstract class DataSetController<S extends DataSetJSONModel<I>, I extends BaseListItemModel> implements HttpRequestHandler {

    public static final String TAG = DataSetController.class.getSimpleName();
    /**
     * Values of mDataRequestType. IDLE is set only after a response or an error has been handled,
     * and loadNextPage only proceeds from IDLE.
     */
    public static final int REFRESH = 0;
    public static final int LOAD_NEXT_PAGE = 1;
    public static final int IDLE = -1;
    /**
     * The most recently started task. getTaskModel reads its model.
     */
    public DataSetListRequest<S, I> mTask;

    /**
     * Starts as REFRESH rather than IDLE, so loadNextPage does nothing until the first request has
     * finished.
     */
    public int mDataRequestType = REFRESH;
    public boolean mHasMoreData = true;

    @Override
    public HttpTask getHttpTask(HttpCallBack callback, long requestTime) {
        return getDataSetTask(callback, requestTime);
    }

    /**
     * 获取当前控制器
     *
     * @return 当前控制器
     */
    public DataSetController<S, I> getThisController() {
        return this;
    }

    /**
     * onDataLoaded checks LoadNextInc for next-page results and RefreshInc for refresh results.
     * Every other value takes the plain replace or append path.
     */
    public enum IncMode {
        None, RefreshInc, LoadNextInc, BothInc
    }

    public Context mContext = null;
    public final IncMode mIncMode;
    public boolean mIsRefreshed = false;

    public Handler mUiHandler = null;
    public CollectionModel<I> mCollectionModel = new CollectionModel<>();
    public long mRefreshTime = -1;

    public boolean mEmptyNotExpected = false;
    /**
     * Number of items in the latest response, whether it came from a refresh or a next page.
     */
    public int mAppendingCount = 0;
    /**
     * New-item count from the latest refresh. It stays 0 when an empty result is skipped.
     */
    public int mRefreshNewCount = 0;

    /**
     * Any positive isRefreshed marks the controller as already refreshed. Zero or a negative value
     * leaves it false.
     */
    public DataSetController(Context context, Handler uiHandler, IncMode incMode, int isRefreshed) {
        mContext = context;
        mUiHandler = uiHandler;
        mIncMode = incMode;
        if (isRefreshed > 0) {
            mIsRefreshed = true;
        }
    }

    /**
     * 本控制器获得的数据源是否可以为空
     *
     * @param isPossible
     */
    public void emptyDataIsPossible(boolean isPossible) {
        // Sets mEmptyNotExpected to the opposite of the argument. When false, an empty refresh
        // result leaves the current data in place.
        mEmptyNotExpected = !isPossible;
    }

    public DataSetController(Context context, Handler uiHandler, IncMode incMode) {
        mContext = context;
        mUiHandler = uiHandler;
        mIncMode = incMode;
    }

    /**
     * With IncMode.None, results are never merged incrementally.
     */
    public DataSetController(Context context, Handler uiHandler, int isRefreshed) {
        mContext = context;
        mUiHandler = uiHandler;
        mIncMode = IncMode.None;
        if (isRefreshed > 0) {
            mIsRefreshed = true;
        }
    }

    public DataSetController(Context context, Handler uiHandler) {
        mContext = context;
        mUiHandler = uiHandler;
        mIncMode = IncMode.None;
    }

    @Override
    public ErrorListener2 getRefreshCallBack() {
        return mRequestCallBack;
    }

    public int getDataSize() {
        if (mCollectionModel != null) {
            return mCollectionModel.getTotalCount();
        }

        return 0;
    }

    public ArrayList<I> getData() {
        return mCollectionModel.getCollectionItems();
    }

    public void clearData() {
        if (mCollectionModel != null) {
            mCollectionModel.clear();
        }
    }

    public int getAppendingCount() {
        return mAppendingCount;
    }

    /**
     * If the subclass returns a null task, mDataRequestType stays REFRESH and later next-page
     * calls are ignored. The task receives System.currentTimeMillis, while mRefreshTime takes
     * TimeFormatter's time.
     */
    public void loadFirstPage() {
        startRefreshPage();
        mTask = getDataSetTask(mHttpTaskCallback, System.currentTimeMillis());
        if (mTask != null) {
            mTask.execute();
        }
    }

    public void refreshDataSet() {
        startRefreshPage();
        mTask = getDataSetTask(mHttpTaskCallback, System.currentTimeMillis());
        if (mTask != null) {
            mTask.execute();
        }
    }

    public void loadNextPage() {
        // A next-page request is ignored while any request is in flight. Refresh has no such guard
        // and replaces mTask.
        if (mDataRequestType == IDLE) {
            startRequestNextPage();
            mTask = getDataSetTask(mHttpTaskCallback, System.currentTimeMillis());
            if (mTask != null) {
                mTask.execute();
            }
        }
    }

    public long startRequestNextPage() {
        // The empty message 10 is sent before the type switches to LOAD_NEXT_PAGE.
        mUiHandler.sendEmptyMessage(10);
        long curTimeMillis = TimeFormatter.getCurrentTime();
        mDataRequestType = LOAD_NEXT_PAGE;

        return curTimeMillis;
    }

    @Override
    public long startRefreshPage() {
        mRefreshTime = TimeFormatter.getCurrentTime();
        mDataRequestType = REFRESH;
        // Resets the collection's base count so a RefreshInc refresh starts from a fresh base.
        mCollectionModel.resetBaseCount();
        return mRefreshTime;
    }

    /**
     * A refresh always starts from "1". A next page continues from the collection's ordered next
     * id, and falls back to "1" when there is none.
     */
    public String getStartId() {
        String startId = null;
        if (mDataRequestType == REFRESH) {
            startId = "1";
        } else {
            startId = mCollectionModel.getOrderedNextId();
            if (startId == null) {
                startId = "1";
            }
        }
        return startId;
    }

    public int getStartNo() {
        return mCollectionModel.getReqStartNo();
    }

    public int getReqCount() {
        // Every branch yields 20, so refresh and next-page requests ask for the same page size.
        int reqCount = 20;
        if (mDataRequestType == REFRESH) {
            reqCount = 20;
        } else {
            reqCount = 20;
        }
        return reqCount;
    }

    public boolean isLoadingMore() {
        return mDataRequestType == LOAD_NEXT_PAGE;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    @Override
    public int getRequestType() {
        // Fixed request type for every data-set controller.
        return 101;
    }

    @Override
    public void handleHttpResult(InputStream ins) throws Exception {
    }

    public String getPreLoadDataName() {
        return null;
    }

    public boolean isRefreshed() {
        return mIsRefreshed;
    }

    public long getRefreshTime() {
        return mRefreshTime;
    }

    /**
     * Setting REFRESH instead of IDLE also blocks loadNextPage until a refresh completes. Clearing
     * mIsRefreshed lets the ArrayList overload of onDataLoaded fill the list again.
     */
    public void resetData() {
        if (mCollectionModel != null) {
            mCollectionModel.clear();
        }
        mDataRequestType = REFRESH;
        mIsRefreshed = false;
    }

    /**
     * 获得正确请求到的数据之后的处理逻辑
     *
     * @param model       数据模型
     * @param resultItems 请求到的item数据列表
     */
    public void handleDataSetTaskResult(S model, List<I> resultItems) {
        Logger.log(TAG, "handleHttpResult begin");
        // Null is treated as an empty list, so the size checks and onDataLoaded never see null.
        if (resultItems == null) {
            resultItems = new ArrayList<>();
        }
        mAppendingCount = 0;
        boolean isLoadingMore = isLoadingMore();

        // The assignment also records the count. For example, a next page that returns 0 items
        // sets mHasMoreData false, 7 items set it true, and an empty refresh leaves it unchanged.
        if ((mAppendingCount = resultItems.size()) == 0) {
            if (isLoadingMore) {
                mHasMoreData = false;
            }
        } else {
            mHasMoreData = true;
        }

        // When a subclass opts in, only next-page results are affected, and the model's verdict
        // replaces the count-based rule.
        if (isLoadingMore && overrideHasMoreData()) {
            mHasMoreData = hasMoreDataWhenLoadingMore(model);
        }

        // resultItems is declared as a List, so the List overload is chosen at compile time, not
        // the ArrayList one.
        mRequestCallBack.onDataLoaded(resultItems, isLoadingMore);
    }

    /**
     * Returns null before the first task exists.
     */
    public S getTaskModel() {
        if (mTask != null) {
            return mTask.getModel();
        }
        return null;
    }

    /*
    * 以下 判断是否有更多数据处理
    * */

    /**
     * 用于重写是否有更多数据
     *
     * @return
     */
    public boolean overrideHasMoreData() {
        // Return true here to make hasMoreDataWhenLoadingMore decide mHasMoreData for next-page
        // responses.
        return false;
    }

    /**
     * 用于重写请求更多的数据时是否有更多数据
     *
     * @param model 请求到的数据模型
     * @return 是否有更多数据
     */
    public boolean hasMoreDataWhenLoadingMore(S model) {
        return true;
    }

    @Override
    public void handleHttpResult(String jsonStr) throws Exception {
    }

    public abstract DataSetListRequest<S, I> getDataSetTask(HttpCallBack httpTaskCallback, long lastRefreshTime);

    public HttpCallBack mHttpTaskCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask httpTask) {
        }

        @Override
        public void onSuccess(HttpTask httpTask) {
            // Reads the model and items from the task that completed, not from mTask, which a
            // later refresh may have replaced. Resetting to IDLE must follow the handling, because
            // handleDataSetTaskResult uses isLoadingMore() to decide between appending and
            // refreshing.
            @SuppressWarnings("unchecked")
            DataSetListRequest<S, I> doneTask = (DataSetListRequest<S, I>) httpTask;
            handleDataSetTaskResult(doneTask.getModel(), doneTask.getDataSet());
            mDataRequestType = IDLE;
        }

        @Override
        public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {
            // onError runs before the reset to IDLE, so isLoadingMore still describes the request
            // that failed.
            mRequestCallBack.onError(e);
            mDataRequestType = IDLE;
        }
    };

    public ListCallback<I> mRequestCallBack = new ListCallback<I>() {

        @Override
        public void onError(Exception exception) {

            // Message 3 is used for a failed next page and message 1 for a failed refresh, with
            // the exception as the message object.
            if (isLoadingMore()) {
                mUiHandler.sendMessage(mUiHandler.obtainMessage(3, exception));
            } else {
                mUiHandler.sendMessage(mUiHandler.obtainMessage(1, exception));
            }
        }

        @Override
        public void onDataLoaded(List<I> data, boolean bMore) {
            if (bMore) {
                if (data.size() > 0) {
                    int appendedCount = 0;
                    // In LoadNextInc mode, mergeList returns the count reported in message 5.
                    if (mIncMode == IncMode.LoadNextInc) {
                        appendedCount = mCollectionModel.mergeList(data);
                    } else {
                        mCollectionModel.appendToList(data, data.size());
                        // Advances the page by the fixed request count of 20.
                        mCollectionModel.updatePage(getReqCount());
                    }

                    // 正常加载更多...
                    mUiHandler.handleMessage(mUiHandler.obtainMessage(5, appendedCount,
                            mHasMoreData ? 1 : 0, getThisController()));
                } else {
                    // An empty page with mHasMoreData still true can only come from a subclass's
                    // hasMoreDataWhenLoadingMore. It is reported as a load error, not as the end
                    // of the list.
                    if (mHasMoreData) {
                        // 请求成功,但未能生成任何结果, 如果还有更多数据...按照加载失败处理明确提示...
                        mUiHandler.sendMessage(mUiHandler.obtainMessage(3,
                                new Exception("More data is available, but load failed due to unexpected reasons.")));

                    } else {
                        // 不再有更多数据...
                        mUiHandler.sendEmptyMessage(4);
                    }
                }
            } else {// refresh page
                int newCount = 0;
                // Marked refreshed even when an empty result is skipped below.
                mIsRefreshed = true;

                // An empty result replaces the data only when an empty set is allowed. A non-empty
                // result is always applied.
                if (data.size() > 0 || !mEmptyNotExpected) {
                    if (mIncMode == IncMode.RefreshInc) {
                        // RefreshInc merges into the existing data and reports only the new items.
                        // Other modes report the full result size.
                        newCount = mCollectionModel.refreshDataIncMode(data);
                        mCollectionModel.updateBaseCount();
                    } else {
                        newCount = data.size();
                        mCollectionModel.refreshData(data);
                        mCollectionModel.updatePage(getReqCount());
                    }
                }
                mRefreshNewCount = newCount;

                // Message 4 is sent for any empty refresh, including one where the old data was
                // kept.
                if (data.size() == 0) {
                    mUiHandler.sendEmptyMessage(4);
                } else {
                    mUiHandler.handleMessage(mUiHandler.obtainMessage(2, mRefreshNewCount,
                            mHasMoreData ? 1 : 0, getThisController()));
                }
            }
        }

        @Override
        public void onDataLoaded(ArrayList<I> data, boolean bMore) {
            // Acts only for a refresh that arrives before any refresh has been handled. Later
            // calls and next-page calls are ignored, and the new count is reported as 0.
            if (!bMore && !mIsRefreshed) {
                mCollectionModel.refreshData(data);
                mCollectionModel.updatePage(getReqCount());
                mUiHandler.handleMessage(mUiHandler.obtainMessage(2,
                        0, mHasMoreData ? 1 : 0, getThisController()));
            }
        }
    };
}
