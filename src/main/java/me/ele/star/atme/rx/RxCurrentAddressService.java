/*
 * Declares a Retrofit endpoint that posts form-encoded fields, plus extra query parameters, to the
 * reverse-geocoding path and emits the parsed NearbyTaskModel through an RxJava Observable.
 */
package me.ele.star.atme.rx;

import java.util.Map;

import me.ele.star.atme.model.NearbyTaskModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxCurrentAddressService {
    @FormUrlEncoded
    @POST("usercenter/geo/reversegeocoding")
    Observable<NearbyTaskModel> executeCurrentAddressTask(@QueryMap Map<String, String> urlParams,
                                                 @FieldMap Map<String, String> bodyParams);
}
