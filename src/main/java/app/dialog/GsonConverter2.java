/*
 * Gson-backed converter between JSON text and objects of a given class. It creates a new Gson for
 * each call and turns any parse or serialization exception into a printed stack trace plus an
 * empty result.
 */
package app.dialog;

import com.baidu.waimai.link.model.Converter;
import com.google.gson.Gson;

public final class GsonConverter2<T> implements Converter<T> {
    @Override
    public final T from(String json, Class<? extends T> dataClazz) {
        T result = null;

        // Null input, or a parse failure, yields null.
        if (json != null) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(json, dataClazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public final String to(T data) {
        // Null data, or a serialization failure, yields an empty string rather than null.
        String json = "";

        if (data == null) {
            return json;
        } else {
            try {
                Gson gson = new Gson();
                json = gson.toJson(data);
                json = json == null ? "" : json;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return json;
        }
    }
}
