/*
 * Asynchronous remove-favorite request on FavorBaseRequest that reports the data object's result
 * flag as a Boolean; it supplies the API name and marks the request as needing ecode and a
 * session.
 */
package com.taobao.windmill.bundle.network.request.favor;

import app.network.ResultListener;

import mtopsdk.mtop.domain.MtopRequest;

public class RemoveFavorRequest extends FavorBaseRequest {
    public RemoveFavorRequest(FavorParams params, ResultListener<Boolean> listener) {
        super(params, listener);
    }

    @Override
    public String getApiName() {
        return getApiName5();
    }

    public static String getApiName5() {
        return "mtop.taobao.miniapp.user.remove.favorite";

    }
    @Override
    protected void fillRequest(MtopRequest mtopRequest) {
        super.fillRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }
}
