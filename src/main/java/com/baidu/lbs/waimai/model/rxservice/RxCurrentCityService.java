/*
 * Retrofit interface for the current-city lookup; RxCurrentCityTask creates it and passes its
 * collected URL and form parameter maps, getting back an Observable of CurrentCityTaskModel from
 * usercenter/geo/currentcity.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.CurrentCityTaskModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxCurrentCityService {
    @FormUrlEncoded
    @POST("usercenter/geo/currentcity")
    Observable<CurrentCityTaskModel> executeCurrentCityTask(@QueryMap Map<String, String>
                                                                    urlParams, @FieldMap Map<String, String> formParams);
}
