/*
 * Declares a Retrofit call, returned as an RxJava Observable, that posts a form-encoded request to
 * the address-list path and parses the reply into an AddressListModel.
 */
package com.baidu.lbs.waimai.model.rxservice;

import com.baidu.lbs.waimai.model.AddressListModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxAddressListService {
    /**
     * The first map becomes URL query parameters and the second becomes form body fields. The
     * timestamp is sent as a separate query parameter named request_time.
     */
    @POST("mobileui/user/v1/addresslist")
    @FormUrlEncoded
    Observable<AddressListModel> executeHomeTask(@QueryMap Map<String, String> paramMap,
                                        @FieldMap Map<String, String> paramMap2,
                                        @Query("request_time") String timeStamp);
}
