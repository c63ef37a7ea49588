/*
 * Run from attachBaseContext, onAttachBaseContext finds the current process's name by matching its
 * pid among the running processes. It compares that name with the two configured process names,
 * tells the listener which process started, and starts the service of the other one. A process
 * that matches neither name, or any missing piece of configuration, leads to nothing being
 * started. startService swallows its failures, so attaching the application does not throw from
 * here.
 */
package com.bratadex.marsdaemon;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Attached from Application.attachBaseContext in every process. In one of the two configured
 * processes it starts the other process's service, so that each process brings up its partner.
 */
public class DaemonClient {
    private final DaemonConfigurations mConfigurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.mConfigurations = configurations;
    }

    public void onAttachBaseContext(Context base) {
        // Either value being null ends the call before any system service is asked.
        if (mConfigurations == null || base == null) {
            return;
        }
        String processName = getProcessName(base);
        DaemonConfigurations.DaemonConfiguration persistent = mConfigurations.PERSISTENT_CONFIG;
        DaemonConfigurations.DaemonConfiguration assistant = mConfigurations.DAEMON_ASSISTANT_CONFIG;
        // The name is null when the activity manager gives no process list or the pid is not in
        // it.
        if (processName == null) {
            return;
        }
        // The persistent name is checked first, so if both configurations name the same process
        // only this branch runs.
        if (persistent != null && processName.equals(persistent.PROCESS_NAME)) {
            if (mConfigurations.LISTENER != null) {
                mConfigurations.LISTENER.onPersistentStart(base);
            }
            // A null assistant configuration is passed on, and startService then returns without
            // starting anything.
            startService(base, assistant);
        } else if (assistant != null && processName.equals(assistant.PROCESS_NAME)) {
            if (mConfigurations.LISTENER != null) {
                mConfigurations.LISTENER.onDaemonAssistantStart(base);
            }
            startService(base, persistent);
        }
    }

    private static void startService(Context context, DaemonConfigurations.DaemonConfiguration configuration) {
        if (configuration == null || configuration.SERVICE_NAME == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            // The service is addressed by its class name inside this app's own package.
            intent.setComponent(new ComponentName(context.getPackageName(), configuration.SERVICE_NAME));
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
