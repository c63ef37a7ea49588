/*
 * Asynchronous add-favorite request built on FavorBaseRequest, which supplies the version and the
 * Boolean result parsing; this class adds the API name and marks the request as needing ecode and
 * a session.
 */
package com.taobao.windmill.bundle.network.request.favor;

import app.network.ResultListener;

import mtopsdk.mtop.domain.MtopRequest;

public class AddFavorRequest extends FavorBaseRequest {
    public AddFavorRequest(FavorParams params, ResultListener<Boolean> listener) {
        super(params, listener);
    }

    @Override
    public String getApiName() {
        return getApiName2();
    }


    public static String getApiName2() {
        return "mtop.taobao.miniapp.user.add.favorite";
    }

    @Override
    protected void fillRequest(MtopRequest mtopRequest) {
        super.fillRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }
}
