/*
 * Wraps the smartCheckPay call of OrderService and sends the caller's params string as a single
 * params form field.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;

public class SmartPayCheckRequest extends RetrofitService<OrderService> {
    public final String serviceKey = ApiEndpoints.smartCheckPayUrl;

    public SmartPayCheckRequest(Context context, String params) {
        super(context);
        addFormParams("params", params);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        return null;
    }

    @Override
    public rx.Observable doRequestObservable() {
        // Only subscribeOn is set and no callback is attached. The caller must subscribe and
        // choose where results are observed.
        return createService(serviceKey).smartCheckPay(getUrlParams(), getFormParams())
                .subscribeOn(RxSchedulers.background());
    }
}
