/*
 * Builds a Retrofit request to ecomCpcShopUrl for one shop, with location values in the URL and
 * the shop, rank and source fields plus optional extras in the form body. Both request methods go
 * through the overridden createService, which adds request_time and registers the encrypted
 * parameter list before the base builds the RxRtfService. doRequestData subscribes a
 * CallbackSubscriber on the caller's behalf and returns the Subscription, while
 * doRequestObservable returns the observable without subscribing.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.rxservice.RxRtfService;

import app.network.CallbackSubscriber;
import app.network.MainThreadScheduler;
import app.network.ResponseCallback2;
import app.network.RetrofitService;
import app.network.Schedulers;
import app.network.UserSession;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.AppConstants;

import rx.Observable;
import rx.Subscription;

public class RxCPCTask extends RetrofitService<RxRtfService> {

    public final String apiURL = AppConstants.ApiUrls.ecomCpcShopUrl;

    public RxCPCTask(Context context, String shop_id, String poiIndex,
            String rankToShow, String is_waimai, HashMap<String, String> params) {
        super(context);
        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        //add form params
        addFormParams("shop_id", shop_id);
        addFormParams("rank", poiIndex);
        addFormParams("rank_str", rankToShow);
        addFormParams("source", is_waimai);
        // A null extras map is skipped; its entries are added after the fixed fields, so what
        // happens when a key repeats one of them depends on addFormParams.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addFormParams(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public RxRtfService createService(String apiUrl) {
        // request_time is added before initEncryptParams, whose list names it, and each
        // createService call adds a new timestamp taken at that moment.
        addURLParams("request_time", System.currentTimeMillis() + "");
        // parameters covered by the request encryption
        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat", "e_lng", "e_lat",
                "e_loc_lng", "e_loc_lat", "sv", "request_time"});
        return super.createService(apiUrl);
    }

    @Override
    public Subscription doRequestData(ResponseCallback2 callback) {
        return createService(apiURL).executeCPCTask(getUrlParams(), getFormParams())
                .subscribeOn(Schedulers.e())
                .unsubscribeOn(Schedulers.e())
                .observeOn(MainThreadScheduler.a()).subscribe(new CallbackSubscriber(callback));
    }

    /**
     * Unlike doRequestData, this applies no observeOn or unsubscribeOn, so the caller decides
     * where results are observed and must subscribe itself.
     */
    @Override
    public Observable doRequestObservable() {
        return createService(apiURL).executeCPCTask(getUrlParams(), getFormParams()).subscribeOn(Schedulers.e());
    }
}
