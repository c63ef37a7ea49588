/*
 * Declares Retrofit endpoints for the user-center, wallet and payment-signing calls. Each method
 * posts its form-field map along with a query-parameter map to its own path and emits one parsed
 * model through an RxJava Observable. The withhold group and the smart-pay group each pair a sign
 * call, an unsign call and a status check. A Retrofit instance must create the implementation
 * before any method can be called.
 */
package me.ele.star.atme.rx;

import java.util.Map;

import me.ele.star.atme.model.MyWalletModel;
import me.ele.star.atme.model.PayWithHoldCheckStatusTaskModel;
import me.ele.star.atme.model.PayWithHoldCloseTaskModel;
import me.ele.star.atme.model.PayWithHoldTurnOnTaskModel;
import me.ele.star.atme.model.SmartPaySignStatusTaskModel;
import me.ele.star.atme.model.SmartPaySignTaskModel;
import me.ele.star.atme.model.UserCenterInfoModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxRtfService {
    @FormUrlEncoded
    @POST("user/na/v1/usercenter")
    Observable<UserCenterInfoModel> executeGetUserCenterTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/withhold/sign")
    Observable<PayWithHoldTurnOnTaskModel> executePayWithHoldTurnOnTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/withhold/unsign")
    Observable<PayWithHoldCloseTaskModel> executePayWithHoldCloseTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    /**
     * Checks the withhold signing state, so a caller can learn the result of the sign or unsign
     * calls above without keeping its own record.
     */
    @FormUrlEncoded
    @POST("pay/withhold/checksign")
    Observable<PayWithHoldCheckStatusTaskModel> executePayWithHoldCheckStatusTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/smartpay/smartsign")
    Observable<SmartPaySignTaskModel> executeSmartPaySignTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    /**
     * Sign and unsign both answer with SmartPaySignTaskModel, so code that parses either result
     * reads the same fields.
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartunsign")
    Observable<SmartPaySignTaskModel> executeSmartPayCloseTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/smartpay/smartstatus")
    Observable<SmartPaySignStatusTaskModel> executeSmartPaySignStatusTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);
    @FormUrlEncoded
    @POST("pay/na/v1/mywallet")
    Observable<MyWalletModel> executeMyWalletTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);
}
