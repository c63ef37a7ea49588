package app.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.baidu.crashsupport.NetworkChangeReceiver;
import com.baidu.crashsupport.UploadProcesser;
import com.baidu.lbs.waimai.woodylibrary.CrashLog;
import com.baidu.lbs.waimai.woodylibrary.LogErrorNo;
import com.baidu.lbs.waimai.woodylibrary.WoodyEnvironment;

/**
 * Default uncaught-exception handler that logs a crash record, hands the crash to the crash
 * uploader (its logcat, and a heap dump after an OutOfMemoryError), then passes the throwable on to
 * the handler it replaced.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter instance;
    /** How long a crash waits for its upload before the process is handed on to die. */
    private static final long UPLOAD_WAIT_MILLIS = 10000;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /** A second call keeps the handler it replaced the first time. */
    public final void install() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            // The record is the message (possibly "null") followed by every frame with no
            // separator; frame 0 is logged as the crash site. A throwable without frames is not
            // logged.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(throwable.getMessage());
            if (!(throwable.getStackTrace() == null || throwable.getStackTrace().length <= 0)) {
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    stringBuffer.append(stackTrace[i].toString());
                }
                CrashLog.logCrash(stackTrace[0], LogErrorNo.EXCEPTION_ERROR.value, stringBuffer.toString());
            }
            upload(throwable);
        }
        // Delegation happens even when nothing was logged.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Starts the uploader's threads for this crash: the crash details wait in crashRecords under
     * their timestamp, the log (and a heap dump after an OutOfMemoryError) is paired with them by
     * the worker, and the upload thread ends once the crash is sent or stored.
     */
    private void upload(Throwable throwable) {
        Context context = WoodyEnvironment.getContext();
        // The uploader keeps its files on external storage: without it there is nothing to send.
        if (context == null || com.baidu.crashsupport.CrashLog.getStorageDir() == null) {
            return;
        }
        try {
            String processName = context.getPackageName();
            com.baidu.crashsupport.CrashLog.getInstance(processName);
            new NetworkChangeReceiver().onReceive(context, null);
            long id = System.currentTimeMillis();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(processName, 0);
            CrashInfo crash = new CrashInfo();
            crash.setTimestamp(id);
            crash.setCrashReason(String.valueOf(throwable));
            crash.setStackTrace(Log.getStackTraceString(throwable));
            crash.setVersionName(packageInfo.versionName);
            crash.setVersionCode(String.valueOf(packageInfo.versionCode));
            crash.setBuildId(Build.ID);
            crash.setManufacturer(Build.MANUFACTURER);
            crash.setModel(Build.MODEL);
            crash.setOsVersion(Build.VERSION.RELEASE);
            crash.setNetworkType(NetworkChangeReceiver.getNetworkState());
            crash.setProcessId(Process.myPid());
            crash.setImei(AppInfo.getCuid());
            synchronized (UploadProcesser.crashRecordLock) {
                UploadProcesser.crashRecords.add(crash);
            }
            UploadThread uploadThread = new UploadThread(new UploadProcesser(), processName, AppInfo.getAppVersion());
            WorkerThread workerThread = new WorkerThread(uploadThread);
            workerThread.setDaemon(true);
            uploadThread.start();
            workerThread.start();
            boolean outOfMemory = throwable instanceof OutOfMemoryError;
            String prefix = "crash_" + id;
            new LogUploadThread(id, outOfMemory ? "yes" : "no", prefix, workerThread, processName).start();
            if (outOfMemory) {
                new HprofDumpThread(id, prefix, workerThread, "_" + processName).start();
            }
            new PsInfoThread(String.valueOf(Process.myPid())).start();
            uploadThread.join(UPLOAD_WAIT_MILLIS);
        } catch (Exception e) {
            Log.d(UploadProcesser.logTag, "couldn't hand the crash to the uploader", e);
        }
    }
}
