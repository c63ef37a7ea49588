/*
 * Declares the Retrofit endpoint for fetching a virtual rider phone number as an RxJava
 * observable.
 */
package app.network;

import java.util.Map;

import me.ele.star.order.model.VirtualRiderPhoneModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VirtualRiderPhoneApi {
    /**
     * Form-encoded POST: the query map is appended to the URL and the field map becomes the
     * request body.
     */
    @FormUrlEncoded
    @POST("trade/na/v1/getvirtualriderphone")
    rx.Observable<VirtualRiderPhoneModel> getVirtualRiderPhone(@QueryMap Map<String, String> query, @FieldMap Map<String, String> field);
}
