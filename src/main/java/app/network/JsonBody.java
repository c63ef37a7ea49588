/*
 * Wraps a value to be sent as a JSON body with a fixed UTF-8 JSON content type.
 */
package app.network;

public final class JsonBody<T> {

    private T value;

    public JsonBody(T object) {
        this.value = object;
    }

    public T getValue() {
        return value;
    }

    public String getContentType() {
        return "application/json; charset=UTF-8";
    }
}
