/*
 * Base controller for paged lists fetched from the server: subclasses supply the HTTP task through
 * createHttpTask, and the controller keeps the accumulated items in a CollectionModel and reports
 * outcomes to a UI Handler as integer message codes. reload and refreshFromNetwork set the state
 * back to INIT before they request, while loadNextPage calls beginLoading first to mark the state
 * LOADING. When a task succeeds, handleHttpResult uses that LOADING flag to tell a next page from
 * a refresh, updates hasMore, and passes the items to requestCallBack. requestCallBack then
 * merges, appends or replaces the collection depending on incMode. The same loadState field also
 * decides which page id getNextId returns.
 */
package com.baidu.lbs.waimai.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.model.CollectionModel;
import com.baidu.lbs.waimai.model.RequestDataSetCallBack;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.waimai.comuilib.log.LogUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于操作从服务器获取的对象集合
 *
 */
public abstract class DataSetController<S extends DataSetJSONModel<I>, I extends BaseListItemModel> {

    private final static String logTag = DataSetController.class.getSimpleName();
    /**
     * Only LOADING makes isLoading true, and only INIT makes getNextId return the first page id.
     */
    public final static int LOAD_STATE_INIT = 0;
    public final static int LOAD_STATE_LOADING = 1;
    public final static int LOAD_STATE_FAILED = -1;

    /**
     * Selects merge or append for next pages and incremental or full replacement for refreshes;
     * the constructor sets None, which means append and full replace.
     */
    public static enum IncMode {
        None, RefreshInc, // add incremental data after refresh
        LoadNextInc, // add incremental data after load next
        BothInc,
    }

    protected DataSetJSONHttpTask<S, I> requestTask;
    protected int loadState = LOAD_STATE_INIT;
    /**
     * Starts true; handleHttpResult sets it false only when a next-page load returns no items.
     */
    protected boolean hasMore = true;
    protected Context context = null;
    /**
     * Set once a network refresh result arrives, so that later local results cannot overwrite it;
     * only reset() clears it.
     */
    private boolean hasLoaded = false;
    protected Handler uiHandler = null;
    protected CollectionModel<I> collection = new CollectionModel<I>();
    /**
     * Stays -1 until resetRequest runs; beginLoading does not update it.
     */
    protected long lastRequestTime = -1;
    final IncMode incMode;

    private boolean isFirstLoad = false;
    private int lastListSize = 0;
    private int newItemCount = 0;

