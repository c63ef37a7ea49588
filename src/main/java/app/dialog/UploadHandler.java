/*
 * Handles upload-thread messages by taking the oldest queued UploadTask and uploading its log,
 * then its heap dump, while the network state reads "Wifi". A task with everything uploaded goes
 * to UploadProcesser.uploadPendingRecords; otherwise its fields are stored with appendRecord.
 * Every message, whatever its what, ends by shutting down the UploadThread's processor.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.crashsupport.NetworkChangeReceiver;
import com.baidu.crashsupport.UploadProcesser;

final class UploadHandler extends Handler {

    private UploadThread uploadThread;

    UploadHandler(UploadThread upThread) {
        super();
        this.uploadThread = upThread;
    }

    @Override
    public final void handleMessage(Message msg) {
        String logUrl = null;
        String dumpUrl = null;

        switch (msg.what) {
            // Case 0 has no body and falls through to case 1.
            case 0:

            case 1: {
                UploadTask upTask = null;

                // Takes and removes the head of uploadTasks under fileLock, the lock WorkerHandler
                // holds when appending, so each task is handed out once.
                synchronized (UploadProcesser.fileLock) {
                    if (UploadProcesser.uploadTasks.size() != 0) {
                        upTask = UploadProcesser.uploadTasks.get(0);
                        UploadProcesser.uploadTasks.remove(0);
                    }
                }

                final CrashInfo crash = upTask.getCrashInfo();
                final PendingLog logFile = upTask.getLogFile();
                final PendingDump dumpFile = upTask.getDumpFile();

                if ("Wifi".equals(NetworkChangeReceiver.getNetworkState())) {
                    try {
                        logUrl = UploadProcesser.uploadObject(UploadThread.toAbsolutePath(logFile.getPath()),
                                UploadProcesser.getLocalPath(logFile.getPath()));
                        Log.d(UploadProcesser.logTag, String.format("logUrl:%s", logUrl));

                        // The local log is deleted only after a non-null URL shows the upload
                        // returned a result; otherwise the file stays on disk.
                        if (logUrl != null) {
                            UploadThread.deleteFile(logFile.getPath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The dump is tried only after the log upload succeeded, and the network state is
                // read again because it may have changed since.
                if ("Wifi".equals(NetworkChangeReceiver.getNetworkState()) && logUrl != null && dumpFile != null) {
                    try {
                        dumpUrl = UploadProcesser.uploadObject(UploadThread.toAbsolutePath(dumpFile.getPath()),
                                UploadProcesser.getLocalPath(dumpFile.getPath()));

                        if (dumpUrl != null) {
                            UploadThread.deleteFile(dumpFile.getPath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String str = null;
                if (dumpFile != null){
                    str = dumpFile.getPath();
                }

                // The order of these 17 entries is the record layout passed to
                // uploadPendingRecords or appendRecord; the crash fields are null when
                // WorkerHandler found no CrashInfo for the id.
                String[] fields = { crash != null ? crash.getVersionName() : null,
                        crash != null ? crash.getVersionCode() : null,
                        crash != null ? crash.getBuildId() : null,
                        crash != null ? crash.getManufacturer() : null,
                        uploadThread.packageName, uploadThread.appVersion,
                        crash != null ? crash.getNetworkType() : null,
                        crash != null ? crash.getOsVersion() : null,
                        crash != null ? String.valueOf(crash.getProcessId()) : null,
                        crash != null ? crash.getModel() : null,
                        crash != null ? crash.getImei() : null,
                        crash != null ? crash.getCrashReason() : null,
                        crash != null ? crash.getStackTrace() : null,
                        logUrl, dumpUrl, logFile.getPath(), str};

                // Complete means on Wifi the log uploaded and either no dump was attached or the
                // dump uploaded too; a log URL with a null dump URL while a dump is present takes
                // the else branch.
                if ("Wifi".equals(NetworkChangeReceiver.getNetworkState()) && logUrl != null
                        && ((dumpFile != null && dumpUrl != null) || dumpFile == null)) {
                    UploadProcesser.uploadPendingRecords(fields, false);
                } else {
                    if (logUrl == null) {
                        UploadProcesser.getLocalPath(logFile.getPath());
                    }
                    if (dumpFile != null && dumpUrl == null) {
                        UploadProcesser.getLocalPath(dumpFile.getPath());
                    }
                    UploadProcesser.appendRecord(fields);
                }

            }
                break;
            default:
                break;
        }
        uploadThread.processor.shutdown();
    }
}
