/*
 * Contract for authorizing against a URL and for sharing content with an optional image path. Both
 * answer through AuthCallback with success or a coded failure.
 */
package app.network;

import android.content.Context;
import android.support.annotation.Nullable;

public interface ThirdPartyAuth {

    void authorize(Context context, String url, AuthCallback authCallback);

    void share(Context context, String content, String title, String url,
            @Nullable String imagePath, AuthCallback authCallback);

    interface AuthCallback {

        void onSuccess();

        void onFailure(int code, String message);
    }
}
