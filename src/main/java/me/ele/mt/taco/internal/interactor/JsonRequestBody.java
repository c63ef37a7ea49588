/*
 * Abstract OkHttp request body that turns the key-value pairs a subclass supplies in fillParams
 * into a UTF-8 JSON object. The bytes are built on first use and then reused, so contentLength and
 * writeTo agree and a body written more than once sends the same bytes.
 */
package me.ele.mt.taco.internal.interactor;

import android.support.annotation.NonNull;

import app.network.GsonProvider;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public abstract class JsonRequestBody extends RequestBody {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");


    private byte[] cachedBytes;

    @Override
    public final MediaType contentType() {
        return JSON_MEDIA_TYPE;
    }

    @Override
    public final long contentLength() throws IOException {
        return toBytes().length;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        sink.write(toBytes());
    }

    @NonNull
    private synchronized byte[] toBytes() {
        if (cachedBytes == null) {
            final Map<String, Object> params = new HashMap<>();
            fillParams(new ParamsBuilder() {
                @Override
                public ParamsBuilder put(String key, Object value) {
                    params.put(key, value);
                    return this;
                }
            });
            cachedBytes = GsonProvider.gson().toJson(params).getBytes(UTF8);
        }
        return cachedBytes;
    }

    public abstract void fillParams(ParamsBuilder builder);

    public interface ParamsBuilder {
        ParamsBuilder put(String key, Object value);
    }
}
