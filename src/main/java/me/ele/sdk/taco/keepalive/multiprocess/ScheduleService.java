package me.ele.sdk.taco.keepalive.multiprocess;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.network.KeepAliveManager;
import app.network.TacoSocketClient;

/**
 * The keep-alive job: when it runs and the push service is not running, the socket connects
 * again from its cached config.
 */
public class ScheduleService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!KeepAliveManager.isTacoServiceRunning(this)) {
            TacoSocketClient.getInstance().autoConnect();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
