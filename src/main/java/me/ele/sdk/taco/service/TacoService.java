/*
 * Owns the single TacoSocketManager connection. Static helpers turn each command into an integer
 * op in an intent and start the service with it through ServiceStarter. onStartCommand dispatches
 * on that op. Start, restart, reshard and ack all go through connectAndSend. connectAndSend keeps
 * a running client whose config matches, and otherwise replaces it. Restart, reshard and ack
 * reload their config with TacoSocketConfig.fromCache, which handleStart fills on a valid start.
 */
package me.ele.sdk.taco.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.network.Logger;
import app.network.RomDetector;
import app.network.ServiceStarter;
import app.network.TacoLog;
import app.network.TacoSocketManager;

import me.ele.foundation.Application;
import me.ele.sdk.taco.keepalive.multiprocess.CancelNotificationService;
import me.ele.sdk.taco.socket.TacoSocketConfig;
import me.ele.sdk.taco.stubimpl.PushServiceStub;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TacoService extends Service {

    private static final String TAG = "TacoService";

    /**
     * Op codes: 1 start, 2 stop, 3 restart, 4 foreground, 5 background, 6 heartbeat, 7 reshard, 8
     * open ack; 0 or any other value does nothing.
     */
    private static final String EXTRA_OP = "op";

    private static final String EXTRA_MESSAGE_ID = "messageId";

    private static final String EXTRA_MESSAGE_CHANNEL = "message_channel";

    private static final String EXTRA_IS_NOTIFICATION = "isNotification";

    private static final String EXTRA_SHARDING_KEY = "sharding_key";

    private static final String EXTRA_OPEN_ACK_ID = "open_ack_id";

    private static final String EXTRA_SHADING_VAL = "shading_val";

    /**
     * Null until a valid config connects. disconnect stops the client but keeps the reference, so
     * isClientConnected relies on isRunning.
     */
    private TacoSocketManager client;

    private Logger logger = TacoLog.getNamedLogger(TAG);

    public TacoService() {
    }

    public static void start(TacoSocketConfig config) {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        // The start request is sent only when the config writes itself into the intent
        // successfully.
        if (config.putIntent(i)) {
            i.putExtra(EXTRA_OP, 1);
            ServiceStarter.startServiceSafely(i);
        }
    }

    public static void stop() {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        i.putExtra(EXTRA_OP, 2);
        ServiceStarter.startServiceSafely(i);
    }

    public static void restart(boolean isNotification, String packet, String messageChannel) {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        i.putExtra(EXTRA_OP, 3);
        // With a null packet, no message extras are added and the restart just reconnects.
        if (packet != null) {
            i.putExtra(EXTRA_IS_NOTIFICATION, isNotification);
            i.putExtra(EXTRA_MESSAGE_ID, packet);
            i.putExtra(EXTRA_MESSAGE_CHANNEL, messageChannel);
        }
        ServiceStarter.startServiceSafely(i);
    }

    public static void background() {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        i.putExtra(EXTRA_OP, 5);
        ServiceStarter.startServiceSafely(i);
    }

    public static void foreground() {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        i.putExtra(EXTRA_OP, 4);
        ServiceStarter.startServiceSafely(i);
    }

    public static void heartbeat() {
        Intent i = new Intent(Application.getApplicationContext(), TacoService.class);
        i.putExtra(EXTRA_OP, 6);
        ServiceStarter.startServiceSafely(i);
    }

    public static void reshard(String key, String val) {
        ServiceStarter.startServiceSafely(
                new Intent(Application.getApplicationContext(), TacoService.class)
                        .putExtra(EXTRA_OP, 7)
                        .putExtra(EXTRA_SHARDING_KEY, key)
                        .putExtra(EXTRA_SHADING_VAL, val)
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("TacoService.onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PushServiceStub();
    }

    public static void ackOpen(String id) {
        ServiceStarter.startServiceSafely(
                new Intent(Application.getApplicationContext(), TacoService.class)
                        .putExtra(EXTRA_OP, 8)
                        .putExtra(EXTRA_OPEN_ACK_ID, id));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.wtf("TacoService onStartCommand");
        // Stop, restart and unknown ops use NOT_STICKY. Start uses REDELIVER_INTENT, so the intent
        // carrying the config comes back if the service is killed.
        int ret = START_NOT_STICKY;
        if (intent != null) {
            int op = intent.getIntExtra(EXTRA_OP, 0);
            switch (op) {
                case 1:
                    ret = START_REDELIVER_INTENT;
                    logger.wtf("CMD_START");
                    handleStart(intent);
                    break;
                case 2:
                    logger.wtf("CMD_STOP  ");
                    TacoSocketConfig.clean();
                    disconnect();
                    break;
                case 3:
                    logger.wtf("CMD_RESTART  ");
                    String packet = intent.getStringExtra(EXTRA_MESSAGE_ID);
                    boolean isNotification = intent.getBooleanExtra(EXTRA_IS_NOTIFICATION, false);
                    String channel = intent.getStringExtra(EXTRA_MESSAGE_CHANNEL);
                    TacoSocketConfig config = TacoSocketConfig.fromCache();
                    if (config != null) {
                        // With an empty packet the service drops the connection and connects
                        // again. With a packet it reuses a matching live connection. The packet
                        // type becomes 3 for notifications and 2 otherwise.
                        if (TextUtils.isEmpty(packet)) {
                            reconnect(config, isNotification ? 3 : 2, packet, channel);
                        } else {
                            connectAndSend(config, isNotification ? 3 : 2, packet, channel);
                        }
                    }
                    break;
                case 4:
                    logger.wtf("CMD_FOREGROUND");
                    ret = START_STICKY;
                    enterForeground();
                    break;
                case 5:
                    logger.wtf("CMD_BACKGROUND ");
                    ret = START_STICKY;
                    enterBackground();
                    break;
                case 6:
                    logger.wtf("CMD_HEARTBEAT ");
                    ret = START_STICKY;
                    sendHeartbeat();
                    break;
                case 7:
                    logger.wtf("CMD_RESHARD");
                    ret = START_STICKY;
                    String k = intent.getStringExtra(EXTRA_SHARDING_KEY);
                    String v = intent.getStringExtra(EXTRA_SHADING_VAL);
                    // Both key and value must be non-empty. The cache is updated only if a cached
                    // config exists, but a live client is resharded either way.
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        TacoSocketConfig tacoSocketConfig = TacoSocketConfig.fromCache();
                        if (tacoSocketConfig != null) {
                            tacoSocketConfig.shardingKey = k;
                            tacoSocketConfig.shadingVal = v;
                            tacoSocketConfig.saveConfigCache();
                        }
                        applyShard(k, v);
                    }

                    break;
                case 8:
                    TacoSocketConfig cfg = TacoSocketConfig.fromCache();
                    String ackId = intent.getStringExtra(EXTRA_OPEN_ACK_ID);
                    // An ack needs a valid cached config and a non-empty id. It is queued as
                    // packet type 3.
                    if (cfg != null && cfg.isValid() && !TextUtils.isEmpty(ackId)) {
                        connectAndSend(cfg, 3, ackId, null);
                    }
                    ret = START_STICKY;
                    break;
            }
        }
        return ret;
    }

    private void handleStart(Intent intent) {
        TacoSocketConfig config = TacoSocketConfig.fromIntent(intent);
        if (config != null && config.isValid()) {
            config.saveConfigCache();
            connect(config);
        }

        // && binds tighter than ||, so the cancel service is skipped only on vivo devices running
        // API 21 or 22. It starts even when the config was invalid.
        if (!RomDetector.isVivo() || Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            CancelNotificationService.startCancelService(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("TacoService.onDestroy");
    }

    private boolean isClientConnected() {
        return client != null && client.isRunning();
    }

    @MainThread
    private void applyShard(String k, String v) {
        if (isClientConnected()) {
            client.updateSharding(k, v);
        }
    }

    @MainThread
    private void sendHeartbeat() {
        if (isClientConnected()) {
            client.triggerHeartbeat();
        }
    }

    @MainThread
    private void enterBackground() {
        if (isClientConnected()) {
            client.signOut();
        }
    }

    @MainThread
    private void enterForeground() {
        if (isClientConnected()) {
            client.signIn();
        }
    }

    @MainThread
    private void reconnect(TacoSocketConfig config, int isNotification, String ripPacket, String channel) {
        disconnect();
        connectAndSend(config, isNotification, ripPacket, channel);
    }

    @MainThread
    private void connect(TacoSocketConfig config) {
        // Type -1 never gets sent, because the packet is null.
        connectAndSend(config, -1, null, null);
    }

    @MainThread
    private void connectAndSend(@NonNull TacoSocketConfig config, int isNotification, String ripPacket, String channel) {
        // A running client with the same config is kept. A different config stops it and builds a
        // new client only if the config is valid, which leaves client null otherwise.
        if (isClientConnected()) {
            if (!client.isSameConfig(config)) {
                client.stop();
                client = null;
                if (config.isValid()) {
                    client = new TacoSocketManager(config);
                    client.start();
                }
            }
        } else {
            // If the client is not running and the config is invalid, the old, stopped reference
            // stays in place.
            if (config.isValid()) {
                client = new TacoSocketManager(config);
                client.start();
            }
        }

        // The packet goes to whichever client remains. That may be a stopped one, and nothing is
        // queued when client is null.
        if (!TextUtils.isEmpty(ripPacket) && client != null) {
            client.addPacket(isNotification, ripPacket, channel);
        }
    }

    @MainThread
    private void disconnect() {
        // The reference is not cleared here, so later calls still see the stopped instance.
        if (client != null) {
            client.stop();
        }
    }
}
