/*
 * Callback that converts the success payload into T and passes it to onData.
 */
package app.dialog;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.Converter;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<T> implements Callback {
    private final Converter<T> converter;

    public JsonCallback() {
        this(new GsonConverter2());
    }

    private JsonCallback(Converter<T> converter) {
        this.converter = converter;
    }

    public abstract void onData(T data);

    @Override
    public void onSuccess(String response) {
        // T is read from the generic superclass, so this works only for a direct subclass with a
        // concrete type argument, such as new JsonCallback<Foo>(){...}; otherwise a cast here
        // throws.
        this.onData((T) converter.from(response, (Class)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));
    }
}
