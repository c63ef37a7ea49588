package com.bratadex.marsdaemon;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ForegroundService extends Service {
    private static final int FOREGROUND_NOTIFICATION_ID = Integer.MAX_VALUE;
    private static Service mKeepLiveService;


    public static void start(Service keeplivService) {
        Log.e("====", "start,keepLiveService=" + keeplivService);
        mKeepLiveService = keeplivService;
        if (mKeepLiveService != null) {
            mKeepLiveService.startService(new Intent(mKeepLiveService,
                    ForegroundService.class));
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("====", "onCreate");
        setForeground(this);
    }


    private void setForeground(Service thisService) {
        Log.e("====", "setForeground enter，keepLiveService＝" + mKeepLiveService);
        if (mKeepLiveService != null) {
            Log.e("====", "keepLiveService startForeground");
            mKeepLiveService.startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
            if (thisService != null) {
                Log.e("====", "foregroundService startForeground");
                thisService.startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
                Log.e("====", "foregroundService stopSelf");
                thisService.stopSelf();
            }
        }
        Log.e("====", "setForeground exit");
    }
}
