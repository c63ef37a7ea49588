package com.rallavik.baidu.atme.rx;

import com.rallavik.baidu.atme.model.MyWalletModel;
import com.rallavik.baidu.atme.model.PayWithHoldCheckStatusTaskModel;
import com.rallavik.baidu.atme.model.PayWithHoldCloseTaskModel;
import com.rallavik.baidu.atme.model.PayWithHoldTurnOnTaskModel;
import com.rallavik.baidu.atme.model.SmartPaySignStatusTaskModel;
import com.rallavik.baidu.atme.model.SmartPaySignTaskModel;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Rx service for retrofit library requesting.
 */
public interface RxRtfService {

    /**
     * 我的钱包
     */
    @FormUrlEncoded
    @POST("pay/na/v1/mywallet")
    Observable<MyWalletModel> executeMyWalletTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 获取用户基本信息
     */
    @FormUrlEncoded
    @POST("user/na/v1/usercenter")
    Observable<UserCenterInfoModel> executeGetUserCenterTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 获取免密开通状态
     */
    @FormUrlEncoded
    @POST("pay/withhold/checksign")
    Observable<PayWithHoldCheckStatusTaskModel> executePayWithHoldCheckStatusTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 开通免密支付
     */
    @FormUrlEncoded
    @POST("pay/withhold/sign")
    Observable<PayWithHoldTurnOnTaskModel> executePayWithHoldTurnOnTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 解除免密支付
     */
    @FormUrlEncoded
    @POST("pay/withhold/unsign")
    Observable<PayWithHoldCloseTaskModel> executePayWithHoldCloseTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 快捷支付签约状态查询接口
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartstatus")
    Observable<SmartPaySignStatusTaskModel> executeSmartPaySignStatusTask(@QueryMap Map<String, String> params,
                                                                 @FieldMap Map<String, String> fieldList);

    /**
     * 快捷支付签约接口
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartsign")
    Observable<SmartPaySignTaskModel> executeSmartPaySignTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

    /**
     * 快捷支付解约接口
     */
    @FormUrlEncoded
    @POST("pay/smartpay/smartunsign")
    Observable<SmartPaySignTaskModel> executeSmartPayCloseTask(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldList);

}
