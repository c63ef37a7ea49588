/*
 * Looper thread that owns the WorkerHandler; it creates the handler under UploadProcesser.timeLock
 * and wakes the dump and log threads, which wait on that lock until the handler field is set.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.baidu.crashsupport.UploadProcesser;

public final class WorkerThread extends Thread {

    public Handler handler = null;

    UploadThread uploadThread;

    public WorkerThread(UploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public final void run() {
        Looper.prepare();
        synchronized(UploadProcesser.timeLock) {
            this.handler = new WorkerHandler(this);
            UploadProcesser.timeLock.notifyAll();
        }
        // run the message queue in this thread
        Looper.loop();
    }
}
