/*
 * Base class for sign-in API requests. It hands the parameter map to ApiRequest and relays each
 * error, success and finish event to an optional Callback2. When that callback is null, each event
 * is ignored.
 */
package app.network;

import java.util.Map;

import me.ele.signin.http.ApiRequest;
import me.ele.signin.model.ErrorResponse;

/**
 * @param <T> The type of result
 */

public abstract class BaseSigninRequest<T> extends ApiRequest<T> {

    public BaseSigninRequest(Map map, Callback2<T> callback) {
        super(map);
        this.callback = callback;
    }
    private Callback2<T> callback;

    @Override
    public void onError(ErrorResponse error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public void onFinish() {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    /**
     * Receiver for the three outcomes relayed above. UiCallback is one implementation of it.
     */
    public interface Callback2<T> {
        void onFinish();

        void onSuccess(T result);

        void onError(ErrorResponse error);
    }
}
