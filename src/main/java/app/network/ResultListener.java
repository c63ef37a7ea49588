/*
 * Callback for the async clients. onError may receive a null response, as FavListApi passes one.
 */
package app.network;

import mtopsdk.mtop.domain.MtopResponse;

public interface ResultListener<T> {
    void onResult(T result);

    void onError(MtopResponse mtopResponse);
}
