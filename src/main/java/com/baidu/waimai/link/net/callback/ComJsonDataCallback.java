/*
 * Takes okhttp's answer on okhttp's thread, reads the body there and posts the rest of the work to
 * the main looper. There complete parses the JSON envelope and calls onRequestComplete. Transport
 * failures are posted too, and the call's canceled state splits them into onCallCancel or
 * onCallFailure. T is read from the subclass's generic superclass, so the subclass must name a
 * concrete type argument directly.
 */
package com.baidu.waimai.link.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Callback of a link request whose answer is {"error_no", "error_msg", "data"}: the data is read
 * as T, the type that the subclass names, and every outcome reaches the subclass on the main
 * thread.
 */
public abstract class ComJsonDataCallback<T> implements Callback {
    /**
     * One handler shared by all instances, bound to the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onCallFailure(Call call, IOException e);

    public abstract void onRequestComplete(int code, String message, T data);

    public abstract void onCallCancel(Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    onCallCancel(call);
                } else {
                    onCallFailure(call, e);
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on okhttp's thread before posting, because reading it is blocking I/O;
        // an absent body becomes "".
        final String body = response.body() != null ? response.body().string() : "";
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                complete(body);
            }
        });
    }

    private void complete(String body) {
        // These are the results when the body is not JSON or its fields are missing: code -1 and
        // data null.
        int code = -1;
        String message = null;
        T data = null;
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("error_no", -1);
            message = json.optString("error_msg");
            Object value = json.opt("data");
            // Throws when the direct superclass is not parameterized; the catch below turns that
            // into the message.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // A missing or JSON-null "data", or a Void type, leaves data null. For example,
            // {"error_no":0,"error_msg":"ok","data":{"channel_id":"c1"}} with T as ChannelModel
            // gives code 0, message "ok" and a model whose channel id is c1.
            if (value != null && value != JSONObject.NULL && type != Void.class) {
                data = new Gson().fromJson(value.toString(), type);
            }
        } catch (Exception e) {
            // Values already read are kept: a valid envelope with unreadable data keeps its
            // error_no, but the message becomes the exception text.
            message = e.toString();
        }
        // Reached once per response, whatever the outcome of parsing.
        onRequestComplete(code, message, data);
    }
}
