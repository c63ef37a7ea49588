/*
 * Drives a search screen: it loads pages of shop search results through a DataSetController, shows
 * search history and hot words, and records shop impressions for statistics. History is read from
 * local storage by getHistory, then a server request returns the shop ids that may still show a
 * shop icon; getCheckedHistoryData marks each item and keeps a snapshot so refreshHistoryData can
 * reapply that state after a later local reload. Impressions build up in two capped maps keyed by
 * shop id and are sent as one statistics event each from onPause, which empties them. Hot words
 * and history can be requested separately or zipped into one combined response.
 */
package com.baidu.lbs.waimai.fragment.searchFragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.model.SearchHistoryModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchHotwordHistoryModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.searchTask.RxSearchHotWordTask;
import com.baidu.lbs.waimai.net.http.task.json.searchTask.SearchHistoryTask;
import com.baidu.lbs.waimai.net.http.task.json.searchTask.SearchListTask;
import com.baidu.lbs.waimai.search.SearchHistoryItemModel;
import com.baidu.lbs.waimai.search.ShopSearchSugController;

import app.network.HttpTask;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.TaskSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func3;

/**
 * Binds the list presenter to SearchResultListModel pages whose rows are
 * SearchResultShopItemModel, with MVPSearchViewInterface as the view.
 */
public class MVPSearchPresenter extends BaseListPresenter<SearchResultListModel, SearchResultShopItemModel, MVPSearchViewInterface> {
    public HotWordSuggestModel mHotWordModel;
    public SearchShopListParams shopListParams;
    public SearchHistoryTask historyTask;
    public RxSearchHotWordTask rxHotWordTask;
    /**
     * The list object is reused: getHistory clears and refills it in place, so callers that assign
     * its result get back this same list.
     */
    public List<SearchHistoryItemModel> mHistoryData = new ArrayList<>();
    /**
     * Snapshot taken by getCheckedHistoryData; it holds the item objects from that moment, so
     * their icon state survives after getHistory builds new items.
     */
    public ArrayList<SearchHistoryItemModel> mHistoryStateData;
    /**
     * Keyed by shop id so each shop is recorded once; LinkedHashMap keeps first-seen order, which
     * becomes the order of the sent array.
     */
    public Map<String, JSONObject> mUserVisibleEyeBallList = new LinkedHashMap<>();
    public Map<String, JSONObject> mRecommendEyeBallList = new LinkedHashMap<>();
    public static String COMBINERESTAG = "mergeResponse";
    /**
     * Set once a hot-word request has been started, not when it succeeds; requestHotSearch also
     * needs a stored model before it skips the network.
     */
    public boolean isHotSearchTaskExec = false;

    @Override
    public DataSetController<SearchResultListModel, SearchResultShopItemModel> createDataSetController() {
        // The anonymous controller builds each page request and turns request failures into tips
        // instead of passing them to the outer callback.
        return new DataSetController<SearchResultListModel, SearchResultShopItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public SearchListTask getDataSetTask(final HttpCallBack callBack, long tag) {

                // Wraps the controller's callback: success is forwarded unchanged, while start and
                // exception are handled here.
                HttpCallBack callback = new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {
                        if (getViewInterface() != null) {
                            getViewInterface().handleSearchViews();
                        }
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        callBack.onSuccess(task);
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        // Maps the failure kind to a tip code: application-layer error gives 105,
                        // a response that could not be processed gives 103, anything else gives
                        // 101.
                        if (type == EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER) {
                            showTips(105);
                        } else if (type == EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE) {
                            showTips(103);
                        } else {
                            showTips(101);
                        }
                        if (getViewInterface() != null) {
                            getViewInterface().dismissLoadingDialog();
                        }
                    }
                };

                // Requests 20 results per page, starting from the normalized start id and filtered
                // by the current shopListParams.
                return new SearchListTask(MVPSearchPresenter.this.getActivity(), callback, getStartId(), 20, shopListParams);
            }

