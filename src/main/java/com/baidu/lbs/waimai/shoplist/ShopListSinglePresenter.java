/*
 * Drives one shop list page. The setters store the request inputs: filter params, a jingang id or
 * eight-entry, a header id and a rank random key. initController installs a DataSetController that
 * builds a ShopListTask from those fields each time a page is fetched, so values set later still
 * reach the next request. getTasteList separately fetches a taste list, and mTasteListCallBack
 * pushes the result to the view. Every method first checks InstantFixClassMap and, if a
 * replacement is registered, forwards the call to it.
 */
package com.baidu.lbs.waimai.shoplist;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.model.TasteListModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopListTask;
import com.baidu.lbs.waimai.net.http.task.json.TasteListTask;

import app.network.DataSetListRequest;
import app.network.HttpTask;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopListSinglePresenter extends BaseListPresenter<ShopListModel,ShopItemModel, ShopListSingleInterface> {
    /**
     * Used for the jingang id only when mJingangId is empty; a non-empty mJingangId takes
     * precedence both in page requests and in getTasteList.
     */
    public HomeModel.EightEntry mEightEntry;
    public String mJingangId;
    public ShopListParams mParams;
    public String mHeaderId;
    public String mRankRandomKey;

    /**
     * Replaced on each getTasteList call, and read by getTasteListModel and by the success
     * callback.
     */
    public TasteListTask mTasteListTask;

    public ShopListSinglePresenter() {
        InstantFixClassMap.get(4900, 32099);
    }

    @Override
    public DataSetController<ShopListModel, ShopItemModel> createDataSetController() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32100);
        if (incrementalChange != null) {
            return (DataSetController) incrementalChange._access$dispatch(32100, this);
        }
        // This controller gives a null request task, an empty item list and a fresh ShopListModel.
        // The controller that builds real shop list requests is the one initController stores in
        // mDataSetController.
        return new DataSetController<ShopListModel, ShopItemModel>(getActivity().getApplicationContext(), mHandler) {
            {
                InstantFixClassMap.get(4897, 32083);
            }

            @Override
            public DataSetListRequest<ShopListModel, ShopItemModel> getDataSetTask(HttpCallBack httpCallBack,
                    long l) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4897, 32084);
                if (incrementalChange != null) {
                    return (DataSetListRequest) incrementalChange._access$dispatch(32084, this, httpCallBack, new Long(l));
                }
                return null;
            }

            @Override
            public ArrayList<ShopItemModel> getData() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4897, 32085);
                if (incrementalChange != null) {
                    return (ArrayList) incrementalChange._access$dispatch(32085, this);
                }
                return new ArrayList<ShopItemModel>();
            }

            @Override
            public ShopListModel getTaskModel() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4897, 32086);
                if (incrementalChange != null) {
                    return (ShopListModel) incrementalChange._access$dispatch(32086, this);
                }
                return new ShopListModel();
            }
        };
    }


    @Override
    public void refreshFirstPage(boolean showLoading) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32101);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32101, this, new Boolean(showLoading));
        }
    }

    /**
     * Replaces mDataSetController. getActivity() must be non-null here, because its application
     * context is passed to the controller.
     */
    public void initController() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32102);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32102, this);
        } else {
            mDataSetController = new DataSetController<ShopListModel, ShopItemModel>(
                    getActivity().getApplicationContext(), mHandler) {
                {
                    InstantFixClassMap.get(4898, 32089);
                }

                @Override
                public DataSetListRequest<ShopListModel, ShopItemModel> getDataSetTask(final HttpCallBack httpCallBack,
                        long startId) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(4898, 32090);
                    if (incrementalChange2 != null) {
                        return (DataSetListRequest) incrementalChange2._access$dispatch(32090, this, httpCallBack, new Long(startId));
                    }
                    // Examples: mJingangId "7" gives "7". A null or empty mJingangId with
                    // mEightEntry set gives the entry's id. With neither set, the empty string is
                    // sent.
                    String jingangId = "";
                    if (!TextUtils.isEmpty(mJingangId)) {
                        jingangId = mJingangId;
                    } else if (mEightEntry != null) {
                        jingangId = mEightEntry.getId();
                    }
                    // mParams is read now, at request time, so it may still be null if setParams
                    // was never called.
                    ShopListTask task = new ShopListTask(mContext, httpCallBack, getStartId(), getReqCount(),
                            mParams, jingangId, getRankRandomKey());
                    // The header id is attached after construction and is null unless setHeaderId
                    // was called first.
                    task.addHeaderId(mHeaderId);
                    return task;
                }

                @Override
                public boolean overrideHasMoreData() {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(4898, 32091);
                    if (incrementalChange2 != null) {
                        return ((Boolean) incrementalChange2._access$dispatch(32091, this)).booleanValue();
                    }
                    return true;
                }

                @Override
                public boolean hasMoreDataWhenLoadingMore(ShopListModel shopListModel) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(4898, 32092);
                    if (incrementalChange2 != null) {
                        return ((Boolean) incrementalChange2._access$dispatch(32092, this, shopListModel)).booleanValue();
                    }
                    // When loading further pages, the next-page flag of the returned model decides
                    // whether more data remains; shopListModel must be non-null here.
                    return shopListModel.hasNextPage();
                }
            };
        }
    }

    public void setEightEntry(HomeModel.EightEntry eightEntry) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32103);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32103, this, eightEntry);
        } else {
            mEightEntry = eightEntry;
        }
    }
    public void setJingangId(String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32104);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32104, this, id);
        } else {
            mJingangId = id;
        }
    }

    public void setParams(ShopListParams shopListParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32105);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32105, this, shopListParams);
        } else {
            this.mParams = shopListParams;
        }
    }

    public void setHeaderId(String mHeaderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32106);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32106, this, mHeaderId);
        } else {
            this.mHeaderId = mHeaderId;
        }
    }

    /**
     * A non-empty mJingangId selects the id-based TasteListTask. Otherwise mEightEntry is passed
     * as it is, even if null. Every call creates and executes a new task.
     */
    public void getTasteList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32107);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32107, this);
            return;
        }
        if (!TextUtils.isEmpty(mJingangId)) {
            mTasteListTask = new TasteListTask(getContext(), mTasteListCallBack, mParams, mJingangId);
        } else {
            mTasteListTask = new TasteListTask(getContext(), mTasteListCallBack, mParams, mEightEntry);
        }
        mTasteListTask.execute();
    }

    public TasteListModel getTasteListModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32108);
        if (incrementalChange != null) {
            return (TasteListModel) incrementalChange._access$dispatch(32108, this);
        }
        // Returns null until getTasteList has run at least once.
        return mTasteListTask !=null?mTasteListTask.getModel():null;
    }

    /**
     * Only onSuccess acts on the result; onStart and onException do nothing beyond the replacement
     * check.
     */
    public HttpCallBack mTasteListCallBack = new HttpCallBack() {
        {
            InstantFixClassMap.get(4899, 32095);
        }

        @Override
        public void onStart(HttpTask httpTask) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4899, 32096);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32096, this, httpTask);
            }
        }

        @Override
        public void onSuccess(HttpTask httpTask) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4899, 32097);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32097, this, httpTask);
                return;
            }
            // The view may be gone by the time the response arrives, so nothing is pushed without
            // it. The model is read from mTasteListTask, which holds the most recently started
            // task, not necessarily the one passed in as httpTask.
            if(getViewInterface()!=null){
                getViewInterface().setHeaderTasteList(mTasteListTask.getModel());
                // Runs after the header taste list has been set on the view.
                getViewInterface().processShopRank();
            }
        }

        @Override
        public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4899, 32098);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32098, this, httpTask, exception_type, e);
            }
        }
    };

    /**
     * Stored key that getRankRandomKey returns; no shown code changes it except this setter.
     */
    public void setRankRandomKey(String mRankRandomKey) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32109);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32109, this, mRankRandomKey);
        } else {
            this.mRankRandomKey = mRankRandomKey;
        }
    }

    public String getRankRandomKey() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4900, 32110);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(32110, this);
        }
        return mRankRandomKey;
    }
}
