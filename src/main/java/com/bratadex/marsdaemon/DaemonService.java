package com.bratadex.marsdaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service of the daemon's assistant process; it only keeps that process running.
 */
public class DaemonService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
