/*
 * Retrofit interface that posts form-encoded data to shopui/na/v1/cliententry, sending one map as
 * query parameters and one as the form body.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.HomeModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxHomeService {
    @FormUrlEncoded
    @POST("shopui/na/v1/cliententry")
    Observable<HomeModel> executeHomeTask(@QueryMap Map<String, String> urlParams, @FieldMap
    Map<String, String> formParams);
}
