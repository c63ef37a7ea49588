/*
 * Parses the string body passed to onCallSuccess into an object of the subclass's type argument
 * with Gson, then hands that object to onRequestComplete. A parse failure is only printed, and the
 * callback then receives null.
 */
package com.baidu.waimai.link.net.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonFullCallback<T> extends JsonCallback {

    /**
     * Reads T from the generic superclass, so the subclass must name a concrete class, as in new
     * JsonFullCallback<Foo>(){}. A raw or parameterized T makes a cast throw, and the catch in
     * onCallSuccess turns that into a null result.
     */
    private Class<T> getGenericClass() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] types = parameterizedType.getActualTypeArguments();
        return (Class<T>) (types[0]);
    }

    @Override
    public void onCallSuccess(Call call, Response response, String data) {
        T result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(data, getGenericClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRequestComplete(result);
    }

    public abstract void onRequestComplete(T result);
}
