/*
 * Declares Retrofit endpoints for ordering, payment, refund and coupon calls, each a form-encoded
 * POST that returns an RxJava Observable of a response model. Every method takes two maps:
 * urlParams become the URL query string and params become the form body. Each path is relative to
 * the base URL of the service built by createService. In this package, SmartPaySignRequest,
 * SmartPayRequest and SmartPayCheckRequest use smartSign, smartPay and smartCheckPay. The last two
 * share SmartPayTaskModel, so a change to that model affects both.
 */
package app.network;

import java.util.Map;

import me.ele.star.order.model.BookTaskModel;
import me.ele.star.order.model.CashierCheckPayModel;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ExchangeCouponModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderRecommendModel;
import me.ele.star.order.model.OrderRemindModel;
import me.ele.star.order.model.OrderSuccessCheckModel;
import com.baidu.lbs.waimai.model.PayWithHoldPerdCheckTaskModel;
import me.ele.star.order.model.PayWithHoldReqTaskModel;
import me.ele.star.order.model.QueryCommentModel;
import me.ele.star.order.model.SmartPaySignStatusTaskModel;
import me.ele.star.order.model.SmartPaySignTaskModel;
import me.ele.star.order.model.SmartPayTaskModel;
import me.ele.star.waimaihostutils.model.JSONModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The methods return Observables, so a request is sent only when the returned Observable is
 * subscribed.
 */
public interface OrderService {
    // Order

    @POST("trade/na/v1/newconfirmorder")
    @FormUrlEncoded
    rx.Observable<ConfirmOrderTaskModel> confirmOrder(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * Both maps may be empty, but they must not be null for Retrofit to build the request.
     */
    @POST("trade/na/v1/book")
    @FormUrlEncoded
    rx.Observable<BookTaskModel> bookOrder(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    @POST("trade/na/v1/remind")
    @FormUrlEncoded
    rx.Observable<OrderRemindModel> remindOrder(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * Has the same orderdetail path name as getPayOrderDetail, but under trade instead of pay, and
     * is parsed into OrderModel instead of OrderSuccessCheckModel.
     */
    @POST("trade/na/v1/orderdetail")
    @FormUrlEncoded
    rx.Observable<OrderModel> getOrderDetail(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    @POST("shopstrategy/na/v1/getgoodsrecommend")
    @FormUrlEncoded
    rx.Observable<OrderRecommendModel> getGoodsRecommend(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    @POST("comment/na/v1/ordercomment")
    @FormUrlEncoded
    rx.Observable<QueryCommentModel> getOrderComment(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * The withhold pair lives under pay/withhold, without the na/v1 segment that the cashier calls
     * use.
     */
    @POST("pay/withhold/pay")
    @FormUrlEncoded
    rx.Observable<PayWithHoldReqTaskModel> payWithHold(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * Parsed into PayWithHoldPerdCheckTaskModel, the same model getCpcShop returns.
     */
    @POST("pay/withhold/checkpay")
    @FormUrlEncoded
    rx.Observable<PayWithHoldPerdCheckTaskModel> checkPayWithHold(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * agreePartRefund and refusePartRefund both parse their reply into a generic JSONModel, not a
     * typed model.
     */
    @POST("trade/na/v1/partrefundagree")
    @FormUrlEncoded
    rx.Observable<JSONModel> agreePartRefund(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * Differs from agreePartRefund only in its path, so the two can't be told apart by their
     * response type.
     */
    @POST("trade/na/v1/partrefundrefuse")
    @FormUrlEncoded
    rx.Observable<JSONModel> refusePartRefund(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * goToPay and checkPay share the pay/na/v1 prefix and reply with the cashier models.
     */
    @POST("pay/na/v1/gotopay")
    @FormUrlEncoded
    rx.Observable<CashierPayModel> goToPay(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * CashierCheckPayModel is used only here.
     */
    @POST("pay/na/v1/checkpay")
    @FormUrlEncoded
    rx.Observable<CashierCheckPayModel> checkPay(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    //开通免密支付
    @POST("pay/smartpay/smartsign")
    @FormUrlEncoded
    rx.Observable<SmartPaySignTaskModel> smartSign(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    //查询是否签约免密协议接口
    @POST("pay/smartpay/smartstatus")
    @FormUrlEncoded
    rx.Observable<SmartPaySignStatusTaskModel> getSmartSignStatus(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    //免密支付接口
    @POST("pay/smartpay/smartpay")
    @FormUrlEncoded
    rx.Observable<SmartPayTaskModel> smartPay(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    //免密支付完成接口
    @POST("pay/smartpay/smartcheckpay")
    @FormUrlEncoded
    rx.Observable<SmartPayTaskModel> smartCheckPay(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    //获取订单支付状态接口
    @POST("pay/na/v1/orderdetail")
    @FormUrlEncoded
    rx.Observable<OrderSuccessCheckModel> getPayOrderDetail(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * Reusing PayWithHoldPerdCheckTaskModel means that any field change there affects both this
     * call and checkPayWithHold.
     */
    @POST("ecom/cpc/shop")
    @FormUrlEncoded
    rx.Observable<PayWithHoldPerdCheckTaskModel> getCpcShop(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);

    /**
     * This is the only path under wmall/api. Its reply is an ExchangeCouponModel.
     */
    @POST("wmall/api/exchangesupervipcouponapi")
    @FormUrlEncoded
    rx.Observable<ExchangeCouponModel> exchangeSuperVipCoupon(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> params);
}
