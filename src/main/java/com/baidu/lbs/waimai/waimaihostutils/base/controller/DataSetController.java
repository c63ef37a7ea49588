/*
 * Drives paged loading of a list for a UI. loadFirstPage, refreshDataSet and loadNextPage set the
 * request type, ask the subclass for an HTTP task and run it. When the task succeeds,
 * handleDataSetTaskResult decides whether more pages exist and passes the items to
 * mRequestCallBack, which replaces or appends them in mCollectionModel and reports progress to
 * mUiHandler as messages. mDataRequestType is the shared state: it selects the start id and the
 * page handling while a request runs, and it returns to IDLE when the task ends. Subclasses supply
 * the task and may override the more-data decision.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.waimaihostutils.base.callback.RequestCallBack;
import com.baidu.lbs.waimai.waimaihostutils.model.CollectionModel;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.RequestDataSetCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取复杂数据集的控制器类
 * 
 */
public abstract class DataSetController<S extends DataSetJSONModel<I>, I extends BaseListItemModel>
		implements ModelController {
	private static final String TAG = DataSetController.class.getSimpleName();
	public static final int IDLE = -1;
	public static final int REFRESH = 0;
	public static final int LOAD_NEXT_PAGE = 1;
	/**
	 * Read by getStartId, isLoadingMore and the result handlers to tell a refresh from a next-page
	 * load; set back to IDLE when a task succeeds or fails.
	 */
	protected int mDataRequestType = REFRESH; // 默认为刷新数据;

	/**
	 * Starts true. A next-page load that returns no items clears it, unless the subclass hook
	 * decides otherwise; any non-empty result sets it again.
	 */
	protected boolean mHasMoreData = true; // 数据集是否还有更多数据
	protected Context mContext = null;
	/**
	 * True once a network refresh has completed, or from construction when the stack index is
	 * above zero; while true, locally cached results are ignored.
	 */
	private boolean mIsRefreshed = false;
	protected Handler mUiHandler = null;

	protected CollectionModel<I> mCollectionModel = new CollectionModel<I>();

	/**
	 * 该数据集最近1次刷新时间戳. <br>
	 * 初始值为-1<br>
	 * 只有startRefreshPage方法内才可修改
	 */
	protected long mRefreshTime = -1;

	protected DataSetJSONHttpTask<S, I> mTask;

	/**
	 * Set through emptyDataIsPossible; when true, an empty refresh result leaves the existing
	 * items in place instead of clearing them.
	 */
	private boolean mEmptyNotExpected = false;

	/**
	 * Size of the last result list, with a null list counted as 0.
	 */
	private int mAppendingCount = 0;

	/**
	 * Number of items the last refresh reported as new, sent as arg1 of MSG_REFRESH_COMPLETE.
	 */
	private int mRefreshNewCount = 0;

	public enum IncMode {
		None, RefreshInc, LoadNextInc, BothInc
	}

	/**
	 * Only RefreshInc and LoadNextInc change the result handling below; None and BothInc both take
	 * the plain replace and append paths.
	 */
	private final IncMode mIncMode;

	public DataSetController(Context theContext, Handler uiHandler) {
		mContext = theContext;
		mUiHandler = uiHandler;
		mIncMode = IncMode.None;
	}

	/**
	 * Like the two-argument constructor, but a positive index marks the set as already refreshed,
	 * so onRequestCompleteFromLocal will not apply cached data.
	 */
	public DataSetController(Context theContext, Handler uiHandler,
			int refershStackIndex) {
		mContext = theContext;
		mUiHandler = uiHandler;
		mIncMode = IncMode.None;
		if (refershStackIndex > 0) {
			mIsRefreshed = true;
		}
	}

	/**
	 * @param theContext
	 * @param uiHandler
	 * @param incMode
	 */
	public DataSetController(Context theContext, Handler uiHandler,
			IncMode incMode) {
		mContext = theContext;
		mUiHandler = uiHandler;
		mIncMode = incMode;
	}

	public DataSetController(Context theContext, Handler uiHandler,
			IncMode incMode, int refershStackIndex) {
		mContext = theContext;
		mUiHandler = uiHandler;
		mIncMode = incMode;
		if (refershStackIndex > 0) {
			mIsRefreshed = true;
		}
	}

	public DataSetController<S, I> getThisController() {
		return this;
	}

	/**
	 * 设置为true时，刷新返回空数据不会覆盖已有数据
	 * 
	 * @param allowed
	 */
	void emptyDataIsPossible(boolean allowed) {
		mEmptyNotExpected = allowed;
	}

	/**
	 * 返回数据集的刷新回调
	 * 
	 * @return
	 */
	@Override
	public RequestCallBack getRefreshCallBack() {
		return mRequestCallBack;
	}

	public int getDataSize() {
		return mCollectionModel == null ? 0 : mCollectionModel.getTotalCount();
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
	 * 获取第一页数据（其实就是刷新数据）
	 */
	public void loadFirstPage() {
		// startRefreshPage runs first so that getStartId and getStartNo return first-page values
		// if the subclass reads them while building the task.
		startRefreshPage();
		// The current time in milliseconds is the request id; when the task is null no request is
		// sent and the type stays REFRESH.
		mTask = getHttpTask(mHttpTaskCallback, System.currentTimeMillis());
		if (mTask != null) {
			mTask.execute();
		}
	}

	/**
	 * 加载最新数据
	 */
	public void refreshDataSet() {
		startRefreshPage();
		mTask = getHttpTask(mHttpTaskCallback, System.currentTimeMillis());
		if (mTask != null) {
			mTask.execute();
		}
	}

	/**
	 * 加载下一页数据
	 */
	public void loadNextPage() {
		/**
		 * 避免重复调用
		 */
		if (isLoadingMore()) {
			// A next-page request is already running, so the call is ignored to avoid requesting
			// the same page twice.
			return;
		}
		startRequestNextPage();
		mTask = getHttpTask(mHttpTaskCallback, System.currentTimeMillis());
		if (null != mTask) {
			mTask.execute();
		}
	}

	/**
	 * 创建获取数据集的HTTP任务，由子类实现
	 */
	@Override
	public abstract DataSetJSONHttpTask<S, I> getHttpTask(
            HttpCallBack pCallBack, long pRequestId);

	/**
	 * Send message of ModelController.MSG_LOAD_NEXT_STARTED, act as a timer for
	 * loading
	 */
	public long startRequestNextPage() {
		// Posts the started message before the type changes; the returned adjusted time is not
		// stored.
		mUiHandler.sendEmptyMessage(ModelController.MSG_LOAD_NEXT_STARTED);
		long ts = TimeUtil.getAdjustedTime();
		this.mDataRequestType = LOAD_NEXT_PAGE;
		return ts;
	}

	/**
	 * Used for refreshing from beginning of data
	 */
	@Override
	public long startRefreshPage() {
		mRefreshTime = TimeUtil.getAdjustedTime();
		this.mDataRequestType = REFRESH;
		mCollectionModel.resetBaseCount();
		return mRefreshTime;
	}

	public String getStartId() {
		String orderedNextId;
		// A refresh always starts at id "1". A next-page load continues from the collection's next
		// id and falls back to "1" when the collection has none yet.
		if (mDataRequestType == REFRESH) {
			orderedNextId = "1";
		} else {
			orderedNextId = mCollectionModel.getOrderedNextId();
			if (orderedNextId == null) {
				orderedNextId = "1";
			}
		}

		return orderedNextId;
	}

	public int getStartNo() {
		return mCollectionModel.getReqStartNo();
	}

	public int getReqCount() {
		// Returns 20 for every request type; the refresh and next-page handlers also pass this
		// value to updatePage.
		if (mDataRequestType == REFRESH)
			;
		{
			return 20;
		}
	}

	public boolean isLoadingMore() {
		return (mDataRequestType == LOAD_NEXT_PAGE);
	}

	public boolean hasMoreData() {
		return mHasMoreData;
	}

	@Override
	public void handleHttpResult(String result) throws Exception {
	}

	@Override
	public void handleHttpResult(InputStream input) throws Exception {
	}

	@Override
	public int getRequestType() {
		return REQUEST_GET_DATASET;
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
	 * 重置数据
	 */
	public void resetData() {
		// Clears the items and returns to refresh mode; mRefreshTime and mHasMoreData keep their
		// values.
		if (mCollectionModel != null) {
			mCollectionModel.clear();
		}
		mDataRequestType = REFRESH; // 是否获取刷新数据
		mIsRefreshed = false;
	}

	/**
	 * 统一处理带有XList的返回数组的返回数据集
	 * 
	 * @param model
	 * @param dataSet
	 */
	protected void handleDataSetTaskResult(S model, List<I> dataSet) {
		WMLog.d(TAG, "handleHttpResult begin");
		// Read once and passed to the callback as isLoadingNextPage; onSuccess sets the type to
		// IDLE only after this method returns.
		boolean isLoadingNextPate = isLoadingMore();

		// 检查返回的数据个数来确定是否到底了
		if (dataSet == null) {
			// A null list is treated as empty, so the size checks and the callback never receive
			// null.
			dataSet = new ArrayList<I>();
		}
		mAppendingCount = 0;
		mAppendingCount = dataSet.size();
		// 现在统一用返回的条数为0来判断是否停止
		if (mAppendingCount == 0) {
			// 如果返回为0，且正在加载更多才说明已经没有更多了，下拉刷新(非加载下一页)应该还是返回有数据
			if (isLoadingNextPate) {
				// Example: a next-page call that returns 0 items sets mHasMoreData to false, while
				// a refresh that returns 0 items leaves it unchanged.
				mHasMoreData = false;
			}
		} else {
			mHasMoreData = true;
		}

		// 子类可自行决定加载下一页时是否还有更多数据
		if (isLoadingNextPate && overrideHasMoreData()) {
			// Only for next-page loads, and only when overrideHasMoreData returns true, the
			// subclass's decision from the response model replaces the count-based result.
			mHasMoreData = hasMoreDataWhenLoadingMore(model);
		}

		// 通知观察者
		mRequestCallBack.onRequestComplete(dataSet, isLoadingNextPate);
	}

	/**
	 * 判断加载下一页时是否有更多数据，有需求的实现的子类override。
	 * 
	 */
	protected boolean overrideHasMoreData() {
		return false;
	}

	protected boolean hasMoreDataWhenLoadingMore(S model) {
		return true;
	}

	public S getTaskModel() {
		// Returns the model of the most recent task, which may belong to a request still in
		// progress; returns null before any task is created.
		return mTask != null ? mTask.getModel() : null;
	}

	// The list pages name the model, the count and the list in several ways.
	public S getDataModel() {
		return getTaskModel();
	}

	public S getModel() {
		return getTaskModel();
	}

	public S getViewModel() {
		return getTaskModel();
	}

	public S getResult() {
		return getTaskModel();
	}

	public int getCount() {
		return getDataSize();
	}

	public int getDataCount() {
		return getDataSize();
	}

	public int getItemCount() {
		return getDataSize();
	}

	public int getCurrentCount() {
		return getDataSize();
	}

	public ArrayList<I> getItemList() {
		return getData();
	}

	public ArrayList<I> getItems() {
		return getData();
	}

	protected RequestDataSetCallBack<I> mRequestCallBack = new RequestDataSetCallBack<I>() {

		@Override
		public void onRequestFail(Exception e) {
			// 通知UI线程
			if(DataSetController.this.isLoadingMore())
			{
				// The exception travels as the message obj. The request type at the moment of
				// failure picks the message, because onException resets the type to IDLE only
				// afterwards.
				mUiHandler.sendMessage(mUiHandler.obtainMessage(ModelController.MSG_LOAD_NEXT_FAIL, e));
			}
			else
			{
				mUiHandler.sendMessage(mUiHandler.obtainMessage(ModelController.MSG_REFRESH_FAIL, e));
			}
			
		}

		@Override
		public void onRequestComplete(List<I> items, boolean isLoadingNextPage) {
			if (isLoadingNextPage) {
				// 加载更多
				if (items.size() > 0) {
					// Stays 0 on the append path; in LoadNextInc mode it is the index returned by
					// mergeList.
					int appendIndex = 0;
					if (mIncMode == IncMode.LoadNextInc) {
						appendIndex = mCollectionModel.mergeList(items);
					} else {
						mCollectionModel.appendToList(items,
								items.size());
						mCollectionModel.updatePage(getReqCount());
					}
									
					// handleMessage runs the handler synchronously on the calling thread instead
					// of queueing the message. arg1 is the append index, arg2 is 1 when more data
					// remains, and obj is this controller.
					mUiHandler.handleMessage(mUiHandler.obtainMessage(
							ModelController.MSG_LOAD_NEXT_COMPLETE, appendIndex,
							mHasMoreData ? 1 : 0, getThisController()));
					
				} else {
					// When the subclass hook kept mHasMoreData true for an empty page, the empty
					// page is reported as a load failure rather than as the end of the data.
					if (mHasMoreData) {
						mUiHandler.sendMessage(mUiHandler.obtainMessage(
								ModelController.MSG_LOAD_NEXT_FAIL, new Exception(
										"More data is available, but load failed due to unexpected reasons.")));
					}
					else
					{
						mUiHandler.sendEmptyMessage(ModelController.MSG_NO_DATA_FOUND);
					}
				}
			} else {
				// 刷新数据
				mIsRefreshed = true;
				mRefreshNewCount = 0;

				// Items replace the list unless the result is empty and mEmptyNotExpected is set.
				// For example, 0 items with the flag false clears the list, and with the flag true
				// keeps the old items.
				if (items.size() > 0 || !mEmptyNotExpected) {

					if (mIncMode == IncMode.RefreshInc) {
						// RefreshInc merges the items and reports how many were new; other modes
						// replace the list and report its full size.
						mRefreshNewCount = mCollectionModel.refreshDataIncMode(items);
						mCollectionModel.updateBaseCount();
					} else {
						mRefreshNewCount = items.size();
						mCollectionModel.refreshData(items);
						mCollectionModel.updatePage(
								getReqCount());
					}
								
				}
				if (items.size() == 0) {
					
					// An empty refresh sends MSG_NO_DATA_FOUND whether the old list was kept or
					// cleared.
					mUiHandler.sendEmptyMessage(ModelController.MSG_NO_DATA_FOUND);
				} else {
					mUiHandler.handleMessage(mUiHandler.obtainMessage(
							ModelController.MSG_REFRESH_COMPLETE,
							mRefreshNewCount, mHasMoreData ? 1:0, getThisController()));
					
				}

			}
		}

		@Override
		public void onRequestCompleteFromLocal(ArrayList<I> items,
				boolean isLoadingNextPage) {
			if (!isLoadingNextPage) {
				// Cached items apply only before a network refresh has completed, so they do not
				// overwrite a completed refresh. arg1 is 0 because no new items are counted, and
				// cached next-page results are ignored.
				if (!mIsRefreshed) {
					mCollectionModel.refreshData(items);
					mCollectionModel.updatePage(getReqCount());
					mUiHandler.handleMessage(mUiHandler.obtainMessage(
						ModelController.MSG_REFRESH_COMPLETE, 0,
						mHasMoreData ? 1 : 0, getThisController()));
				}
			}

		}
	};

	private HttpCallBack mHttpTaskCallback = new HttpCallBack() {

		@Override
		public void onStart(HttpTask theTask) {

		}

		@Override
		public void onSuccess(HttpTask theTask) {

			// Reads results from theTask, the task that completed, not from mTask, which a later
			// request may have replaced.
			@SuppressWarnings("unchecked")
			DataSetJSONHttpTask<S, I> doneTask = (DataSetJSONHttpTask<S, I>) theTask;
			// handleDataSetTaskResult reads the request type, so the reset to IDLE on the next
			// line must stay after this call.
			handleDataSetTaskResult(doneTask.getModel(), doneTask.getDataSet());

			mDataRequestType = IDLE;

		}

		@Override
		public void onException(HttpTask theTask,
                HttpCallBack.EXCEPTION_TYPE execType, Exception e) {
			mRequestCallBack.onRequestFail(e);
			// The reset comes after onRequestFail so the failure is still routed by the type of
			// the request that failed.
			mDataRequestType = IDLE;
		}
	};

}
