/*
 * Bundles what one upload needs: the crash details, the log file and an optional heap dump.
 * WorkerHandler fills it once the pieces match by id, and UploadHandler takes it from the queue.
 */
package app.dialog;

public final class UploadTask {

    private CrashInfo crashInfo;

    private PendingLog logFile;

    private PendingDump dumpFile;

    public final CrashInfo getCrashInfo() {
        return this.crashInfo;
    }

    public final void setCrashInfo(CrashInfo crashInfo) {
        this.crashInfo = crashInfo;
    }

    public final void setLogFile(PendingLog logFile) {
        this.logFile = logFile;
    }

    public final void setDumpFile(PendingDump dumpFile) {
        this.dumpFile = dumpFile;
    }

    public final PendingLog getLogFile() {
        return this.logFile;
    }

    public final PendingDump getDumpFile() {
        return this.dumpFile;
    }
}
