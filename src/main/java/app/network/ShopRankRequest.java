/*
 * Requests shop rank data and signs the request before sending it. The constructor adds location
 * URL parameters and the rank form fields. Every path that creates the service goes through
 * `createSignedService`, which stamps `request_time` and registers the URL keys to encrypt before
 * delegating to the base `createService`. Both request methods post to `SHOP_RANK` through
 * `OrderService.getCpcShop`.
 */
package app.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.AppConstants;

/**
 * 代表一个请求获取ranks数据
 */
public class ShopRankRequest extends RetrofitService {

    public final String shopRankPath = AppConstants.ApiEndpoints.SHOP_RANK;

    /**
     * Routes any base-class service creation through signing. The signed path calls
     * `super.createService`, which avoids recursing back into this override.
     */
    @Override
    public Object createService(String url) {
        return createSignedService(url);
    }

    public ShopRankRequest(Context context, String shopId, String rank, String rankstr, String source,HashMap<String,String> mSourceCategoryMap) {
        super(context);

        // `lng` and `lat` are always sent empty. Only the address coordinates from `UserSession`
        // carry values, converted to text by string concatenation.
        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", UserSession.getAddressLng() + "");
        addURLParams("e_lat", UserSession.getAddressLat() + "");

        addFormParams("shop_id", shopId);
        addFormParams("rank", rank);
        addFormParams("rank_str", rankstr);
        addFormParams("source", source);

        // The source category entries are added as form fields after the fixed rank fields.
        if(mSourceCategoryMap != null){
            for (Map.Entry<String, String> item : mSourceCategoryMap.entrySet()) {
                addFormParams(item.getKey(), item.getValue());
            }
        }
    }


    /**
     * Must run before the request is sent. Each call adds a fresh millisecond timestamp as
     * `request_time`, so calling it twice re-adds that key with a newer value.
     */
    public OrderService createSignedService(String url) {
        addURLParams("request_time", System.currentTimeMillis() + "");
        // `request_time` is in the list, so the timestamp added just above is covered by the
        // encryption step.
        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat",
            "e_lng", "e_lat", "e_loc_lng", "e_loc_lat", "sv", "request_time"});
        return (OrderService) super.createService(url);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Creates a signed service directly rather than through `createService`, then subscribes
        // in the background and delivers on the main thread.
        return createSignedService(shopRankPath)
            .getCpcShop(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background())
            .unsubscribeOn(RxSchedulers.background())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new CallbackSubscriber(callback));
    }

    @Override
    public rx.Observable doRequestObservable() {
        // Subscribes in the background but applies no `observeOn`, so results arrive off the main
        // thread.
        return createSignedService(shopRankPath)
            .getCpcShop(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background());
    }
}
