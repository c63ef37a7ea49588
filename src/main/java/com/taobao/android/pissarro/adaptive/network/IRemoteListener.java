package com.taobao.android.pissarro.adaptive.network;

/** Hears the answer of a gateway call. */
public interface IRemoteListener {
    void onSuccess(Response response);

    void onError(Response response);
}
