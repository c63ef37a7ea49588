/*
 * Wraps the Getui push SDK as a single PushChannel instance. attach initialises the SDK and
 * registers its intent service. setToken binds the token as an alias, and start and stop turn push
 * on and off.
 */
package me.ele.mt.taco;

import android.content.Context;

import com.igexin.sdk.PushManager;

import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

public class GetuiPushChannel extends PushChannel{

    private static final GetuiPushChannel instance = new GetuiPushChannel();

    /**
     * Gives back the same shared instance as getInstance and has no side effects.
     */
    public static GetuiPushChannel flushPending() {
        return instance;
    }

    /** The shared instance, under the name the push set-up asks for it. */
    public static GetuiPushChannel getInstance() {
        return instance;
    }

    private GetuiPushChannel(){

    }

    /**
     * Starts empty, so getToken returns "" until setToken has run.
     */
    private String alias = "";

    @Override
    public String getToken() {
        return alias;
    }

    @Override
    public void attach(Context context, PushManager2 manager) {
        super.attach(context, manager);
        // Both SDK calls get the application context rather than the passed context, and
        // initialize runs before the intent service is registered.
        PushManager.getInstance().initialize(
                context.getApplicationContext(), GetuiProguardService.class);
        // 注册接收消息的callback
        PushManager.getInstance().registerPushIntentService (
                context.getApplicationContext(), GetuiIntentService.class);
    }

    @Override
    public void setToken(Context context, String token) {
        // The token is kept locally for getToken before it is bound as the SDK alias.
        alias = token;
        PushManager.getInstance().bindAlias(context, token);
    }

    @Override
    public String getChannelName() {
        return "getui";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getVersion() {
        return "4.3.0.0";
    }

    @Override
    public void start(Context context) {
        // Any RuntimeException from the SDK is swallowed, so start and stop never throw to the
        // caller.
        try {
            PushManager.getInstance().turnOnPush(context);
        } catch (RuntimeException ex) {
        }
    }

    @Override
    public void stop(Context context) {
        try {
            PushManager.getInstance().turnOffPush(context);
        } catch (RuntimeException ex) {
        }
    }
}
