package com.baidu.waimai.link.net.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp callback that hands a successful answer's body text on to onCallSuccess.
 */
public abstract class JsonCallback implements Callback {

    public abstract void onCallSuccess(Call call, Response response, String data);

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        onCallSuccess(call, response, response.body() != null ? response.body().string() : "");
    }
}
