/*
 * Callback handed the OkHttp Response when a request succeeds.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.callback;

import okhttp3.Response;

public interface HttpHeadRequestCallBack {

    public void onSuccess(Response response);

}
