/*
 * Base for launcher jobs run by a JobLauncher. Each job carries a name and sends error reports,
 * after-job listener lookups and listener registrations through its launcher, keyed by job names.
 * Subclasses supply execute, which receives the Android context, the app context and the launch
 * parameters.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.content.Context;

import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.bundle.container.core.WindmillContext;

import java.io.Serializable;
import java.util.List;

public abstract class AbsLauncherJob implements Serializable {


    public enum ThreadType {Main, Launcher, New}

    protected String mJobName;
    protected JobLauncher mLauncher;

    public AbsLauncherJob(String jobName, JobLauncher launcher) {
        this.mJobName = jobName;
        mLauncher = launcher;
    }

    protected void onJobError(LauncherError error) {
        mLauncher.reportError(mJobName, error);
    }

    protected List<JobListener> getListener() {
        return mLauncher.getAfterJobs(mJobName);
    }

    protected void addJobListener(String jobName, JobListener listener) {
        mLauncher.addAfterJob(jobName, listener);
    }

    protected String getLogId() {
        // The log id is the launcher context's name only when that context is a ValueStore;
        // otherwise it is null.
        return mLauncher.context instanceof ValueStore ? ((ValueStore) mLauncher.context).getName() : null;
    }

    public abstract boolean execute(Context context, WindmillContext appContext, LaunchParams launchParams);
}
