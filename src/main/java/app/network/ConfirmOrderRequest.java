/*
 * Gathers cart, payment, coupon, address and delivery choices into form parameters and posts them
 * to the confirm-order endpoint. The parsed ConfirmOrderTaskModel passes through resultMapper
 * before it reaches the callback on the main thread. Some inputs are replaced by sentinel values:
 * an empty cost becomes "-1", and a send type of -1 becomes an empty value. Optional fields are
 * added only when present. The extraParams and item maps are copied in among the fixed fields.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.pay.PayHelp;

public class ConfirmOrderRequest extends RetrofitService<OrderService> {
    public final String confirmOrderPath = AppConstants.ApiEndpoints.CONFIRM_ORDER;

    public ConfirmOrderRequest(Context context, OrderPayment.SimpleInfo simpleInfo, String addressId, HashMap<String, String> extraParams, String takeOutCost, String sendTime,int sendType,HashMap<Object, Object> item, String shippingMethod, String pindanId, String pindanList, String oneyuanBuynum, String oneyuanOpType, String thirtybdUserselect) {
        super(context);
        addFormParams("shop_id", simpleInfo.userId);
        addFormParams("products", simpleInfo.payMode);
        addFormParams("pay_plat", simpleInfo.payCode);
        addFormParams("coupon_id", simpleInfo.payTime);
        addFormParams("plat_coupon_id", simpleInfo.orderNo);
        addFormParams("address_id", addressId);
        //增加支付方式
        addFormParams("local_pay_plats", PayHelp.getSupportedChannels());
        //提交短号带入短号信息
        addFormParams("selected_order_id", simpleInfo.orderSn);
        addFormParams("short_number_selected", simpleInfo.status);

        addFormParams("guest_id", simpleInfo.remark);

        //交替购
        if (!TextUtils.isEmpty(simpleInfo.statusDesc)) {
            addFormParams("tying_entities", simpleInfo.statusDesc);
        }

        // Unlike the item map further down, these caller extras are added before takeout_cost, the
        // send fields and logistics_type.
        if (extraParams != null) {

            for (Map.Entry<String, String> extraParamsItem : extraParams.entrySet()) {
                addFormParams(extraParamsItem.getKey(), extraParamsItem.getValue());
            }
        }

        //如果有脚部费用拿到脚部费用, 没有时传-1
        if (!TextUtils.isEmpty(takeOutCost)) {
            // takeout_cost is always sent. For example, a null or "" cost gives "-1", while "5.00"
            // is passed through unchanged.
            addFormParams("takeout_cost", takeOutCost);
        } else {
            addFormParams("takeout_cost", "-1");
        }

        //加送达时间参数
        addFormParams("send_time",sendTime);
        // The key is always present. A sendType of -1 sends an empty value, and 2 sends "2".
        if(sendType == -1){
            addFormParams("send_type","");
        }else{
            addFormParams("send_type",String.valueOf(sendType));
        }
        //获取配送方式
        addFormParams("logistics_type", shippingMethod);


        // Entries are converted with toString, so a null key or value in item throws
        // NullPointerException.
        if(item != null){
            for (Map.Entry<Object, Object> entry : item.entrySet()) {
                addFormParams(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        if (pindanId != null && !pindanId.isEmpty()) {
            addFormParams("pindan_id", pindanId);
        }
        if (pindanList != null && !pindanList.isEmpty()) {
            addFormParams("pindan_user_list", pindanList);
        }

        //1元购
        if (oneyuanBuynum != null && !oneyuanBuynum.isEmpty()) {
            // The one-yuan purchase fields are each sent only when non-null and non-empty.
            addFormParams("oneyuan_buy_num", oneyuanBuynum);
        }
        if (oneyuanOpType != null && !oneyuanOpType.isEmpty()) {
            addFormParams("oneyuan_operate", oneyuanOpType);
        }

        if(!TextUtils.isEmpty(thirtybdUserselect)){
            addFormParams("thirtybd_user_select", thirtybdUserselect);
        }

    }

    /**
     * 返回数据处理：在支付信息中设置总价
     */

    public rx.functions.Func1<ConfirmOrderTaskModel, ConfirmOrderTaskModel> resultMapper = new rx.functions.Func1<ConfirmOrderTaskModel, ConfirmOrderTaskModel>() {
        @Override
        public ConfirmOrderTaskModel call(ConfirmOrderTaskModel data) {
            return applyTotalPrice(data);
        }

        // A null model, or a model with a null result, is returned untouched. Otherwise the result
        // is changed in place and the same instance is returned.
        public ConfirmOrderTaskModel applyTotalPrice(ConfirmOrderTaskModel model) {
            if (model != null && model.getResult() != null) {
                model.getResult().setUpTotalPriceInPayInfo();
            }
            return model;
        }
    };


    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // map sits upstream of observeOn, so the total-price step runs on the background thread
        // before the callback sees the model.
        return createService(confirmOrderPath).confirmOrder(getUrlParams(), getFormParams())
                .map(resultMapper)
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber<ConfirmOrderTaskModel>(callback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        return null;
    }
}
