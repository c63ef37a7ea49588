/*
 * Connects to Meizu push using an app id and key read from manifest meta data when attach runs. A
 * push id is needed before push can be switched or an alias subscribed. start takes the push id
 * from the SDK if it has one, and otherwise registers and waits for onPushId. The alias given to
 * setToken is kept, so whichever of setToken or onPushId comes second can subscribe it.
 */
package me.ele.mt.taco;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;

import app.network.LogHelper;
import app.network.ManifestMetaData;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

public class MeizuPushChannel extends PushChannel {

    private static final String APP_ID_KEY = "MEIZU_APP_ID";
    private static final String APP_KEY_KEY = "MEIZU_APP_KEY";
    private static MeizuPushChannel instance = new MeizuPushChannel();

    public static MeizuPushChannel flushPending() {
        return instance;
    }

    /** The shared instance, under the name the push set-up asks for it. */
    public static MeizuPushChannel getInstance() {
        return instance;
    }

    /**
     * Kept from attach because onPushId gets no context of its own and needs one for its SDK
     * calls.
     */
    private Context context;
    private String appId;
    private String appKey;
    /**
     * Stays null until start finds an id or onPushId delivers one. Until then, stop and setToken
     * make no push-id SDK calls.
     */
    private String pushId;
    /**
     * Null until setToken runs, and onPushId checks this before subscribing.
     */
    private String alias;

    private MeizuPushChannel() {}

    @Override
    public void attach(Context context, PushManager2 manager) {
        super.attach(context, manager);
        com.meizu.cloud.pushsdk.base.i.b().b(true);
        this.context = context;
        // appId and appKey are read here, so attach must run before start, stop or setToken use
        // them.
        this.appId = ManifestMetaData.getMetaData(APP_ID_KEY);
        this.appKey = ManifestMetaData.getMetaData(APP_KEY_KEY);
    }

    @Override
    public String getChannelName() {
        return "meizu";
    }

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public String getVersion() {
        return "3.3.170601-SNAPSHOT";
    }

    @Override
    public void start(Context context) {
        String pushId = PushManager.getPushId(context);
        // No stored id means a fresh registration, and the id then arrives later through onPushId.
        if (pushId == null) {
            PushManager.register(context, appId, appKey);
        } else {
            // An existing id is reported, remembered and used at once to switch push on.
            setClientId(pushId);
            this.pushId = pushId;
            PushManager.switchPush(context, appId, appKey, pushId, true);
        }
    }

    @Override
    public void stop(Context context) {
        if (pushId != null) {
            PushManager.switchPush(context, appId, appKey, pushId, false);
        }
    }

    @Override
    public void setToken(Context context, String token) {
        // The alias is stored even when there is no push id yet, so onPushId can subscribe it
        // later.
        this.alias = token;
        if (pushId != null) {
            PushManager.subScribeAlias(context, appId, appKey, pushId, token);
        }
    }

    @Override
    public String getToken() {
        return alias;
    }

    public void onPushId(String clientId) {
        // The id is stored before the emptiness check, so an empty id still replaces the old one.
        // Only a non-empty id switches push on and subscribes the alias.
        pushId = clientId;
        LogHelper.error("MeizuPush", "onPushId: " + clientId);
        if (!TextUtils.isEmpty(clientId)) {
            setClientId(clientId);
            PushManager.switchPush(context, appId, appKey, clientId, true);
            if (alias != null) {
                PushManager.subScribeAlias(context, appId, appKey, clientId, alias);
            }
        }
    }
}
