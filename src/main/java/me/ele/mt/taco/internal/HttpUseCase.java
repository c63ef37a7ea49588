/*
 * Declares the taco http calls under their own names and fills in Interactor through default
 * methods that forward each Interactor call to its counterpart, so an implementation writes only
 * the http-named methods. signUp is bridged by wrapping the SignUpCallback in a TokenListener.
 * setTags, deleteTag, updateAppVersion and updateCredentials match Interactor's signatures and
 * implement it directly. Because Cancellable extends Interactor.Call, every forwarded result is
 * returned as a Call without wrapping.
 */
package me.ele.mt.taco.internal;

import android.support.annotation.NonNull;

import java.util.List;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.TacoException;

/**
 * The taco http api: sign-up for a push token, then the calls that bind a device, alias, channel,
 * tags and versions to that token. Each call can be cancelled. The Interactor calls are the same
 * requests under the names the push set-up gives them.
 */
public interface HttpUseCase extends Interactor {

    /**
     * The sign-up an implementation provides; the SignUpCallback overload below routes into it.
     */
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

    /**
     * Overloads signUp by callback type: onToken(token, fresh) becomes onSuccess(token, fresh), so
     * fresh arrives as isFromServer, and onError becomes onFailure with the same exception.
     */
    @Override
    default Interactor.Call signUp(@NonNull final SignUpCallback callback) {
        return signUp(new TokenListener() {
            @Override
            public void onToken(String token, boolean fresh) {
                callback.onSuccess(token, fresh);
            }

            @Override
            public void onError(TacoException error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    default Interactor.Call updateDevice(String deviceId, String token, ITaco.Listener listener) {
        return updateDeviceId(deviceId, token, listener);
    }

    @Override
    default Interactor.Call bindAlias(String token, String alias, ITaco.Listener listener) {
        return setAlias(token, alias, listener);
    }

    @Override
    default Interactor.Call unbindAlias(String token, ITaco.Listener listener) {
        return deleteAlias(token, listener);
    }

    @Override
    default Interactor.Call bindChannel(String token, int channel, String channelToken, ITaco.Listener listener) {
        return setChannel(token, channel, channelToken, listener);
    }

    @Override
    default Interactor.Call reportSdkVersion(String token, String sdkVersion, ITaco.Listener listener) {
        return updateSdkVersion(token, sdkVersion, listener);
    }

    /**
     * Only the name differs: channelOption is passed to uploadMultiChannelToken unchanged.
     */
    @Override
    default Interactor.Call setChannelOption(String token, int channelOption, ITaco.Listener listener) {
        return uploadMultiChannelToken(token, channelOption, listener);
    }

    /**
     * Adds no members, so any Cancellable already is an Interactor.Call and the defaults can
     * return it as is.
     */
    interface Cancellable extends Interactor.Call {
    }

    interface TokenListener {
        /** A token from the server; fresh tells whether it was just issued. */
        void onToken(String token, boolean fresh);

        void onError(TacoException error);
    }
}
