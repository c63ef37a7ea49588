/*
 * Runs a configured sequence of launch jobs, one after another, on a background AsyncTask. Each
 * job goes to the launcher thread, the main thread or a fresh background task, as chosen by the
 * LauncherMode annotation on its execute method. A JobBuilder collects job name/class pairs and
 * listeners before build(). start() then creates the shared LaunchParams, the main-thread Handler
 * and the JobRunner, so it must come before awaitResult, cancel and isFinished, which use
 * jobRunner. Job completion is recorded under nested locks on afterJobs then completedJobs, so
 * addAfterJob either sees a job as done or registers a listener that the job will still notify.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.WindmillContext;

import app.network.TimingLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class JobLauncher {

    private static final String LOG_TAG = "windmill_launcher";
    private static final String LAUNCHER_KEY = "launcher";

    private Handler handler;
    protected Context context;
    private WindmillContext appContext;
    private TimingLogger timingLogger;
    private JobRunner jobRunner;

    /**
     * Jobs in insertion order; JobRunner walks this list in that order, and duplicate names are
     * kept and run again.
     */
    private List<Pair<String, Class<? extends AbsLauncherJob>>> pendingJobs = new ArrayList<>();
    /**
     * Keys recorded once a job's listeners have been dispatched: the match value for New and Main
     * jobs, the job name for Launcher jobs. Always locked inside the afterJobs lock.
     */
    private final Set<String> completedJobs = new HashSet<>();

    private final List<ErrorListener> errorListeners = new ArrayList<>();
    /**
     * Job name to listeners; CopyOnWriteArrayList values let a dispatch loop iterate while another
     * thread appends a listener.
     */
    private final Map<String, List<JobListener>> afterJobs = new ConcurrentHashMap<>();

    /**
     * Created in start() and handed to every job execute call and every listener callback.
     */
    private LaunchParams params;

    /**
     * Fills the fields of a private JobLauncher directly; build() returns that same instance, so
     * further builder calls after build() still change it.
     */
    public static class JobBuilder {
        private JobLauncher launcher;

        public JobBuilder(Context context, WindmillContext windmillContext) {
            launcher = new JobLauncher();
            launcher.context = context;
            launcher.appContext = windmillContext;
        }

        /**
         * An empty name or null class is skipped after printing a stack trace; the builder is
         * still returned so chaining continues.
         */
        public JobBuilder addJob(String name, Class<? extends AbsLauncherJob> launcherJobClass) {
            if (!TextUtils.isEmpty(name) && launcherJobClass != null) {
                launcher.pendingJobs.add(new Pair<String, Class<? extends AbsLauncherJob>>(name, launcherJobClass));
            } else {
                try {
                    throw new IllegalAccessException("job name or job class cant't be null");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * Registers at build time without checking completedJobs, since no job has run before
         * start().
         */
        public JobBuilder addJobListener(String jobName, JobListener listener) {
            if (launcher.afterJobs.containsKey(jobName) && launcher.afterJobs.get(jobName) != null) {
                launcher.afterJobs.get(jobName).add(listener);
            } else {
                List<JobListener> jobListeners = new CopyOnWriteArrayList<>();
                jobListeners.add(listener);
                launcher.afterJobs.put(jobName, jobListeners);
            }
            return this;
        }

        public JobBuilder addErrorListener(ErrorListener errorListener) {
            launcher.errorListeners.add(errorListener);
            return this;
        }

        public JobLauncher build() {
            return launcher;
        }
    }

    private JobLauncher() {
    }

    /**
     * Each call creates a new launchId, params object and JobRunner. The Handler is bound to the
     * main looper, so posted listener and error callbacks run on the main thread.
     */
    public void start(AppCodeModel appCode, BridgeContext serviceHub, TimingLogger timingLogger) {
        handler = new Handler(Looper.getMainLooper());

        params = new LaunchParams();
        params.launchId = UUID.randomUUID().toString();
        params.appCode = appCode;
        params.bridge = serviceHub;
        params.listener = timingLogger;
        this.timingLogger = timingLogger;

        jobRunner = new JobRunner();
        jobRunner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The job and its listeners both run on the main thread; listeners are called synchronously
     * while both locks are held, so a concurrent addAfterJob blocks until dispatch ends.
     */
    private void scheduleOnMain(final String jobName, final String loggerName,
                                final AbsLauncherJob command) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                command.execute(context, appContext, params);

                synchronized (afterJobs) {
                    synchronized (completedJobs) {
                        List<JobListener> jobListeners = afterJobs.get(jobName);
                        if (jobListeners != null) {
                            for (JobListener listener : jobListeners) {
                                try {
                                    listener.onJobDone(params);
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "afterJob error", e);
                                }
                            }
                        }
                        // Records the match value, which is the key addAfterJob later compares
                        // against the job name.
                        completedJobs.add(loggerName);
                    }
                }
                if (timingLogger != null) {
                    timingLogger.addTimingPoint(jobName);
                }
            }
        });
    }

    /**
     * Runs the job on a new pooled AsyncTask; listeners are only posted to the main thread, so
     * they may run after the job is already recorded as completed.
     */
    private void scheduleOnBackground(final String jobName, final String loggerName, final AbsLauncherJob command) {
        new RunnableTask(new Runnable() {
            @Override
            public void run() {
                command.execute(context, appContext, params);
                synchronized (afterJobs) {
                    synchronized (completedJobs) {
                        List<JobListener> jobListeners = afterJobs.get(jobName);
                        if (jobListeners != null) {
                            for (final JobListener listener : jobListeners) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onJobDone(params);
                                        } catch (Exception e) {
                                            Log.e(LOG_TAG, "afterJob error", e);
                                        }
                                    }
                                });
                            }
                        }
                        completedJobs.add(loggerName);
                    }
                }
                if (timingLogger != null) {
                    timingLogger.addTimingPoint(jobName);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public LaunchParams getParams() {
        return params;
    }

    /**
     * Returns true without registering when the key is already in completedJobs, so the caller
     * must act at once; otherwise it stores the listener and returns false. Holding the afterJobs
     * lock across the check and the add keeps a job from completing in between, since completion
     * takes the same lock.
     */
    public boolean addAfterJob(String jobName, JobListener listener) {
        synchronized (afterJobs) {
            synchronized (completedJobs) {
                if (completedJobs.contains(jobName)) {
                    return true;
                }
            }

            if (afterJobs.containsKey(jobName) && afterJobs.get(jobName) != null) {
                afterJobs.get(jobName).add(listener);
            } else {
                List<JobListener> jobListeners = new CopyOnWriteArrayList<>();
                jobListeners.add(listener);
                afterJobs.put(jobName, jobListeners);
            }
        }

        return false;
    }

    public void addErrorListener(ErrorListener errorListener) {
        synchronized (errorListeners) {
            errorListeners.add(errorListener);
        }
    }

    List<JobListener> getAfterJobs(String jobName) {
        return afterJobs.get(jobName);
    }

    /**
     * Blocks on AsyncTask.get(). It returns false if cancelled before a job or if a job class
     * could not be constructed, and true once every job was dispatched; New and Main jobs may
     * still be running then.
     */
    public boolean awaitResult() throws ExecutionException, InterruptedException {
        return jobRunner.get();
    }

    /**
     * Timeout is in seconds. Example: if the job is already recorded, addAfterJob returns true and
     * this returns true without waiting. Otherwise it waits; a timeout leaves success false. The
     * error listener reacts to an error from any job, and neither listener is removed afterwards.
     */
    public boolean waitForJob(final String jobName, long timeout) throws InterruptedException {
        boolean isSuccess = true;

        // A one-element array lets the anonymous listeners write the outcome back to this frame.
        final boolean[] success = {false};

        final CountDownLatch latch = new CountDownLatch(1);

        if (!addAfterJob(jobName, new JobListener() {
            @Override
            public void onJobStart(String jobName, LaunchParams params) {

            }

            @Override
            public void onJobDone(LaunchParams params) {
                success[0] = true;
                latch.countDown();
            }
        })) {
            addErrorListener(new ErrorListener() {
                @Override
                public void onJobError(String jobName, LaunchParams params, LauncherError error) {
                    success[0] = false;
                    latch.countDown();
                }
            });

            latch.await(timeout, TimeUnit.SECONDS);

            isSuccess = success[0];
        }
        return isSuccess;
    }

    /**
     * Sets the runner's flag so no further job starts (it is checked before each job), then
     * notifies error listeners; a job already scheduled on another thread still runs.
     */
    void reportError(String jobName, LauncherError error) {
        if (jobRunner != null) {
            jobRunner.cancel();
        }

        dispatchError(handler, jobName, error);
    }

    /**
     * Listeners are iterated on the main thread under the errorListeners lock, the same lock
     * addErrorListener takes.
     */
    private synchronized void dispatchError(Handler handler, final String jobName, final LauncherError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (errorListeners) {
                    for (ErrorListener errorListener : errorListeners) {
                        errorListener.onJobError(jobName, params, error);
                    }
                }
            }
        });
    }

    /**
     * Only sets a flag; the current job finishes and the loop returns false before the next one.
     */
    public void cancel() {
        jobRunner.cancel();
    }

    public boolean isFinished() {
        return jobRunner.isFinished();
    }

    /**
     * Wraps a Runnable so it can run on AsyncTask's thread pool; a null task does nothing.
     */
    private static class RunnableTask extends AsyncTask<Void, Void, Void> {
        private Runnable task;

        @Override
        protected Void doInBackground(Void... voids) {
            return runTask(voids);
        }

        RunnableTask(Runnable task) {
            this.task = task;
        }

        protected Void runTask(Void... voids) {
            if (task != null) {
                task.run();
            }
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class JobRunner extends AsyncTask<Void, Void, Boolean> {
        private volatile boolean cancelled = false;
        /**
         * Set only when the loop reaches its end, not after a cancel or a construction error.
         */
        private boolean finished = false;

        @Override
        protected Boolean doInBackground(Void... voids) {
            return runJobs(voids);
        }

        /**
         * For each pending job: build it reflectively with (name, this launcher), read
         * LauncherMode from its execute method, fill empty annotation fields with defaults, then
         * dispatch it by thread type.
         */
        protected Boolean runJobs(Void... voids) {
            for (Pair<String, Class<? extends AbsLauncherJob>> pendingJob : JobLauncher.this.pendingJobs) {
                if (cancelled) {
                    return false;
                }

                Class<? extends AbsLauncherJob> jobClass = pendingJob.second;

                Constructor<? extends AbsLauncherJob> constructor;

                try {
                    // A missing (String, JobLauncher) constructor ends the whole run with
                    // LAUNCHER_COMMON_ERROR, reported under the "launcher" key rather than the job
                    // name.
                    constructor = jobClass.getDeclaredConstructor(String.class, JobLauncher.class);
                } catch (Exception e) {
                    Log.e(LOG_TAG, jobClass.getSimpleName() + " getDeclaredConstructor error", e);

                    LauncherError error = new LauncherError();
                    error.code = WMLError.ErrorType.LAUNCHER_COMMON_ERROR.errorCode;
                    error.detail = e.toString();
                    dispatchError(handler, LAUNCHER_KEY, error);
                    return false;
                }

                // Allows job classes to declare a non-public constructor.
                constructor.setAccessible(true);

                AbsLauncherJob job;
                try {
                    job = constructor.newInstance(pendingJob.first, JobLauncher.this);
                } catch (Exception e) {
                    Log.e(LOG_TAG, jobClass.getSimpleName() + " newInstance error", e);

                    LauncherError error = new LauncherError();
                    error.code = WMLError.ErrorType.LAUNCHER_COMMON_ERROR.errorCode;
                    error.detail = e.toString();
                    dispatchError(handler, LAUNCHER_KEY, error);
                    return false;
                }

                LauncherMode launcherMode = null;

                try {
                    //基于AbsLauncherJob.execute(Context context, WindmillContext sdkContext, LaunchParams params)方法
                    Method launcherJobMethod = jobClass.getMethod("execute", Context.class, WindmillContext.class,
                            LaunchParams.class);

                    // getMethod resolves the public execute, including an inherited one; if none
                    // is found the annotation stays null and defaults apply.
                    launcherMode = launcherJobMethod.getAnnotation(LauncherMode.class);
                } catch (NoSuchMethodException e) {
                    Log.e(LOG_TAG, jobClass.getSimpleName() + " getMethod error", e);
                }

                AbsLauncherJob.ThreadType threadType;
                String tag, name, match;
                // Without an annotation the job runs inline on this runner's thread.
                if (launcherMode == null) {
                    tag = "";
                    name = "";
                    match = "";
                    threadType = AbsLauncherJob.ThreadType.Launcher;
                } else {
                    threadType = launcherMode.threadType();
                    tag = launcherMode.tag();
                    name = launcherMode.name();
                    match = launcherMode.match();
                }

                // Example: a job added as "loadCode" with no annotation gets tag "loadCode", name
                // "AbsLauncherJob" and match "loadCode".
                if (TextUtils.isEmpty(tag)) {
                    tag = pendingJob.first;
                }

                if (TextUtils.isEmpty(name)) {
                    name = AbsLauncherJob.class.getSimpleName();
                }

                if (TextUtils.isEmpty(match)) {
                    match = pendingJob.first;
                }

                Log.d(LOG_TAG, tag + " " + name);
                switch (threadType) {
                    case New: {
                        // New and Main jobs pass match as the completion key, while their
                        // listeners are looked up under the job name.
                        scheduleOnBackground(pendingJob.first, match, job);
                        break;
                    }
                    case Main: {
                        scheduleOnMain(pendingJob.first, match, job);
                        break;
                    }
                    case Launcher: {
                        // Runs synchronously, so the next pending job starts only after this one
                        // returns; listeners are posted to the main thread.
                        job.execute(context, appContext, params);
                        synchronized (afterJobs) {
                            synchronized (completedJobs) {
                                List<JobListener> jobListeners = afterJobs.get(pendingJob.first);
                                if (jobListeners != null) {
                                    for (final JobListener listener : jobListeners) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    listener.onJobDone(params);
                                                } catch (Exception e) {
                                                    Log.e(LOG_TAG, "afterJob error", e);
                                                }
                                            }
                                        });
                                    }
                                }
                                completedJobs.add(pendingJob.first);
                            }
                        }
                        if (timingLogger != null) {
                            // This path labels the timing point with match, while the other two
                            // paths use the job name.
                            timingLogger.addTimingPoint(match);
                        }
                        break;
                    }
                }
            }
            finished = true;
            return true;
        }

        public boolean isFinished() {
            return finished;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
