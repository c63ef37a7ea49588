/*
 * Sends a coupon exchange to the exchangeSuperVipCouponUrl endpoint, taking the activity id,
 * exchange type and upgrade rule from a CouponItemModel. The constructor fills every form field,
 * so doRequestData sends exactly what was added there. The call runs on the io scheduler, and the
 * result goes to the given callback on the main thread.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.CouponItemModel;
import me.ele.star.waimaihostutils.ApiEndpoints;

import rx.Observable;
import rx.Subscription;

public class CouponExchangeRequest extends RetrofitService<OrderService> {

    /**
     * model must be non-null, since its three privilege getters are read here.
     */
    public CouponExchangeRequest(Context context, String shopId, String from, CouponItemModel model) {
        super(context);
        addFormParams("from", from);
        addFormParams("shop_id", shopId);
        addFormParams("activity_id", model.getPrivilege_activity_id());
        addFormParams("exchange_type", model.getPrivilege_exchange_type());
        addFormParams("upgrade_rule", model.getPrivilege_upgrade_rule());
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 apiCallback) {
        // The returned Subscription lets the caller cancel the call in flight, and unsubscribing
        // also runs on the io scheduler.
        return createService(ApiEndpoints.exchangeSuperVipCouponUrl).exchangeSuperVipCoupon(getUrlParams(), getFormParams()).subscribeOn(SchedulerProvider.io()).unsubscribeOn(SchedulerProvider.io()).observeOn(MainThreadScheduler.get()).subscribe(new CallbackSubscriber(apiCallback));
    }
}
