/*
 * Posts a withholding payment for an existing order to the withhold-pay endpoint. Both
 * constructors send order_id, shop_id and withhold_token. The CashierUniParams constructor also
 * sends two supplier fields derived from the pay platform. doRequestData delivers
 * PayWithHoldReqTaskModel on the main thread, while doRequestObservable leaves the observing
 * thread to the caller.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.CashierUniParams;
import me.ele.star.order.model.PayWithHoldReqTaskModel;
import me.ele.star.order.paymethod.PayCodeDigits;
import me.ele.star.waimaihostutils.AppConstants;

/**
 * 代扣支付
 */

public class WithholdPayRequest extends RetrofitService<OrderService> {

    public final String withholdPayPath = AppConstants.ApiEndpoints.WITHHOLD_PAY;

    public WithholdPayRequest(Context context, String orderId, String shopId, String withholdToken) {
        super(context);
        // Concatenating with "" turns a null id into the text "null" rather than a null value.
        addFormParams("order_id", orderId + "");
        addFormParams("shop_id", shopId + "");
        addFormParams("withhold_token", withholdToken);
    }

    public WithholdPayRequest(Context context, CashierUniParams params) {
        super(context);
        addFormParams("order_id", params.getOrderId());
        addFormParams("shop_id", params.getShopId());
        addFormParams("withhold_token", params.getWithHoldToken());
        // The pay platform value is handed to PayCodeDigits. Its unit-digit text is sent as
        // pay_supplier and its tens text as left_supplier.
        PayCodeDigits payCodeDigits = new PayCodeDigits(params.getPayPlat());
        addFormParams("pay_supplier", payCodeDigits.getUnitDigitText());
        addFormParams("left_supplier", payCodeDigits.getTensText());
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Work runs on the background scheduler and the callback runs on the main thread.
        return createService(withholdPayPath).payWithHold(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background())
                .unsubscribeOn(RxSchedulers.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber<PayWithHoldReqTaskModel>(callback));
    }

    @Override
    public rx.Observable<PayWithHoldReqTaskModel> doRequestObservable() {
        return createService(withholdPayPath).payWithHold(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background());
    }
}
