/*
 * Looper thread that owns the UploadHandler; run() creates the handler under
 * UploadProcesser.notifyLock and wakes all waiters, so WorkerHandler, which waits on that lock
 * while the field is null, can then send to it.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.baidu.crashsupport.UploadProcesser;

import java.io.File;

public final class UploadThread extends Thread {

    public Handler handler = null;

    String packageName;
    String appVersion;

    UploadProcesser processor;

    public UploadThread(UploadProcesser processor, String packageName, String version) {
        this.processor = processor;
        this.packageName = packageName;
        this.appVersion = version;
    }

    /**
     * Only adds a leading slash: "logs/a.log" becomes "/logs/a.log".
     */
    public static String toAbsolutePath(String LocalPath) {
        return "/" + LocalPath;
    }


    /**
     * Resolves the name through UploadProcesser.getLocalPath and returns File.delete's result,
     * which is false if the file is absent or cannot be removed.
     */
    public static boolean deleteFile(String LocalPath) {
        boolean flag = false;
        String path = UploadProcesser.getLocalPath(LocalPath);
        File logFile = new File(path);
        flag = logFile.delete();
        return flag;
    }

    @Override
    public final void run() {
        Looper.prepare();
        synchronized(UploadProcesser.notifyLock) {
            this.handler = new UploadHandler(this);
            UploadProcesser.notifyLock.notifyAll();
        }
        Looper.loop();
    }

    @Override
    public final void start() {
        super.start();

    }
}
