/*
 * Asks the reverse-geocoding service for the address at a latitude and longitude, through a
 * Retrofit-backed Rx service. The coordinates go into the URL parameters at construction. Then
 * either doRequestData subscribes and hands the result to a callback on the main thread, or
 * doRequestObservable returns the stream for the caller to subscribe to.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.rx.RxCurrentAddressService;
import me.ele.star.waimaihostutils.AppConstants;
import rx.Observable;
import rx.Subscription;

public class CurrentAddressRequest extends RetrofitService{

    public final String serviceKey;

    public CurrentAddressRequest(Context context,String e_lat,String e_lng){
        super(context);

        // serviceKey is the base URL used each time the Retrofit service is created.
        serviceKey = AppConstants.reverseGeocodingUrl;

        addURLParams("e_loc_lat", e_lat);
        addURLParams("e_loc_lng", e_lng);

    }


    @Override
    public Object createService(String baseUrl) {
        return getCurrentAddressService(baseUrl);
    }

    public RxCurrentAddressService getCurrentAddressService(String baseUrl) {
        // Calls super.createService, not createService. The overridden method routes back here, so
        // calling it would recurse without end.
        return (RxCurrentAddressService) super.createService(baseUrl);
    }


    @Override
    public Subscription doRequestData(ResponseCallback2 callback2) {

        RxCurrentAddressService service = getCurrentAddressService(serviceKey);
        Observable observable = service.executeCurrentAddressTask(getUrlParams(), getFormParams());
        return observable
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackSubscriber(callback2));
    }

    @Override
    public Observable doRequestObservable() {
        RxCurrentAddressService service = getCurrentAddressService(serviceKey);
        Observable observable = service.executeCurrentAddressTask(getUrlParams(), getFormParams());
        return observable
                .subscribeOn(RxSchedulers.io());
    }
}
