/*
 * Favorite-status request that reuses FavorBaseRequest's Boolean parsing and only supplies the
 * is-my-favor API name, which can also be read statically.
 */
package com.taobao.windmill.bundle.network.request.favor;

import app.network.ResultListener;

public class IsMyFavorRequest extends FavorBaseRequest {
    public IsMyFavorRequest(FavorParams params, ResultListener<Boolean> listener) {
        super(params, listener);
    }

    @Override
    public String getApiName() {
        return getApiName3();
    }

    public static String getApiName3() {
        return "mtop.taobao.miniapp.is.my.favor";
    }
}
