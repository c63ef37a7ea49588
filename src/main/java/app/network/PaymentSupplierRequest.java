/*
 * Checks a withhold payment for an order at withholdCheckPayUrl through checkPayWithHold. One
 * constructor sends only order_id. The other also passes a pay supplier code through PayCodeDigits
 * and sends the two resulting texts as extra form fields. The call is issued from
 * doRequestObservable, subscribed on io, and the caller chooses the observing thread.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.order.paymethod.PayCodeDigits;
import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class PaymentSupplierRequest extends RetrofitService<OrderService> {

    public final String serviceUrl = ApiEndpoints.withholdCheckPayUrl;

    public PaymentSupplierRequest(Context context, String orderId) {
        super(context);
        addFormParams("order_id", orderId);
    }

    public PaymentSupplierRequest(Context context, String orderId, String paySupplier) {
        super(context);
        addFormParams("order_id", orderId);

        // A null or empty paySupplier sends neither pay_supplier nor left_supplier, which matches
        // the one-argument constructor.
        if (!TextUtils.isEmpty(paySupplier)) {
            PayCodeDigits payCodeDigits = new PayCodeDigits(paySupplier);
            // Both texts come from the same PayCodeDigits instance: pay_supplier takes
            // getUnitDigitText and left_supplier takes getTensText.
            addFormParams("pay_supplier", payCodeDigits.getUnitDigitText());
            addFormParams("left_supplier", payCodeDigits.getTensText());
        }
    }


    @Override
    public Observable doRequestObservable() {
        return createService(serviceUrl).checkPayWithHold(getUrlParams(), getFormParams())
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        return null;
    }

}
