/*
 * Connects the push channel framework to the ColorOS push SDK through one shared instance. attach
 * hands the SDK the app key, secret and callback read from manifest meta-data. The callback's
 * registration result stores the registration id, reports it as the client id and replays the
 * recorded enable state and alias. start, stop and setToken only record the wanted state and pass
 * it to the SDK once a registration id exists, so they work whether called before or after
 * registration.
 */
package me.ele.mt.taco.opush;

import android.content.Context;
import android.text.TextUtils;

import app.network.LogHelper;
import app.network.ManifestMetaData;
import com.coloros.mcssdk.callback.PushCallback;
import app.network.PushResult;
import app.network.TacoLog;

import java.util.Collections;
import java.util.List;

import me.ele.foundation.Application;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

public class OPushManager extends PushChannel {

    private static final String TAG = "OPush";
    /**
     * Created eagerly at class load; flushPending and getInstance both return it.
     */
    private static OPushManager instance = new OPushManager();
    /**
     * The wanted state recorded by start and stop, applied by syncPushState.
     */
    private boolean pushEnabled;
    /**
     * Alias from setToken, also what getToken returns.
     */
    private String alias;
    /**
     * Null until the SDK reports a successful registration; both sync methods skip their SDK calls
     * while it is null.
     */
    private String registrationId;

    /**
     * Returns the shared instance and takes no other action.
     */
    public static OPushManager flushPending() {
        return instance;
    }

    /** The shared instance, under the name the push set-up asks for it. */
    public static OPushManager getInstance() {
        return instance;
    }

    /**
     * Does nothing before registration. The registration success handler calls this again, so
     * start or stop called earlier still takes effect.
     */
    private void syncPushState() {
        if (registrationId != null) {
            // The enabled and disabled states call two different SDK methods on the object
            // returned by c().
            if (pushEnabled) {
                com.coloros.mcssdk.a.c().l();
            } else {
                com.coloros.mcssdk.a.c().k();
            }
        }

    }

    /**
     * Sends the alias as a one-element list. It needs both a registration id and an alias, and
     * runs from setToken and from registration success, so whichever comes second sends it.
     */
    private void syncAlias() {
        if (registrationId != null && alias != null) {
            com.coloros.mcssdk.a.c().a(Collections.singletonList(alias));
        }
    }

    /**
     * Only the alias-result and registration-result handlers act, and both treat code 0 as
     * success. The other handlers log or do nothing.
     */
    private PushCallback registerCallback = new PushCallback() {
        @Override
        public void a(int code, List<PushResult> list) {
            LogHelper.info(TAG, " onGetAliases" + code);
        }

        @Override
        public void b(int code, List<PushResult> list) {
            if (code == 0) {
                LogHelper.info(TAG, "set alias success");
            } else {
                LogHelper.error(TAG, "set alias failure errCode " + code);
            }
        }

        @Override
        public void c(int i, List<PushResult> list) {

        }

        @Override
        public void d(int i, List<PushResult> list) {

        }

        @Override
        public void a(int i, String s) {
            // On success the id is stored and reported as the client id. Then the stored enable
            // state and alias are applied.
            if (i == 0) {
                registrationId = s;
                LogHelper.info(TAG, "RegistrationId " + registrationId);
                setClientId(registrationId);
                LogHelper.info(TAG, "set register success");
                syncPushState();
                syncAlias();
            } else {
                LogHelper.error(TAG, "set register failure" + " errCode " + i);
                // On failure, register() is called again at once, with no limit or delay in this
                // code.
                register();
            }
        }

        @Override
        public void b(int i, String s) {

        }

        @Override
        public void a(int i, int i1) {

        }

        @Override
        public void b(int i, int i1) {

        }

        @Override
        public void e(int i, List<PushResult> list) {

        }

        @Override
        public void f(int i, List<PushResult> list) {

        }

        @Override
        public void a(int i) {

        }

        @Override
        public void g(int i, List<PushResult> list) {

        }

        @Override
        public void h(int i, List<PushResult> list) {

        }

        @Override
        public void i(int i, List<PushResult> list) {

        }
    };

    /**
     * super.attach runs first. The SDK is then initialised with the key, secret and callback from
     * manifest meta-data, and registration results arrive later on registerCallback.
     */
    @Override
    public void attach(final Context context, PushManager2 pushManager2) {
        super.attach(context, pushManager2);
        com.coloros.mcssdk.a.c().a(context, ManifestMetaData.getMetaData("OPUSH_APPKEY"), ManifestMetaData.getMetaData("OPUSH_APPSECRET"), registerCallback);
    }
    @Override
    public String getChannelName() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 8;
    }

    @Override
    public String getVersion() {
        return com.coloros.mcssdk.a.c().q();
    }

    /**
     * Returns the alias set through setToken, not the registration id, which goes to setClientId
     * instead.
     */
    @Override
    public String getToken() {
        return alias;
    }

    @Override
    public void start(Context context) {
        this.pushEnabled = true;
        syncPushState();
    }

    @Override
    public void stop(Context context) {
        this.pushEnabled = false;
        syncPushState();
    }

    @Override
    public boolean isAvailable() {
        // Always reports available; configuration and device support are tested separately in
        // isConfiguredAndSupported.
        return true;
    }

    @Override
    public void setToken(Context context, String alias) {
        this.alias = alias;
        syncAlias();
    }

    /**
     * Both secret and key must be non-empty before the SDK's static method a is asked with the
     * application context. When either is missing, false is returned and each empty value is
     * logged at wtf level.
     */
    public boolean isConfiguredAndSupported() {
        boolean ret = false;
        boolean hasParams = (!TextUtils.isEmpty(ManifestMetaData.getMetaData("OPUSH_APPSECRET"))) && (!TextUtils.isEmpty(ManifestMetaData.getMetaData("OPUSH_APPKEY")));
        if (hasParams) {
            ret = com.coloros.mcssdk.a.a(Application.getApplicationContext());
        } else {
            if (TextUtils.isEmpty(ManifestMetaData.getMetaData("OPUSH_APPSECRET"))) {
                TacoLog.getNamedLogger(TAG).wtf("OPUSH_APPSECRET  is empty ");
            }
            if (TextUtils.isEmpty(ManifestMetaData.getMetaData("OPUSH_APPKEY"))) {
                TacoLog.getNamedLogger(TAG).wtf("OPUSH_APPKEY  is empty ");
            }
        }

        return ret;
    }
}
