/*
 * Pairs each crash's heap-dump report (what 0) with its log report (what 1) by crash id, in
 * whichever order they arrive. The first half of a pair waits in a shared queue, logs in
 * pendingRecords and dumps in pendingUploads, and the second half removes it. Once a pair is
 * complete, or a log says no dump is coming, the matching CrashInfo is attached, an UploadTask is
 * queued in uploadTasks and the upload thread's handler gets a what 1 message to process it.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

import com.baidu.crashsupport.UploadProcesser;

import java.util.Iterator;

final class WorkerHandler extends Handler {

    private WorkerThread workerThread;

    WorkerHandler(WorkerThread workerThread) {
        super();
        this.workerThread = workerThread;
    }

    @Override
    public final void handleMessage(Message msg) {
        Long messageId = 0L;

        PendingDump dumpFile = null;
        boolean matchDumpFile = false;

        PendingLog logFile = null;
        boolean matchLogFile = false;
        // Stays "no" for dump messages, so the dump-attach rule below depends only on matchLogFile
        // in that case.
        String logPrefix = "no";

        switch (msg.what) {
            case 0: {
                if (msg.obj != null) {
                    // obj is "crashId,fileName" from the dump thread; for "42,app_1.hprof" the id
                    // is 42.
                    String[] fields = msg.obj.toString().split(",");
                    messageId = Long.parseLong(fields[0]);

                    synchronized (UploadProcesser.monkeyLock) {
                        for (Iterator<PendingLog> iter = UploadProcesser.pendingRecords.iterator(); iter.hasNext();) {
                            logFile = iter.next();
                            Long recordId = logFile.getId();
                            if (messageId.equals(recordId)) {
                                matchLogFile = true;
                                iter.remove();
                                break;
                            }
                        }
                    }

                    // Built whether or not a log matched; queued only when no log was waiting,
                    // otherwise it goes straight into the task.
                    dumpFile = new PendingDump(messageId, fields[1]);
                    if (!matchLogFile) {
                        synchronized (UploadProcesser.uploadQueueLock) {
                            UploadProcesser.pendingUploads.add(dumpFile);
                        }
                    }
                } else {
                    return;
                }
            }
                break;

            case 1: {
                // obj is "crashId,logName,flag"; fewer than three fields ends handling without a
                // task.
                String[] fields = msg.obj.toString().split(",");
                if (fields.length >= 3) {

                    try {
                        // A non-numeric id is only printed, leaving messageId at 0.
                        messageId = Long.parseLong(fields[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    logPrefix = fields[2];

                    logFile = new PendingLog(messageId, fields[1]);

                    if (logPrefix.equals("no")) {
                        // no dump file is expected, so the log alone completes the record
                        matchDumpFile = true;
                    } else {
                        synchronized (UploadProcesser.uploadQueueLock) {
                            for (Iterator<PendingDump> iter = UploadProcesser.pendingUploads.iterator(); iter.hasNext();) {
                                dumpFile = iter.next();
                                Long t = dumpFile.getId();
                                if (messageId.equals(t)) {
                                    matchDumpFile = true;
                                    iter.remove();
                                    break;
                                }
                            }
                        }
                        // An unmatched log waits in pendingRecords until its dump arrives as a
                        // what 0 message.
                        if (!matchDumpFile) {
                            synchronized (UploadProcesser.monkeyLock) {
                                UploadProcesser.pendingRecords.add(logFile);
                            }
                        }
                    }

                } else {
                    return;
                }
            }
                break;

            default:
                break;

        }

        if (matchLogFile || matchDumpFile) {
            final UploadTask uploadTask = new UploadTask();
            CrashInfo crash = null;

            boolean matchCrashInfo = false;

            synchronized (UploadProcesser.crashRecordLock) {
                // Crash records are matched by timestamp against the crash id carried in both
                // messages.
                for (Iterator<CrashInfo> iter = UploadProcesser.crashRecords.iterator(); iter.hasNext();) {
                    crash = iter.next();
                    long timestamp = crash.getTimestamp();
                    if (messageId.equals(timestamp)) {
                        matchCrashInfo = true;
                        iter.remove();
                        break;
                    }
                }
            }
            // The loop variable holds the last record scanned even without a match, so it is
            // attached only on a real match.
            if (matchCrashInfo) {
                uploadTask.setCrashInfo(crash);
            }

            uploadTask.setLogFile(logFile);
            // A pair finished by a dump message, or a log flagged "yes", carries the dump; any
            // other flag, including "no", leaves the task without one.
            if (matchLogFile || logPrefix.equals("yes")) {
                uploadTask.setDumpFile(dumpFile);
            } else {
                uploadTask.setDumpFile(null);
            }

            synchronized (UploadProcesser.fileLock) {
                UploadProcesser.uploadTasks.add(uploadTask);
            }

            final Message newmsg = new Message();

            newmsg.what = 1;

            newmsg.obj = "over";

            // Blocks until the upload thread has created its handler and notified notifyLock;
            // interrupts are printed and the wait resumes.
            synchronized (UploadProcesser.notifyLock) {
                while (workerThread.uploadThread.handler == null) {
                    try {
                        UploadProcesser.notifyLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            workerThread.uploadThread.handler.sendMessage(newmsg);
        }
    }
}
