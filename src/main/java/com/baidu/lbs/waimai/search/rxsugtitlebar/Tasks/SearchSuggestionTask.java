/*
 * Requests search suggestions for a typed keyword. The constructor stores the keyword and builds
 * the form parameters, and doRequestData posts them to the suggestion endpoint. The response then
 * passes through modifyModel, which stamps the keyword onto every shop and dish suggestion before
 * the result reaches the callback on the main thread.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.Tasks;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;
import com.baidu.lbs.waimai.model.rxservice.RxRtfService;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.SchedulerProvider;

import java.util.List;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class SearchSuggestionTask extends RetrofitService<RxRtfService> {

    /**
     * API服务端接口相对地址
     */
    public final String apiURL = AppConstants.ApiEndpoints.shopSuggestUrl;

    public String keyWord;

    /**
     * Expects a non-null paramsBean, whose coordinates are sent as e_lng and e_lat. shop_id is
     * added only when shopId is non-empty, so a null or blank shop id leaves that field out of the
     * request.
     */
    public SearchSuggestionTask(Context context, SearchShopListParams paramsBean,
                                String searchString, String shopId) {
        super(context);
        this.keyWord = searchString;
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(paramsBean.getLng()));
        addFormParams("e_lat", String.valueOf(paramsBean.getLat()));
        addFormParams("wd", searchString);
        if (!TextUtils.isEmpty(shopId)) {
            addFormParams("shop_id", shopId);
        }
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback2) {
        // The network call and its unsubscription run on a background scheduler, while the mapped
        // model is delivered on the main thread through a CallbackSubscriber wrapping callback2;
        // the returned Subscription lets the caller cancel the request.
        return createService(apiURL)
                .executeSugTask(getUrlParams(), getFormParams())
                .map(modifyModel)
                .subscribeOn(SchedulerProvider.background())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new CallbackSubscriber(callback2));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    /**
     * Reads the current keyWord field when each response arrives and writes it into every shop and
     * dish suggestion. Null or empty lists are skipped, and the same model instance is returned,
     * changed in place.
     */
    public Func1<SearchSugShopDishModel, SearchSugShopDishModel> modifyModel = new Func1<SearchSugShopDishModel, SearchSugShopDishModel>() {

        @Override
        public SearchSugShopDishModel call(SearchSugShopDishModel searchSugShopDishModel) {
            List<SearchSugShopDishModel.SearchSugShopModel> shopSugs = searchSugShopDishModel.getShopSug();
            if (CommonUtils.isListNotEmpty(shopSugs)) {
                for (SearchSugShopDishModel.SearchSugShopModel shopModel : shopSugs) {
                    shopModel.setKey_word(keyWord);
                }
            }
            List<SearchSugShopDishModel.SearchSugDishModel> dishSugs = searchSugShopDishModel.getDishSug();
            if (CommonUtils.isListNotEmpty(dishSugs)) {
                for (SearchSugShopDishModel.SearchSugDishModel dishModel : dishSugs) {
                    dishModel.setKeyword(keyWord);
                }
            }
            return searchSugShopDishModel;
        }
    };

}
