/*
 * Uploads saved stat files and limits how often each is tried by keeping an attempt count in its
 * name, as timestamp_count.dat. For each file the count is read. Files at three or more, or with
 * no count after an underscore, are deleted. Otherwise the file is renamed with the count raised
 * by one and then sent. It is deleted after upload only when the response model reports errno "0".
 */
package me.ele.star.waimaihostutils.stat;

import app.network.HttpTask;
import app.network.UserSession;

import java.io.File;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class HistoryUploader {
    public static final int MAX_RETRY_COUNT = 3;
    public static HistoryUploader instance = new HistoryUploader();
    public StatFileUploader uploader;

    private HistoryUploader() {}

    public static HistoryUploader getInstance() {
        return instance;
    }

    public void uploadFiles(File[] files) {
        if ((files == null) || (files.length == 0)) {
            return;
        }

        // Locking the shared instance makes batches from different threads rename and start
        // uploads one after another.
        synchronized (instance) {
            for (File file : files) {
                uploadFile(file);
            }
        }
    }

    private void uploadFile(File file) {
        try {
            int retryCount = readRetryCount(file);
            // A file named for example 1700_3.dat has used up its attempts and is removed unsent.
            if (retryCount >= 3) {
                file.delete();
                return;
            }

            // Renaming before sending records the attempt even if the upload never reports back.
            final File newFile = renameWithRetry(file, retryCount);
            // The renamed File is returned even when renameTo fails, so existence is checked here.
            if ((newFile == null) || (!newFile.exists())) {
                return;
            }

            // The callback is built before the uploader exists, so it reaches the uploader through
            // this one-slot array, filled before execute.
            final StatFileUploader[] current = new StatFileUploader[1];
            uploader = new StatFileUploader(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    if (current[0].getModel() == null) {
                        return;
                    }

                    if (!"0".equals(current[0].getModel().getErrno())) {
                        return;
                    }

                    newFile.delete();
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                        Exception e) {
                }
            }, UserSession.getContext(), newFile);
            current[0] = uploader;
            current[0].execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // file names have the form <timestamp>_<retry count>.dat
    private int readRetryCount(File file) {
        String fileName = FileUtil.getFileNameWithoutExtension(file);

        if (fileName.contains("_")) {
            String[] items = fileName.split("_");
            if ((items != null) && (items.length > 1)) {
                return NumberUtils.parseCount(items[1]);
            }
        }

        // A name with no count is treated as exhausted, so it gets deleted.
        return 3;
    }

    private File renameWithRetry(File file, int retryIndex) {
        String originalName = file.getName();
        File result = null;
        if (originalName.contains("_")) {
            String[] items = originalName.split("_");
            if ((items != null) && (items.length > 1)) {
                // With retryIndex 1, 1700_1.dat becomes 1700_2.dat.
                String name = items[0] + "_" + (retryIndex + 1) + ".dat";
                String parent = file.getParent();
                result = new File(parent + File.separator + name);
                file.renameTo(result);
            }
        }
        return result;
    }
}
