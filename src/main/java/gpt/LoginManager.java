package gpt;

import app.network.CallbackRegistry;

/**
 * Runs a callback once the log-in that a screen starts (UserSession.login) ends: the callback is
 * handed to CallbackRegistry, which the log-in flow notifies of its result.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void addLoginCallback(final LoginCallback callback) {
        CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