    /**
     * Passed to every task that createHttpTask builds; a success unwraps the task's model and item
     * list into handleHttpResult.
     */
    private HttpCallBack httpCallBack = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            @SuppressWarnings("unchecked")
            DataSetJSONHttpTask<S, I> doneTask = (DataSetJSONHttpTask<S, I>) task;
            handleHttpResult(doneTask.getModel(), doneTask.getDataSet());
            loadState = LOAD_STATE_FAILED;
        }

        @Override
        public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, final Exception e) {
            // Failures go through requestCallBack so that they reach the UI handler as the same
            // message codes.
            requestCallBack.onRequestFail(e);
            loadState = LOAD_STATE_FAILED;
        }
    };

    /**
     * 异步获取数据的回调接口
     */
    protected RequestDataSetCallBack<I> requestCallBack = new RequestDataSetCallBack<I>() {

        @Override
        public void onRequestFail(Exception e) {
            // Sends code 3 if a next-page load was in progress and code 1 otherwise, with the
            // exception as the message object.
            if (isLoading()) {
                uiHandler.sendMessage(uiHandler
                        .obtainMessage(3, e));
            } else {
                uiHandler.sendMessage(uiHandler.obtainMessage(1, e));
            }
        }

        @Override
        public void onRequestComplete(List<I> items, boolean hasMore) {

            // This hasMore is the parameter, true when the result came from a next-page load, not
            // the field of the same name.
            if (hasMore) {
                if (items.size() > 0) {
                    int firstVisibleItemID = 0;
                    if (incMode == IncMode.LoadNextInc) {
                        // Merging returns an index that goes out as arg1; appending leaves it at
                        // 0.
                        firstVisibleItemID = collection.mergeList(items);
                    } else {
                        collection.appendToList(items, items.size());
                        collection.updatePage(getPageSize());
                    }
                    // handle Message for data set changed.
                    uiHandler.handleMessage(uiHandler
                            .obtainMessage(5,
                                    firstVisibleItemID,
                                    DataSetController.this.hasMore ? 1 : 0, getController()));
                } else if (DataSetController.this.hasMore) {
                    // loadComplete() with DataSetController.this.hasMore ==true and listSize == 0
                    // should cause exception for any listSize changed notification.
                    uiHandler.sendMessage(uiHandler.obtainMessage(3, new Exception(
                            "More data is available, but load failed due to unexpected reasons.")));
                } else {
                    uiHandler.sendEmptyMessage(4);
                }

            } else {
                // Refresh branch: the result is taken as the new first page.
                hasLoaded = true;
                newItemCount = 0;
                if (items.size() > 0 || !isFirstLoad) {
                    if (incMode == IncMode.RefreshInc) {
                        // In RefreshInc mode only the number of newly added items is reported; for
                        // example, 20 items returned with 18 already present gives 2.
                        newItemCount = collection.refreshDataIncMode(items);
                        collection.updateBaseCount();
                    } else {
                        newItemCount = items.size();
                        collection.refreshData(items);
                        collection.updatePage(getPageSize());
                    }
                }

                // An empty refresh sends code 4; otherwise code 2 carries the new item count in
                // arg1 and the hasMore field as arg2.
                if (items.size() == 0) {
                    uiHandler.sendEmptyMessage(4);
                } else {
                    uiHandler.handleMessage(uiHandler.obtainMessage(2,
                            newItemCount, DataSetController.this.hasMore ? 1 : 0, getController()));
                }

            }
        }

        @Override
        public void onRequestCompleteFromLocal(ArrayList<I> items, boolean hasMore) {
            // Local results apply only to refresh-type deliveries and only before any network
            // refresh has arrived.
            if (!hasMore && !hasLoaded) {
                collection.refreshData(items);
                collection.updatePage(getPageSize());
                uiHandler.handleMessage(uiHandler
                        .obtainMessage(2, 0,
                                DataSetController.this.hasMore ? 1 : 0, getController()));
            }

        }

    };

    public DataSetController(Context context, Handler uiHandler) {
        this.context = context;
        this.uiHandler = uiHandler;
        incMode = IncMode.None;
    }

    public DataSetController<S, I> getController() {
        return this;
    }

    /**
     * 创建异步请求的任务
     *
     * @return
     */
    public abstract DataSetJSONHttpTask<S, I> createHttpTask(HttpCallBack callback);

    /**
     * 判断是否继续从服务器获取数据。
     *
     * @return
     */
    protected boolean canContinueLoad(S model) {
        return true;
    }

    /**
     * When a subclass returns true, canContinueLoad decides hasMore after each next-page result.
     */
    protected boolean isMergeEnabled() {
        return false;
    }

    public int getTotalCount() {
        return collection == null ? 0 : collection.getTotalCount();
    }

    public ArrayList<I> getItems() {
        return collection.getCollectionItems();
    }

    public void clear() {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * Same as refreshFromNetwork: resetting to INIT makes the next result count as a refresh and
     * getNextId return "1".
     */
    public void reload() {
        // 重新获取数据
        resetRequest();
        requestTask = createHttpTask(httpCallBack);
        if (requestTask != null) {
            requestTask.execute();
        }
    }

    public void refreshFromNetwork() {
        resetRequest();
        requestTask = createHttpTask(httpCallBack);
        if (requestTask != null) {
            requestTask.execute();
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Skips the call if a next-page request is already in progress.
        if (isLoading()) {
            return;
        }
        // 取更多待合并数据
        beginLoading();
        requestTask = createHttpTask(httpCallBack);
        if (requestTask != null) {
            requestTask.execute();
        }
    }

    /**
     * 开始新一轮的加载
     */
    public long beginLoading() {
        // Code 10 is sent before the state changes; the returned time is not stored anywhere.
        uiHandler.sendEmptyMessage(10);
        long currentRequestTime = TimeFormatUtils.getCurrentTime();
        loadState = LOAD_STATE_LOADING;

        return currentRequestTime;
    }

    /**
     * 重置当前数据
     */
    public long resetRequest() {
        lastRequestTime = TimeFormatUtils.getCurrentTime();
        loadState = LOAD_STATE_INIT;
        collection.resetBaseCount();
        return lastRequestTime;
    }

    /**
     * In INIT the id is "1"; in other states it is the collection's next id, or "1" if that is
     * null.
     */
    public String getNextId() {
        // 下一页ID
        String nextId = "1";
        if (loadState == LOAD_STATE_INIT) {
            nextId = "1";
        } else {
            nextId = collection.getOrderedNextId();
            if (nextId == null) {
                nextId = "1";
            }
        }
        return nextId;
    }

    public int getPageSize() {
        if (loadState == LOAD_STATE_INIT) {
        }
        return 20;

    }

    public boolean isLoading() {
        return loadState == LOAD_STATE_LOADING;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void reset() {
        if (collection != null) {
            collection.clear();
        }
        loadState = LOAD_STATE_INIT;
        hasLoaded = false;
    }
    // --------------------------------------------------------------------------------------------

    protected void handleHttpResult(S model, List<I> items) {
        LogUtil.debug(logTag, "handleHttpResult begin");
        if (items == null) {
            items = new ArrayList<>();
        }
        lastListSize = 0;
        // A result counts as a refresh unless the state is LOADING, so INIT and FAILED both give a
        // refresh.
        boolean refreshData = !isLoading();
        lastListSize = items.size();
        // A next page with 0 items ends paging; a refresh with 0 items leaves hasMore unchanged;
        // any non-empty result sets it to true.
        if (lastListSize == 0) {
            if (!refreshData) {
                hasMore = false;
            }
        } else {
            hasMore = true;
        }

        if (!refreshData && isMergeEnabled()) {
            hasMore = canContinueLoad(model);
        }
        // Passes true as the second argument for next-page results, which selects the append or
        // merge branch in onRequestComplete.
        requestCallBack.onRequestComplete(items, !refreshData);
    }

    /**
     * Returns the model of the most recently created task, or null before any request has been
     * made.
     */
    public S getModel() {
        if (requestTask == null) {
            return null;
        }

        return requestTask.getModel();
    }
}
