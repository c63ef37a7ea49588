/*
 * Uploads cached statistic files and limits how often each is retried by keeping an attempt count
 * in its file name. uploadStatFiles walks the array under a lock on the singleton. For each file,
 * makeUploadRequest reads the count after "_" and deletes the file once the count reaches
 * STAT_MAX_UPLOAD_NUM; otherwise it renames the file with the count raised by one and sends it
 * through UploadStatTask. A reply whose errno is "0" deletes the renamed file; any other outcome
 * leaves it for a later call.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.io.File;

public class StatUploadManager {

    /**
     * With a limit of 3, a file x_0.dat is sent as x_1.dat, x_2.dat and x_3.dat, then deleted on
     * the next call.
     */
    private static final int STAT_MAX_UPLOAD_NUM = 3;

    private UploadStatTask mUploadStatTask;

    private static StatUploadManager uploadManager = new StatUploadManager();

    private StatUploadManager() {
    }

    public static StatUploadManager getInstance() {
        return uploadManager;
    }

    public void uploadStatFiles(File[] statFiles) {
        // Null or empty input returns before the lock is taken.
        if (statFiles == null || statFiles.length == 0) {
            return;
        }

        synchronized (uploadManager) {
            for (File statFile : statFiles) {
                makeUploadRequest(statFile);
            }
        }
    }

    private void makeUploadRequest(final File statFile) {

        // Exceptions are printed per file, so one failing file does not stop the loop over the
        // rest.
        try {
            final int statUploadNum = getStatUploadNum(statFile);

            if (statUploadNum >= STAT_MAX_UPLOAD_NUM) {
                statFile.delete();
            } else {
                final File newStatFile = addStatUploadNum(statFile, statUploadNum);

                // If the rename did not take effect, the new path does not exist, so nothing is
                // sent and the file keeps its old name.
                if (newStatFile != null && newStatFile.exists()) {

                    mUploadStatTask = new UploadStatTask(new HttpCallBack() {
                        @Override
                        public void onStart(HttpTask task) {
                        }

                        @Override
                        public void onSuccess(HttpTask task) {
                            if (((UploadStatTask) task).getModel() != null) {
                                if ("0".equals(((UploadStatTask) task).getModel().getErrno())) {
                                    newStatFile.delete();
                                }
                            }
                        }

                        @Override
                        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {

                        }
                    }, HostBridge.getApplicationContext(), newStatFile);

                    mUploadStatTask.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getStatUploadNum(File statFile) {

        String fileNameWithoutExt = FileUtil.getFileNameWithoutExt(statFile);

        // A name with no "_", or nothing after it such as "x_", gets the limit, so that file is
        // deleted rather than sent.
        if (fileNameWithoutExt.contains("_")) {
            String[] nameArray = fileNameWithoutExt.split("_");
            if (nameArray != null && nameArray.length > 1) {
                return TypeUtil.parseInt(nameArray[1]);
            }
        }

        return STAT_MAX_UPLOAD_NUM;
    }

    private File addStatUploadNum(File statFile, int statUploadNum) {

        String oldFileName = statFile.getName();

        if (oldFileName.contains("_")) {
            String[] nameArray = oldFileName.split("_");
            if (nameArray != null && nameArray.length > 1) {

                // Only the part before the first "_" is kept, and the extension is always ".dat";
                // "a_1.dat" with count 1 becomes "a_2.dat".
                String newFileName = nameArray[0] + "_" + (statUploadNum + 1) + ".dat";

                String newFilePath = statFile.getParent() + File.separator + newFileName;

                File newFile = new File(newFilePath);

                statFile.renameTo(newFile);

                return newFile;
            }
        }

        return null;
    }
}
