/*
 * Keeps a background service alive. Each start whose action is not "host_command", and each
 * destroy, starts the service described by LinkLauncher.buildBindIntent again. It returns
 * START_STICKY so the system recreates it after a kill.
 */
package com.baidu.waimai.link;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.waimai.link.util.LogUtil2;

/**
 * 守护后台服务
 */
public class GuardService extends Service {

    /**
     * 重新启动服务
     */
    private void restartGuard() {
        startService(LinkLauncher.buildBindIntent(getApplicationContext()));
        LogUtil2.init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil2.init();
        // Returning null means bind requests receive no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new StringBuilder().append("service: ").append(this).append(", application: ")
                .append(getApplication()).append(", appContext: ").append(getApplicationContext());
        LogUtil2.release();
    }

    @Override
    public void onDestroy() {
        LogUtil2.init();
        // 销毁时重新拉起服务
        restartGuard();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // 非守护命令时拉起服务
                if (TextUtils.isEmpty(intent.getAction())
                        || !"host_command".equals(intent.getAction())) {
                    // A missing or different action triggers the restart, while "host_command"
                    // intents leave the service running without one.
                    restartGuard();
                }
            }
        } catch (Exception e) {
        }
        // With START_STICKY the system may redeliver a null intent, which the check above skips.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil2.init();
        return false;
    }

}