            @Override
            public String getStartId() {
                // Sends the parent's start id through NumberUtils.parse and back to a string, so
                // the request always gets the numeric form.
                return String.valueOf(NumberUtils.parse(super.getStartId()));
            }
        };
    }

    /**
     * Records impressions for rows offset to offset+size-1 of the loaded results, adding at most
     * 50 shops in total, and returns the shared map.
     */
    public Map addEyeBallData(int offset, int size, String shoplistTest) {
        try {
            if (mUserVisibleEyeBallList.size() >= 50) {
                return mUserVisibleEyeBallList;
            }
            if (CommonUtils.isListNotEmpty(getDataSetController().getData())) {
                // Example: offset 10 and size 5 record ranks "10" to "14"; rank is the absolute
                // row position, not the position in this batch.
                for (int i = 0; i < size; i++) {
                    if (mUserVisibleEyeBallList.size() >= 50) {
                        break;
                    }
                    // A JSON error only skips that one row; an index past the end of the data
                    // escapes to the outer catch, ending the loop while keeping the rows already
                    // added.
                    try {
                        String shopId = getDataSetController().getData().get(offset + i).getShopId();
                        // A null or empty shop id is skipped by the inner check, so it never takes
                        // one of the 50 slots.
                        if (!mUserVisibleEyeBallList.containsKey(shopId)) {
                            if (!TextUtils.isEmpty(shopId)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "shop");
                                jsonObject.put("rank", String.valueOf(offset + i));
                                jsonObject.put("id", shopId);
                                jsonObject.put("shoplist_test", shoplistTest);
                                mUserVisibleEyeBallList.put(shopId, jsonObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return mUserVisibleEyeBallList;
    }

    /**
     * Same capping and de-duplication as addEyeBallData, but reads shop ids from the task model's
     * recommendation list and stores no shoplist_test field.
     */
    public void addRecommendEyeBallData(int offset, int size) {
        try {
            if (mRecommendEyeBallList.size() >= 50) {
                return;
            }
            // The guard checks the main result list, while the ids below come from
            // getSearchRecommend; an index beyond that list is caught by the outer handler.
            if (CommonUtils.isListNotEmpty(getDataSetController().getData())) {
                for (int i = 0; i < size; i++) {
                    if (mRecommendEyeBallList.size() >= 50) {
                        break;
                    }
                    try {
                        String shopId = getDataSetController().getTaskModel().getSearchRecommend().get(offset + i).getShopId();
                        if (!mRecommendEyeBallList.containsKey(shopId)) {
                            if (!TextUtils.isEmpty(shopId)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "shop");
                                jsonObject.put("rank", String.valueOf(offset + i));
                                jsonObject.put("id", shopId);
                                mRecommendEyeBallList.put(shopId, jsonObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Java evaluates each argument before Observable.just is called, so both send methods run right here
        // on the caller's thread. Only their return value is handed to the background scheduler.
        Observable.just(sendEyeBallData()).subscribeOn(TaskSchedulers.background());
        Observable.just(sendRecommendEyeBallData()).subscribeOn(TaskSchedulers.background());
    }

    /**
     * Turns every recorded impression into one "common_info" array and sends it as a
     * "searchresultpg" collect event; the empty string is returned only so the call fits
     * Observable.just.
     */
    private String sendEyeBallData() {
        try {
            if (!mUserVisibleEyeBallList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (JSONObject jsonObject : mUserVisibleEyeBallList.values()) {
                    jsonArray.put(jsonObject);
                }
                // Cleared before sending, so the next page visit starts a fresh set and the cap of
                // 50 applies anew.
                mUserVisibleEyeBallList.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject = StatReporter2.putJsonValue(jsonObject, "common_info", jsonArray);
                StatReporter2.sendEvent("searchresultpg",
                        getViewInterface().getLastReference(),
                        "collect",
                        jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counterpart of sendEyeBallData for recommendation impressions, sent under the
     * "noresultrecom" event name.
     */
    private String sendRecommendEyeBallData() {
        try {
            if (!mRecommendEyeBallList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (JSONObject jsonObject : mRecommendEyeBallList.values()) {
                    jsonArray.put(jsonObject);
                }
                mRecommendEyeBallList.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject = StatReporter2.putJsonValue(jsonObject, "common_info", jsonArray);
                StatReporter2.sendEvent("noresultrecom",
                        getViewInterface().getLastReference(),
                        "collect",
                        jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setShopListParams(SearchShopListParams shopListParams) {
        this.shopListParams = shopListParams;
    }

    @Override
    public void onRefreshFail(Object mTaskModel) {
        super.onRefreshFail(mTaskModel);
    }

    @Override
    public void refreshFirstPage(boolean isFirstLoad) {
        // Overridden to skip the default first-page refresh.
    }

    /**
     * Null-checks the view so tips raised after the view is gone are dropped.
     */
    final void showTips(int typeNoCity) {
        MVPSearchViewInterface viewInterface = getViewInterface();
        if (viewInterface != null) {
            viewInterface.showTips(typeNoCity);
        }
    }

    /**
     * Rebuilds history from local storage and reapplies the server verdicts kept in
     * mHistoryStateData, then shows the list.
     */
    public void refreshHistoryData() {
        mHistoryData = getHistory();
        if (CommonUtils.isListNotEmpty(mHistoryData) && CommonUtils.isListNotEmpty(mHistoryStateData)) {
            for (SearchHistoryItemModel model : mHistoryData) {
                // Items with a shop id start as visible; a snapshot entry with the same id and a
                // hidden icon then clears the id and hides the icon, while ids missing from the
                // snapshot stay visible.
                if (model.getShopId() != null) {
                    model.setShopIconVisible(true);
                    for (SearchHistoryItemModel modelTemp : mHistoryStateData) {
                        if (modelTemp.getShopId() != null) {
                            if (modelTemp.getShopId().equals(model.getShopId())) {
                                if (modelTemp.isShopIconVisible()) {
                                    model.setShopIconVisible(true);
                                }  else {
                                    model.setShopId(null);
                                    model.setShopIconVisible(false);
                                }
                            }
                        }
                    }
                }
            }
        } else if (CommonUtils.isListNotEmpty(mHistoryData)) {
            for (SearchHistoryItemModel model : mHistoryData) {
                if (model.getShopId() != null) {
                    model.setShopIconVisible(true);
                }
            }
        }
        if (getViewInterface() != null) {
            getViewInterface().initHistoryView(mHistoryData);
        }
    }

    /**
     * Sends the shop ids now in history so the server can say which ones are still valid; the
     * reply goes through getCheckedHistoryData.
     */
    public void requestHistoryData(SearchShopListParams shopListParams) {
        historyTask = new SearchHistoryTask(getContext(), shopListParams, getHistoryShopIds());
        RequestDispatcherImpl.getInstance().setPrimary(historyTask).subscribe(new ResponseCallback2<SearchHistoryModel>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(SearchHistoryModel model) {
                // A null model is handled like a failure, which hides every shop icon.
                if (model == null) {
                    onFailure(new Throwable("SearchHistoryModel is Null!"));
                    return;
                }
                mHistoryData = getCheckedHistoryData(model.getCanDump());
                if (getViewInterface() != null) {
                    getViewInterface().initHistoryView(mHistoryData);
                    StatReporter2.sendStatistic("searchhistorypg.historysearch.btn", "show");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Passing null marks every item's icon as hidden, so the history still displays,
                // just without shop links.
                mHistoryData = getCheckedHistoryData(null);
                if (getViewInterface() != null) {
                    getViewInterface().initHistoryView(mHistoryData);
                } else {
                    Logger.error("getViewInterface onFailue", throwable.toString());
                }
            }
        });
    }

    /**
     * Stores a search word once: if it is new it is saved, and if it already exists it is deleted
     * first and saved again, so there is never a duplicate.
     */
    public void saveHistory(String text) {
        ArrayList<String> historyWordList = ShopSearchSugController.getHistoryWordList(getActivity());
        if (historyWordList == null) {
            ShopSearchSugController.saveSugListSugHistory(getActivity(), text, null);
        } else if (!ShopSearchSugController.hasSameListItem(text, historyWordList)) {
            ShopSearchSugController.saveSugListSugHistory(getActivity(), text, null);
        } else if (ShopSearchSugController.hasSameListItem(text, historyWordList)) {
            ShopSearchSugController.deleteSugListSugHistory(getActivity(), text);
            ShopSearchSugController.saveSugListSugHistory(getActivity(), text, null);
        }
    }

    /**
     * Reads the stored word to URL map and walks it from the end, so the last stored entry comes
     * first in the list; if storage returns null the old list is returned unchanged.
     */
    public List<SearchHistoryItemModel> getHistory() {
        LinkedHashMap<String, String> historyList = ShopSearchSugController.getHistoryListWithBdwmURL(getActivity());
        if (historyList != null) {
            List<Map.Entry<String, String>> list = new ArrayList<>(historyList.entrySet());
            ListIterator<Map.Entry<String, String>> it = list.listIterator(list.size());
            mHistoryData.clear();
            while (it.hasPrevious()) {
                Map.Entry<String, String> entry = it.previous();
                SearchHistoryItemModel model = new SearchHistoryItemModel();
                model.setName(entry.getKey().trim());
                model.setBdwmURL(entry.getValue());
                // Only URLs containing "native?" carry a shop id, taken as everything after
                // "shopId="; for example "...native?shopId=42" gives "42".
                if (entry.getValue() != null && entry.getValue().contains("native?")) {
                    model.setShopId(entry.getValue().substring(entry.getValue().indexOf("shopId=") + "shopId=".length()).trim());
                }
                mHistoryData.add(model);
            }
        }
        return mHistoryData;
    }

    /**
     * Loads history from storage if nothing is held yet, then collects the non-null shop ids in
     * display order.
     */
    private ArrayList<String> getHistoryShopIds() {
        ArrayList<String> shopIdList = new ArrayList<>();
        if (mHistoryData == null || mHistoryData.size() == 0) {
            mHistoryData = getHistory();
        }
        for (SearchHistoryItemModel item : mHistoryData) {
            if (item.getShopId() != null) {
                shopIdList.add(item.getShopId());
            }
        }
        return shopIdList;
    }

    /**
     * Reloads history and sets each icon from the server list: shown only if the item's shop id is
     * in mCheckShopIds, hidden for every item when the list is null.
     */
    public List<SearchHistoryItemModel> getCheckedHistoryData(ArrayList<String> mCheckShopIds) {
        mHistoryData = getHistory();
        if (CommonUtils.isListNotEmpty(mHistoryData)) {
           // A shallow copy of the fresh items, kept so refreshHistoryData can look up their
           // verdicts after later reloads.
           mHistoryStateData = new ArrayList<>(mHistoryData);
        }
        for (SearchHistoryItemModel model : mHistoryData) {
            int index = 0;
            if (mCheckShopIds == null) {
                model.setShopIconVisible(false);
                continue;
            }
            // Items without a shop id are left as getHistory built them.
            if (model.getShopId() != null) {
                for (String shopId : mCheckShopIds) {
                    if (model.getShopId().equals(shopId)) {
                        model.setShopIconVisible(true);
                        break;
                    }
                    index++;
                }
                // index reaches the list size only when no id matched; for example, with ids
                // ["7","9"] a model "9" breaks at index 1 and stays visible, while "5" ends at 2
                // and is hidden.
                if (index >= mCheckShopIds.size()) {
                    model.setShopIconVisible(false);
                }
            }
        }
        return mHistoryData;
    }

    public void requestHotSearch() {
        // Goes to the network unless a request was already started and a model has arrived;
        // otherwise it only shows the existing hot-word view again.
        if (!isHotSearchTaskExec || rxHotWordTask == null ||  mHotWordModel == null ) {
            rxHotWordTask = new RxSearchHotWordTask(getContext(), shopListParams);
            RequestDispatcherImpl.getInstance().setPrimary(rxHotWordTask).subscribe(new ResponseCallback2<HotWordSuggestModel>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(HotWordSuggestModel model) {
                    // A null reply clears the hot-word view and keeps any previous mHotWordModel.
                    if (model == null) {
                        if (getViewInterface() != null) {
                            getViewInterface().setHotSearchView(null);
                        }
                        return;
                    }
                    mHotWordModel = model;
                    if (getViewInterface() != null) {
                        getViewInterface().setHotSearchView(mHotWordModel);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
            // The flag is set right after subscribing, and history is requested in the same call,
            // so both panels load together.
            isHotSearchTaskExec = true;
            requestHistoryData(shopListParams);
        } else {
            getViewInterface().showHotSearchView();
        }
    }

    /**
     * Zips the history request, the hot-word request and the keyWord observable into one
     * SearchHotwordHistoryModel, so both panels update in one callback.
     */
    public void combineResponseAnim(SearchShopListParams shopListParams, Observable keyWord) {
        // History uses the shopListParams argument, while the hot-word task below uses the
        // presenter's own field.
        historyTask = new SearchHistoryTask(getContext(), shopListParams, getHistoryShopIds());
        rxHotWordTask = new RxSearchHotWordTask(getContext(), this.shopListParams);
        RequestDispatcherImpl.getInstance().zipWithFallback(historyTask, rxHotWordTask, keyWord, new Func3<SearchHistoryModel, HotWordSuggestModel, Integer, SearchHotwordHistoryModel>() {
            @Override
            public SearchHotwordHistoryModel call(SearchHistoryModel t1, HotWordSuggestModel t2, Integer t3) {
                return new SearchHotwordHistoryModel(t1, t2, t3);
            }
        }, new ResponseCallback2() {

            @Override
            public void onStart() {
                Logger.debug(COMBINERESTAG, "sync_anim:onStart");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                SearchHotwordHistoryModel searchHotwordHistoryModel = (SearchHotwordHistoryModel) data;
                // Each part is handled on its own: missing history falls back to a local reload
                // through refreshHistoryData, and a missing hot-word model clears that view.
                if (searchHotwordHistoryModel.getHistoryModel() != null) {
                    Logger.debug(COMBINERESTAG, "sync_anim:History data received");
                    mHistoryData = getCheckedHistoryData(searchHotwordHistoryModel.getHistoryModel().getCanDump());
                    if (getViewInterface() != null) {
                        getViewInterface().initHistoryView(mHistoryData);
                        StatReporter2.sendStatistic("searchhistorypg.historysearch.btn", "show");
                    }
                } else {
                    Logger.debug(COMBINERESTAG, "sync_anim:History data null");
                    if (getViewInterface() != null) {
                        refreshHistoryData();
                    }
                }
                if (searchHotwordHistoryModel.getHotWordSuggestModel() != null) {
                    Logger.debug(COMBINERESTAG, "sync_anim:Hotword data received");
                    mHotWordModel = searchHotwordHistoryModel.getHotWordSuggestModel();
                    mHotWordModel.result.getHotword_suggest();
                    if (getViewInterface() != null) {
                        getViewInterface().setHotSearchView(mHotWordModel);
                    }
                } else {
                    Logger.debug(COMBINERESTAG, "sync_anim:Hotword data null");
                    if (getViewInterface() != null) {
                        getViewInterface().setHotSearchView(null);
                    }
                }
                // The third zipped value equal to 1 marks the end of the transition animation; it
                // is only logged.
                if (searchHotwordHistoryModel.getAnInt() == 1 ) {
                    Logger.debug(COMBINERESTAG, "sync_anim:transanim end");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(COMBINERESTAG, throwable.toString());
            }
        });
        // Lets a later requestHotSearch reuse mHotWordModel without a new request, as long as the
        // model has arrived.
        isHotSearchTaskExec = true;
    }

    /**
     * Zips the hot-word and history requests and only logs the type of each result; no presenter
     * state or view is updated.
     */
    public void combineResponseTest(SearchShopListParams shopListParams) {
        historyTask = new SearchHistoryTask(getContext(), shopListParams, getHistoryShopIds());
        rxHotWordTask = new RxSearchHotWordTask(getContext(), this.shopListParams);

        RequestDispatcherImpl.getInstance().zipRequests(rxHotWordTask, historyTask, new ResponseCallback2() {

            @Override
            public void onStart() {
                Logger.debug(COMBINERESTAG, "start");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                if (data instanceof HotWordSuggestModel) {
                    Logger.debug(COMBINERESTAG, "hotWordSuggestModel");
                } else if (data instanceof SearchHistoryModel) {
                    Logger.debug(COMBINERESTAG, "historyModel");
                } else {
                    Logger.debug(COMBINERESTAG, "not hotwordsuggestModel or searchhistoryModel");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(COMBINERESTAG, throwable.toString());
            }
        });
    }
}
