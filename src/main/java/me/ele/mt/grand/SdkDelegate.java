package me.ele.mt.grand;

import android.support.annotation.NonNull;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The client that GrandSdk shares with every config: gateway-aware HTTP clients, the app's
 * background state, the registered configs and the message tracker.
 */
public interface SdkDelegate {

    OkHttpClient.Builder installGateway(@NonNull OkHttpClient.Builder builder);

    OkHttpClient.Builder newClient(boolean addLogging, boolean supportHttp2);

    boolean isBackground();

    void addListener(@NonNull BackgroundListener listener);

    List<BaseConfig> getConfigs();

    Tracker2 getTracker();

    /** newClient under the name the gateway's own modules call it. */
    default OkHttpClient.Builder newClientBuilder(boolean addLogging, boolean supportHttp2) {
        return newClient(addLogging, supportHttp2);
    }

    /** The message tracker, under the name the gateway's own modules ask for it. */
    default Tracker2 getNotificationCenter() {
        return getTracker();
    }

    interface BackgroundListener {
        void onBackgroundChanged(boolean background);
    }

    interface Host {
        SdkDelegate getClient();
    }
}
