/*
 * Posts one form field named data to the certification endpoint and keeps the raw response body as
 * text. processResponse stores the body before calling onSuccess, so code reading
 * getResponseString from that callback sees the result.
 */
package app.network;

import android.content.Context;

import java.io.IOException;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class FormPostRequest extends HttpTask {
    public Context context;
    public String responseString = null;

    public FormPostRequest(HttpCallBack callback, Context context, String data) {
        super(callback, context, AppConstants.ApiEndpoints.certificationUrl);
        this.context = context;
        this.addFormParams("data", data);
    }

    @Override
    public void processResponse(Response response) {
        if (response.body() != null) {
            try {
                responseString = response.body().string();
                // Reached only after the body was read; if reading throws, onSuccess is skipped
                // and the field is null.
                onSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                responseString = null;
            }
        }
    }
    public String getResponseString(){
        return responseString;
    }
}
