/*
 * Fetches search suggestions for a keyword and pushes the dish and shop results into the title bar
 * view. setParams stores the search params and shop id. requestSug builds a SearchSuggestionTask
 * from those values, hands it with an anonymous callback to the shared RequestDispatcherImpl, and
 * keeps the task in mTask so that abortSug can pass the same task back to the dispatcher. Call
 * setParams before requestSug so the task carries the intended params. On success the response is
 * cached in mModel before the view is updated.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.presenter;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;
import com.baidu.lbs.waimai.search.rxsugtitlebar.Tasks.SearchSuggestionTask;
import com.baidu.lbs.waimai.search.rxsugtitlebar.View.SearchSugTitleBarViewInterface;
import com.baidu.lbs.waimai.stat.StatExposeManager;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public class SearchSugPresenter extends BaseSearchTitleBarPresenter<SearchSugTitleBarViewInterface> {

    /**
     * Holds the last task created by requestSug. It stays null until a request is actually sent,
     * and each new request replaces it.
     */
    public SearchSuggestionTask mTask;
    /**
     * Holds the latest successful response. Each onSuccess overwrites it, even with a null value.
     */
    public SearchSugShopDishModel mModel;
    public SearchShopListParams mParams;

    public SearchSugPresenter() {
        InstantFixClassMap.get(4727, 31164);
    }

    @Override
    public void requestSug(String keyword) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4727, 31165);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31165, this, keyword);
        } else if (TextUtils.isEmpty(getShopId()) && getContext() != null) {
            mTask = new SearchSuggestionTask(getContext(), mParams, keyword, getShopId());
            RequestDispatcherImpl.getInstance()
                    .withRequest(mTask)
                    .removeCallback(new ResponseCallback2<SearchSugShopDishModel>() {
                        {
                            InstantFixClassMap.get(4726, 31158);
                        }

                        @Override
                        public void onStart() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4726, 31159);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31159, this);
                            }
                        }

                        @Override
                        public void onSuccess(SearchSugShopDishModel value) {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4726, 31161);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31161, this, value);
                                return;
                            }
                            mModel = value;
                            // updateViewOnSuccess runs even for a null response. The group data,
                            // the list refresh and the statistics below run only when the model is
                            // non-null.
                            getViewInterface().updateViewOnSuccess();
                            if (mModel != null) {
                                // Each group is filled only when its list is non-empty. An empty
                                // dish list therefore leaves the dish group holding whatever data
                                // it had before.
                                if (mModel.getDishSug() != null && mModel.getDishSug().size() > 0) {
                                    getViewInterface().getDishGroupItem().setData(mModel.getDishSug());
                                }
                                if (mModel.getShopSug() != null && mModel.getShopSug().size() > 0) {
                                    getViewInterface().getStoreGroupItem().setData(mModel.getShopSug());
                                }
                                getViewInterface().updateSugListView();
                                // Statistics are sent after the list view is refreshed. The shop
                                // suggestions go to the exposure module as returned, so that list
                                // may be null or empty.
                                StatReporter2.sendStatistic("searchsugpg.inputbox.onFocus", "show");
                                StatExposeManager.getInstance().getSearchExposeModule().sendSearchStat(mModel.getShopSug());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4726, 31162);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31162, this, e);
                            }
                        }

                        @Override
                        public void onFinish() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4726, 31160);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31160, this);
                            }
                        }
                    });
        }
    }

    @Override
    public void abortSug() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4727, 31166);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31166, this);
        } else {
            // Hands the task from the most recent requestSug back to the dispatcher.
            RequestDispatcherImpl.getInstance().onError(mTask);
        }
    }

    public void setParams(SearchShopListParams params, String id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4727, 31167);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31167, this, params, id);
            return;
        }
        // The params are kept for the next requestSug. The id goes through setShopId so that
        // getShopId returns it.
        mParams = params;
        setShopId(id);
    }
}
