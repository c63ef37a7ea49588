/*
 * Writes a heap dump to the crash storage directory, then reports it to a WorkerThread's handler
 * as a message with what 0 and obj "crashId,fileName". The report is sent from the finally block,
 * so the crash id reaches the handler even when the dump fails.
 */
package app.dialog;

import android.os.Debug;
import android.os.Message;
import android.util.Log;

import com.baidu.crashsupport.CrashLog;
import com.baidu.crashsupport.UploadProcesser;

public final class HprofDumpThread extends Thread {

    private Long crashId;

    private WorkerThread handlerThread;

    private String filePrefix;

    private String fileSuffix;

    public HprofDumpThread(Long crashId, String prefix, WorkerThread handlerThread, String suffix) {
        this.crashId = crashId;
        this.filePrefix = prefix;

        this.handlerThread = handlerThread;

        this.fileSuffix = suffix;
    }

    @Override
    public final void run() {
        Log.d(UploadProcesser.logTag, String.format("GetOomThread id:%d ", Thread.currentThread().getId()));

        String fileName = null;
        try {
            // For prefix "app" and suffix "_1" this gives "app_1.hprof"; the name is set before
            // dumping so the finally block can report it.
            fileName = filePrefix + fileSuffix + ".hprof";
            String hprofFilePath = CrashLog.getStorageDir() + fileName;
            Debug.dumpHprofData(hprofFilePath);
            Log.d(UploadProcesser.logTag, "hprofFilePath:" + hprofFilePath);
        } catch (Exception e) {
            Log.d(UploadProcesser.logTag, "couldn't dump hprof", e);
        } finally {
            final Message msg = new Message();
            msg.what = 0;
            msg.obj = crashId + "," + fileName;
            synchronized (UploadProcesser.timeLock) {
                // Holds timeLock and waits until another thread has set the handler and notified
                // timeLock; an interrupt is printed and the wait resumes.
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
}
