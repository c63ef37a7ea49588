/*
 * Starts keep-alive measures for the app, and only from its main process. It always binds to the
 * push process. When protected play is enabled it also starts two guard services and a music
 * player service, and on API 21 and up it schedules a persisted JobScheduler job that targets
 * ScheduleService. That job runs once after 30 s on API 24 and above, and every 2 s on API 21 to
 * 23. A separate helper checks whether TacoService appears among the running services that
 * ActivityManager reports.
 */
package app.network;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import me.ele.foundation.Application;
import me.ele.sdk.taco.keepalive.contentprovide.PushProcess;
import me.ele.sdk.taco.keepalive.multiprocess.GuardService;
import me.ele.sdk.taco.keepalive.multiprocess.GuardServiceHigh;
import me.ele.sdk.taco.keepalive.multiprocess.ScheduleService;
import me.ele.sdk.taco.keepalive.silent.PlayerMusicService;
import me.ele.sdk.taco.service.TacoService;

public class KeepAliveManager {

    public static final String TAG = "KeepAliveManager";
    /**
     * Period in milliseconds of the periodic job used below API 24 (2 s).
     */
    private static final long HEART_BEAT_TIME = 2 * 1000;
    /**
     * Latency, deadline and linear backoff in milliseconds for the one-shot job used on API 24 and
     * above (30 s).
     */
    private static final long JOB_HEART_BEAT_TIME = 30 * 1000;
    /**
     * Fixed job id, so each scheduling targets the same job slot.
     */
    private static final int KEEP_ALIVE_JOB_ID = 1024;

    /**
     * A call from any other process returns before anything starts, so secondary processes never
     * bind or schedule; the push-process binding happens whatever enableProtectedPlay is.
     */
    public static void start(Context context, boolean enableProtectedPlay) {
        if (!AppProcessUtil.isMainProcess(context)) {
            return;
        }

        PushProcess.bindToPushProcess();

        if (enableProtectedPlay) {
            startGuardServices(context);
            startPlayerMusicService(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scheduleKeepAliveJob(context);
            }
        }
    }

    private static void startPlayerMusicService(Context context) {
        Intent intent = new Intent(context, PlayerMusicService.class);
        context.startService(intent);
    }

    private static void startGuardServices(Context context) {
        Intent serviceMain = new Intent(context, GuardService.class);
        context.startService(serviceMain);
        Intent serviceHigh = new Intent(context, GuardServiceHigh.class);
        context.startService(serviceHigh);
    }

    public static boolean isTacoServiceRunning(Context context) {
        return isServiceRunning(context, TacoService.class.getName());
    }

    /**
     * Scans up to Integer.MAX_VALUE running services for an exact class-name match. A null
     * ActivityManager is reported as running (true), while an empty class name is reported as not
     * running (false).
     */
    private static boolean isServiceRunning(Context context, String serviceClassName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        if (TextUtils.isEmpty(serviceClassName)) {
            return isRunning;
        }
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClassName.equals(info.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleKeepAliveJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Cancels every job this app has scheduled, not just KEEP_ALIVE_JOB_ID, before
            // building the new one.
            jobScheduler.cancelAll();
            JobInfo.Builder builder = new JobInfo.Builder(KEEP_ALIVE_JOB_ID,
                    new ComponentName(Application.getPackageName(),
                            ScheduleService.class.getName()));
            // Applies from API 24 up: minimum latency and deadline are both 30 s, so the job runs
            // once at about 30 s, with linear backoff when it asks for a retry.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                builder.setMinimumLatency(JOB_HEART_BEAT_TIME);
                builder.setOverrideDeadline(JOB_HEART_BEAT_TIME);
                builder.setMinimumLatency(JOB_HEART_BEAT_TIME);
                builder.setBackoffCriteria(JOB_HEART_BEAT_TIME, JobInfo.BACKOFF_POLICY_LINEAR);
            } else {
                builder.setPeriodic(HEART_BEAT_TIME);
            }
            // Persisted so the job survives a reboot; NETWORK_TYPE_NONE means connectivity never
            // holds it back.
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
            int schedule = jobScheduler.schedule(builder.build());
            // JobScheduler.schedule returns RESULT_FAILURE (0) when it rejects the job; this only
            // logs a warning and does not retry.
            if (schedule <= 0) {
                Log.w(TAG, "schedule error！");
            }
        }
    }
}
