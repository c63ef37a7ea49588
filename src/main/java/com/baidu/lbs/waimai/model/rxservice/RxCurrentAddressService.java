/*
 * Retrofit interface for reverse geocoding: a form-encoded POST to
 * usercenter/geo/reversegeocoding, where one map becomes the query string and the other the form
 * body, answered as an Observable of CurrentAddressTaskModel.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxCurrentAddressService {
    @FormUrlEncoded
    @POST("usercenter/geo/reversegeocoding")
    Observable<CurrentAddressTaskModel> executeCurrentAddressTask(@QueryMap Map<String, String>
                                                                          urlParams, @FieldMap Map<String, String> formParams);
}
