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

import rx.e;

/**
 * User center, withholding, smart-pay and wallet calls. Each takes URL query parameters plus
 * form-encoded body fields, so a key belongs in exactly one of the two maps.
 */
public interface RxRtfService {
    @FormUrlEncoded
    @POST("user/na/v1/usercenter")
    e<UserCenterInfoModel> executeGetUserCenterTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/withhold/sign")
    e<PayWithHoldTurnOnTaskModel> executePayWithHoldTurnOnTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/withhold/unsign")
    e<PayWithHoldCloseTaskModel> executePayWithHoldCloseTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/withhold/checksign")
    e<PayWithHoldCheckStatusTaskModel> executePayWithHoldCheckStatusTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    /**
     * Sign and unsign both return SmartPaySignTaskModel, so a change to that model affects both
     * calls.
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartsign")
    e<SmartPaySignTaskModel> executeSmartPaySignTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    @FormUrlEncoded
    @POST("pay/smartpay/smartunsign")
    e<SmartPaySignTaskModel> executeSmartPayCloseTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);

    /**
     * Status is read through its own model rather than the sign model.
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartstatus")
    e<SmartPaySignStatusTaskModel> executeSmartPaySignStatusTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);
    @FormUrlEncoded
    @POST("pay/na/v1/mywallet")
    e<MyWalletModel> executeMyWalletTask(@QueryMap Map<String, String> queryParams, @FieldMap Map<String, String> postFields);
}
