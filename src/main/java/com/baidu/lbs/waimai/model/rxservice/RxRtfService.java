/*
 * Retrofit interface that groups six form-encoded POST endpoints, mostly for search: the default
 * search word, shop suggestions, hot words, shop status, a CPC shop call and setting a coupon
 * browse time. Each method takes the same two maps, one sent as the query string and one as the
 * form body. Each returns an Observable of its own model type.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.CouponTimeSetModel;
import com.baidu.lbs.waimai.model.DefaultSearchWordModel;
import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.model.PayWithHoldPerdCheckTaskModel;
import com.baidu.lbs.waimai.model.SearchHistoryModel;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxRtfService {
    @FormUrlEncoded
    @POST("shopui/na/v1/defaultsearchword")
    Observable<DefaultSearchWordModel> executeDefaultSearchWordTask(@QueryMap Map<String, String>
                                                                            urlParams, @FieldMap Map<String, String> formParams);

    @FormUrlEncoded
    @POST("shopui/na/v1/shopsuggest")
    Observable<SearchSugShopDishModel> executeSugTask(@QueryMap Map<String, String> urlParams,
                                                      @FieldMap Map<String, String> formParams);

    @FormUrlEncoded
    @POST("shopui/na/v1/hotword")
    Observable<HotWordSuggestModel> executeSearchHotWordTask(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> formParams);

    /**
     * The judgeshopstatus endpoint is parsed into SearchHistoryModel, so any change to that
     * response's shape must be matched in that model.
     */
    @FormUrlEncoded
    @POST("shopui/na/v1/judgeshopstatus")
    Observable<SearchHistoryModel> executeSearchHistoryTask(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> formParams);

    @FormUrlEncoded
    @POST("ecom/cpc/shop")
    Observable<PayWithHoldPerdCheckTaskModel> executeCPCTask(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> formParams);

    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit keeps only the host of the
     * base URL and drops any path part of it.
     */
    @FormUrlEncoded
    @POST("/hongbao/api/setcouponbrowsetime")
    Observable<CouponTimeSetModel> executeCouponTimeSetTask(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> formParams);

}
