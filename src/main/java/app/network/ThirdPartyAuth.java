package app.network;

import android.content.Context;
import android.support.annotation.Nullable;

public interface ThirdPartyAuth {

    void authorize(Context context, String url, AuthCallback authCallback);

    /**
     * state may be null. Both forms report the outcome through AuthCallback, with a code and
     * message on failure.
     */
    void authorize(Context context, String clientId, String clientSecret, String redirect,
            @Nullable String state, AuthCallback authCallback);

    interface AuthCallback {

        void onSuccess();

        void onFailure(int code, String message);
    }
}
