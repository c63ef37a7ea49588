/*
 * Connects the app's push layer to the vivo push SDK as one PushChannel, reached through a single
 * shared instance. attach stores the context, and start turns the SDK on; its callback records a
 * registration id through setClientId and opens connectLatch on the first success code. setToken
 * runs on its own thread, waits on that latch for up to 5 seconds, then stores the token and
 * passes it to the SDK. stop turns the SDK off, and isSupported checks manifest keys and the SDK
 * before the channel is used.
 */
package me.ele.mt.taco.vpush;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.f;
import com.vivo.push.util.VivoPushException;

import app.network.LogHelper;
import app.network.ManifestMetaData;
import app.network.TacoLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.Application;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

/**
 * 获取VPushManager实例，请使用 VPushManager.getInstance()
 */
public class VPushManager extends PushChannel {
    public static String TAG = "Taco";
    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    private static VPushManager instance = new VPushManager();
    /**
     * Set only in attach; getVersion reads it, so calling getVersion before attach passes null to
     * the SDK.
     */
    private Context context = null;
    /**
     * Written by the background thread in setToken and read by getToken, so it stays null until a
     * setToken call finishes its wait.
     */
    private String token;
    /**
     * One-shot gate. It is counted down on the first success result in start and never reset, so
     * later setToken calls do not wait.
     */
    private CountDownLatch connectLatch = new CountDownLatch(1);

    public static VPushManager getInstance() {
        return instance;
    }

    @Override
    public void attach(Context context, PushManager2 pushManager2) {
        super.attach(context, pushManager2);
        this.context = context;
        f.a(context).a();
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public String getVersion() {
        return f.a(this.context).o();
    }

    @Override
    public String getChannelName() {
        return "VPush";
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public void start(Context context) {
        // Codes 0 and 1 count as success; only code 0 reads the registration id, taken from the
        // application context rather than the passed one.
        com.vivo.push.d.a(context).a(new com.vivo.push.a() {
            @Override
            public void a(int i) {
                LogHelper.info(TAG, "VPush turnOnPush onStateChanged code::" + i);
                // Example: code 1 opens the latch and logs success without reading an id; code
                // 1004 logs an error and calls register(); code 7 is only logged.
                if (i != 0 && i != 1) {
                    if (i == 101 || i == 102 || i == 1004 || i == 1005) {
                        LogHelper.info(TAG, "VPush error:" + i);
                        VPushManager.this.register();
                    } else {
                        LogHelper.info(TAG, "VPush error:" + i);
                    }
                } else {
                    // Opened before the id is read, so waiting setToken threads go on even when
                    // the id is empty.
                    connectLatch.countDown();
                    LogHelper.info(TAG, "VPush operate success");
                    if (i == 0) {
                        String regId = com.vivo.push.d.a(Application.getApplicationContext()).d();

                        if (!TextUtils.isEmpty(regId)) {
                            VPushManager.this.setClientId(regId);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void stop(Context context) {
        // Uses the same code handling as start but never touches the latch or the client id.
        com.vivo.push.d.a(context).b(new com.vivo.push.a() {
            @Override
            public void a(int i) {
                LogHelper.info(TAG, "VPUsh turnOffPush onStateChanged i::" + i);
                if (i != 0 && i != 1) {
                    if (i == 101 || i == 102 || i == 1004 || i == 1005) {
                        VPushManager.this.register();
                        LogHelper.info(TAG, "VPush error:" + i);
                    } else {
                        LogHelper.info(TAG, "VPush error:" + i);
                    }
                } else {
                    LogHelper.info(TAG, "operate success");
                }
            }
        });
    }

    @Override
    public void setToken(final Context context, final String token) {
        Thread thread;
        // Each call starts a new thread, so with two quick calls the token stored is whichever
        // thread finishes last.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The await result is ignored. After 5 seconds the token is stored and sent
                    // even if start has not succeeded.
                    VPushManager.this.connectLatch.await(5L, TimeUnit.SECONDS);
                    VPushManager.this.token = token;
                    com.vivo.push.d.a(context).a(token, new com.vivo.push.a() {
                        @Override
                        public void a(int i) {
                            LogHelper.info(TAG, "VPush bindAlias onStateChanged i::" + i);
                            if (i == 0 || i == 1) {
                                LogHelper.info(TAG, "operate success");
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the token is neither stored nor sent.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean isAvailable() {
        // Always reports true; the real checks are done in isSupported.
        return true;
    }

    public boolean isSupported() {
        String str = "com.vivo.push.app_id";
        String appId = ManifestMetaData.getMetaData(str);
        str = "com.vivo.push.api_key";
        String api_key = ManifestMetaData.getMetaData(str);
        // Each empty key is logged separately, so with both keys missing two errors are logged
        // before returning false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(api_key)) {
            if (TextUtils.isEmpty(appId)) {
                TacoLog.getNamedLogger(TAG).error("com.vivo.push.app_id  is empty ");
            }
            if (TextUtils.isEmpty(api_key)) {
                TacoLog.getNamedLogger(TAG).error("com.vivo.push.api_key  is empty ");
            }
            return false;
        }
        // Uses the application context, so this check does not depend on attach having stored a
        // context.
        boolean check = f.a(Application.getApplicationContext()).h();

        if (check) {
            try {
                com.vivo.push.d.a(Application.getApplicationContext()).b();
            } catch (VivoPushException e) {
                // initialization failed: treat the channel as unsupported
                return false;
            }
            return true;
        }
        return false;
    }
}
