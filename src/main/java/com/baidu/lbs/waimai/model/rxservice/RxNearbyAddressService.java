/*
 * Retrofit interface for the nearby-address lookup: a form-encoded POST to usercenter/geo/geonear,
 * with one map as query parameters and one as the form body, returning a NearbyTaskModel
 * Observable.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.NearbyTaskModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxNearbyAddressService {
    @FormUrlEncoded
    @POST("usercenter/geo/geonear")
    Observable<NearbyTaskModel> executeNearbyAddressTask(@QueryMap Map<String, String>
                                                                 urlParams, @FieldMap Map<String, String> formParams);
}
