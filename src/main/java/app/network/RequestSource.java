/*
 * Exposes a request's result of type T either as an Rx Observable or by subscribing a callback,
 * which returns the Subscription for cancellation.
 */
package app.network;

public interface RequestSource<T> {

    rx.Observable<T> doRequestObservable();

    rx.Subscription doRequestData(ResponseCallback2<T> callback);

}
