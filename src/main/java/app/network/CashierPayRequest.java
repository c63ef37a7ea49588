/*
 * Submits a cashier payment through the Retrofit-based OrderService, turning a Payment choice and
 * anti-spam data into form parameters. The constructor fills the form. doRequestData then sends
 * it, doing the work on a background scheduler and handing results to the callback on the main
 * thread. doRequestObservable returns the stream without subscribing, on the background scheduler,
 * so callers can compose it.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import me.ele.star.order.model.CashierAntiSpamParams;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PayCodeDigits;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;

/**
 * 收银台支付接口
 *
 */
public class CashierPayRequest extends RetrofitService<OrderService> {
    public final String serviceKey = ApiEndpoints.goToPayUrl;

    public CashierPayRequest(Context context, Payment payModel, CashierAntiSpamParams paramsModel) {
        super(context);

        // The pay code is split into digit texts: the unit-digit text goes out as pay_supplier and
        // the tens text as left_supplier.
        PayCodeDigits digits = new PayCodeDigits(payModel.getPayCode());
        addFormParams("pay_supplier", digits.getUnitDigitText());
        addFormParams("left_supplier", digits.getTensText());
        if (PaymentUtils.isFankaOrLeft(payModel)) {
            addFormParams("balance_pay_amount", String.valueOf(payModel.getPayTitle()));
        }
        addFormParams("params" , payModel.getPayParams());
        if (!TextUtils.isEmpty(paramsModel.getIvrcode())) {
            addFormParams("riskcontrol_code", paramsModel.getIvrcode());
        }
        if (!TextUtils.isEmpty(paramsModel.getExt())) {
            addFormParams("risk_ext", paramsModel.getExt());
        }

        // Each skip-return entry becomes its own form field, using toString on both key and value;
        // a null map adds nothing.
        if (paramsModel.getSkipReturnInfo() != null) {
            for (Map.Entry<Object, Object> entry : paramsModel.getSkipReturnInfo().entrySet()) {
                addFormParams(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Unsubscribing also runs on the background scheduler, so cancellation work stays off the
        // main thread.
        return createService(serviceKey).goToPay(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.background())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.instance())
                .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public rx.Observable<CashierPayModel> doRequestObservable() {
        return createService(serviceKey).goToPay(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.background());
    }
}
