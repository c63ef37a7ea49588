package me.ele.mt.taco.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.TacoException;

/**
 * The taco push api as the push set-up calls it: sign up for a token, then bind the device, alias,
 * vendor channel, tags and versions to it. HttpInteractor sends each call (HttpUseCase);
 * PersistentInteractor queues them until the set-up hands it its Session.
 */
public interface Interactor {

    Call signUp(@NonNull SignUpCallback callback);

    Call updateDevice(String deviceId, String token, ITaco.Listener listener);

    Call bindAlias(String token, String alias, ITaco.Listener listener);

    Call unbindAlias(String token, ITaco.Listener listener);

    Call bindChannel(String token, int channel, String channelToken, ITaco.Listener listener);

    Call reportSdkVersion(String token, String sdkVersion, ITaco.Listener listener);

    Call setChannelOption(String token, int channelOption, ITaco.Listener listener);

    Call setTags(String token, List<String> tags, ITaco.Listener listener);

    Call deleteTag(String token, String tag, ITaco.Listener listener);

    Call updateAppVersion(String token, String appVersion, ITaco.Listener listener);

    void updateCredentials(@NonNull String appKey, @NonNull String appSecret);

    interface Call {
        void cancel();
    }

    interface SignUpCallback {
        void onSuccess(@NonNull String token, boolean isFromServer);

        void onFailure(@NonNull TacoException e);
    }

    /** Hands out the callbacks that the queued calls report to. */
    interface Session {
        SignUpCallback createTokenCallback(@Nullable ITaco.Listener listener);

        ITaco.Listener createInteractorCallback(@Nullable ITaco.Listener listener);
    }
}
