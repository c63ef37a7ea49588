package me.ele.mt.taco.internal;

import android.support.annotation.NonNull;

import java.util.List;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.TacoException;

/**
 * The taco http api: sign-up for a push token, then the calls that bind a device, alias, channel,
 * tags and versions to that token. Each call can be cancelled.
 */
public interface HttpUseCase {

    Cancellable signUp(@NonNull TokenListener listener);

    Cancellable updateDeviceId(String deviceId, String token, ITaco.Listener listener);

    Cancellable setAlias(String token, String alias, ITaco.Listener listener);

    Cancellable deleteAlias(String token, ITaco.Listener listener);

    Cancellable setChannel(String token, int channel, String channelToken, ITaco.Listener listener);

    Cancellable updateSdkVersion(String token, String sdkVersion, ITaco.Listener listener);

    Cancellable uploadMultiChannelToken(String token, int channelOption, ITaco.Listener listener);

    Cancellable setTags(String token, List<String> tags, ITaco.Listener listener);

    Cancellable deleteTag(String token, String tag, ITaco.Listener listener);

    Cancellable updateAppVersion(String token, String appVersion, ITaco.Listener listener);

    void updateCredentials(@NonNull String appkey, @NonNull String secret);

    interface Cancellable {
        void cancel();
    }

    interface TokenListener {
        /** A token from the server; fresh tells whether it was just issued. */
        void onToken(String token, boolean fresh);

        void onError(TacoException error);
    }
}
