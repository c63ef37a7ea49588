/*
 * Dumps logcat into a local file named logPrefix_logTag.log, then reports it to a WorkerThread's
 * handler with what 1 and obj "crashId,fileName,extraInfo", waiting on timeLock until that handler
 * exists.
 */
package app.dialog;

import android.os.Message;
import android.util.Log;

import com.baidu.crashsupport.UploadProcesser;

public final class LogUploadThread extends Thread {

    private Long crashId;

    private String extraInfo;

    private String logPrefix;

    private WorkerThread handlerThread;

    private String logTag;

    public LogUploadThread(Long crashId, String extraInfo, String logPrefix, WorkerThread handlerThread, String logtag) {
        this.crashId = crashId;
        this.extraInfo = extraInfo;
        this.logPrefix = logPrefix;
        this.handlerThread = handlerThread;
        this.logTag = logtag;

    }


    @Override public final void run() {
        final String logFilePath = UploadProcesser.getLocalPath(logPrefix + "_" + logTag +".log");
        Log.d(UploadProcesser.logTag, "logFilePath:" + logFilePath);
        UploadProcesser.dumpLogcat(logFilePath);

        final Message msg = new Message();

        msg.what = 1;

        // WorkerHandler splits this on commas and reads the third field as the dump flag. For id
        // 42, prefix "app", tag "main" and extraInfo "no" it sends "42,app_main.log,no". A comma
        // inside any part would shift the fields.
        msg.obj = crashId + "," + logPrefix + "_" + logTag + ".log," + extraInfo ;

        synchronized (UploadProcesser.timeLock) {
            while (handlerThread.handler == null) {
                try {
                    UploadProcesser.timeLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        handlerThread.handler.sendMessage(msg);
    }
}
