/*
 * OkHttp interceptor that tags outgoing requests with the app key and version held in
 * IndexManager, plus an optional lowercase environment header. It passes the index header of each
 * tagged response to IndexManager, which may start an index download. IndexManager.init must run
 * first. Until then, or when a request already carries the app-key header, requests go through
 * unchanged and their responses are not inspected.
 */
package me.ele.config.freya;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor{
    private String appEnv;
    public HeaderInterceptor() {

    }

    public HeaderInterceptor(TestEnv appEnvs) {
        if (appEnvs != null) {
            // A null env leaves appEnv null, so no env header is added.
            this.appEnv = appEnvs.toString().toLowerCase();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        if (!TextUtils.isEmpty(request.header(IndexManager.HEADER_APP_KEY))
                || TextUtils.isEmpty(IndexManager.appKey)
                || TextUtils.isEmpty(IndexManager.appVersion)) {
            response = chain.proceed(request);
        } else {
            Request.Builder builder = request.newBuilder();
            builder.addHeader(IndexManager.HEADER_APP_KEY, IndexManager.appKey);
            builder.addHeader(IndexManager.HEADER_APP_VERSION, IndexManager.appVersion);

            if (!TextUtils.isEmpty(appEnv)) {
                builder.addHeader(IndexManager.HEADER_APP_ENV, this.appEnv);
            }

            response = chain.proceed(builder.build());

            if (response != null) {
                String indexHeader = response.header(IndexManager.HEADER_INDEX);
                IndexManager.getInstance().onIndexHeader(IndexManager.appContext, indexHeader);
            }
        }

        return response;
    }
}
