/*
 * Retrofit endpoint for reverse geocoding: a form-encoded POST that takes one map as URL query
 * parameters and one as form fields, and emits the model through an RxJava Observable.
 */
package me.ele.star.location.task;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxCurrentLocationAddressService {

    @FormUrlEncoded
    @POST("usercenter/geo/reversegeocoding")
    Observable<CurrentLocationAddressTaskModel> executeCurrentAddressTask(
            @QueryMap Map<String, String> recommendUrlParams,
            @FieldMap Map<String, String> orderType);
}
