/*
 * Call.Factory that wraps every request in an AutoRetryCall, which uses the delegate factory for
 * each network attempt.
 */
package app.network;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import okhttp3.Call;
import okhttp3.Request;

public class RetryCallFactory implements Call.Factory {
    private final Call.Factory delegate;
    private final Context context;

    public RetryCallFactory(Call.Factory delegate, Context ctx) {
        this.delegate = delegate;
        this.context = ctx;
    }

    @Override
    public Call newCall(Request request) {
        return new AutoRetryCall(delegate, request, context);
    }

    /**
     * JSON body of a non-200 response, read by AutoRetryCall.isSuccessful; code 13 marks the
     * attempt as failed.
     */
    public static class RespEntity {
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;

        @Override
        public String toString() {
            return "RespEntity{" +
                    "code=" + code +
                    ", msg='" + message + '\'' +
                    '}';
        }
    }
}
