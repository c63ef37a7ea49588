/*
 * Background thread that writes the process list into the crash storage directory, in a file named
 * after the given id, for example "ps-1234.log" for "1234".
 */
package app.dialog;

import android.util.Log;

import com.baidu.crashsupport.CrashLog;
import com.baidu.crashsupport.UploadProcesser;

public final class PsInfoThread extends Thread {

    private String processId;

    public PsInfoThread(String processId) {
        this.processId = processId;
    }


    @Override
    public final void run() {
        String fileName = "ps-" + processId + ".log";
        final String PsInfoPath = CrashLog.getStorageDir() + fileName;
        Log.d(UploadProcesser.logTag, "psInfoPath:" + PsInfoPath);
        UploadProcesser.dumpProcesses(PsInfoPath);
    }
}
