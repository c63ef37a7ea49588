/*
 * Single-method callback that receives an OkHttp Response on success.
 */
package me.ele.star.waimaihostutils.net.callback;

import okhttp3.Response;

public interface ResponseCallback {
    void onSuccess(Response response);
}
