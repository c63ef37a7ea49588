package me.ele.mt.taco;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import app.network.LogHelper;
import app.network.ManifestMetaData;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

/**
 * Connects to Xiaomi MiPush as a single PushChannel instance. attach registers with the app id and
 * key taken from manifest meta data. setToken stores the token and sets it as the MiPush alias.
 */
public class MiPushChannel extends PushChannel {

    private static final String TAG = "MiPush";

    @Override
    public void attach(Context context, PushManager2 manager) {
        super.attach(context, manager);
        // A failure while reading the meta data or registering is logged rather than thrown, so
        // attach still completes after super.attach.
        try {
            String appId = ManifestMetaData.getMetaData("MIPUSH_APPID");
            String appKey = ManifestMetaData.getMetaData("MIPUSH_APPKEY");
            MiPushClient.registerPush(context, appId, appKey);
        } catch (Exception ex) {
            LogHelper.logThrowable(TAG, "init mipush failed", ex);
        }
    }

    private static final MiPushChannel instance = new MiPushChannel();

    public static MiPushChannel flushPending() {
        return instance;
    }

    /** The shared instance, under the name the push set-up asks for it. */
    public static MiPushChannel getInstance() {
        return instance;
    }

    private MiPushChannel() {

    }

    /**
     * Starts empty, so getToken returns "" before any setToken call.
     */
    private String alias = "";

    @Override
    public void setToken(Context context, String token) {
        // The token is remembered for getToken before it is sent to MiPush as the alias.
        alias = token;
        MiPushClient.setAlias(context, token, null);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getToken() {
        return alias;
    }

    @Override
    public String getChannelName() {
        return "mipush";
    }

    @Override
    public String getVersion() {
        return "2.2.21";
    }

    /**
     * start and stop resume and pause push rather than registering again.
     */
    @Override
    public void start(Context context) {
        MiPushClient.resumePush(context, null);
    }

    @Override
    public void stop(Context context) {
        MiPushClient.pausePush(context, null);
    }
}
