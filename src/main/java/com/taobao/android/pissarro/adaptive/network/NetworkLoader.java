package com.taobao.android.pissarro.adaptive.network;

/** Sends the editor's gateway calls; the host supplies it through Environment. */
public interface NetworkLoader {
    void sendRequest(Request request, IRemoteListener listener);
}
