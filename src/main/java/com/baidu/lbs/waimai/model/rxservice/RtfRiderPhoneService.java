/*
 * Retrofit interface that declares one form-encoded POST call. The first map goes into the URL
 * query and the second into the form body, and the call returns an RxJava Observable that emits
 * the parsed VirtualRiderPhoneModel.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.VirtualRiderPhoneModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RtfRiderPhoneService {
    @FormUrlEncoded
    @POST("trade/na/v1/getvirtualriderphone")
    Observable<VirtualRiderPhoneModel> riderPhoneTask(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> bodyParams);
}
