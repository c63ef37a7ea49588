/*
 * Declares a Retrofit endpoint that POSTs form-encoded fields plus query parameters to the
 * reverse-geocoding path and emits the parsed NearbyTaskModel as an RxJava Observable.
 */
package com.rallavik.baidu.atme.rx;

import com.rallavik.baidu.atme.model.NearbyTaskModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Rx service for retrofit library requesting.
 */
public interface RxCurrentAddressService {

    @FormUrlEncoded
    @POST("usercenter/geo/reversegeocoding")
    Observable<NearbyTaskModel> executeCurrentAddressTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

}
