package me.ele.sdk.taco.keepalive.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.network.TacoSocketClient;

/**
 * Guards the push link: each start connects the socket again from its cached config (nothing
 * happens without one), and the system restarts this service when it is killed.
 */
public class GuardService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TacoSocketClient.getInstance().autoConnect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
