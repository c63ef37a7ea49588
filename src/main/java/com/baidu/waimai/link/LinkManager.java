package com.baidu.waimai.link;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.AppUtil;

/**
 * The app's entry to the long link: starts HostService with the app's id, channel and version,
 * keeps it coming back after a delay, and stops it for an app that is gone.
 */
public final class LinkManager {
    private static final String ACTION_BIND_DEVICE = "com.baidu.waimai.link.action.BIND_DEVICE";

    private LinkManager() {
    }

    public static void setDebug(boolean debug) {
        Config.DEBUG = debug;
    }

    public static void init(Context context) {
        start(context);
    }

    public static void start(Context context) {
        context.startService(buildBindIntent(context));
    }

    /**
     * Starts the service again after delayMillis, so the link is checked even when nothing else
     * wakes the service.
     */
    public static void startDelayed(Context context, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, buildBindIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
    }

    /**
     * Stops the service when the package that asked for the link is this app.
     */
    public static void stop(Context context, String packageName) {
        if (context.getPackageName().equals(packageName)) {
            context.stopService(new Intent(context, HostService.class));
        }
    }

    private static Intent buildBindIntent(Context context) {
        Intent intent = new Intent(context, HostService.class);
        intent.setAction(ACTION_BIND_DEVICE);
        intent.putExtra("aid", AppMetaData.getAid(context));
        intent.putExtra("achannel", AppMetaData.getChannel(context));
        intent.putExtra("aver", AppUtil.getVersionName(context));
        return intent;
    }
}
