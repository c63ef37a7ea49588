/*
 * Fetches, verifies and applies AndFix hot-fix patches. loadPatch initializes the PatchManager
 * with the app version name and loads stored patches. checkBugUpgrade takes a patch URL and
 * expected MD5 from the startup result and may start the download task on a new thread. The
 * handler, on message 2, checks the file at patchPath against that MD5; on a match it replaces all
 * patches and records the URL. The package-private fields are the state shared with the handler.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;
import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.util.FileMd5Util;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class HotFixManager {
    String patchPath;
    String patchUrl;
    Handler handler;
    private Context context;
    private String expectedMd5;
    private PatchManager patchManager;
    /**
     * Each accepted upgrade check runs this same runnable on a new thread.
     */
    private Runnable downloadTask = new DownloadPatchRunnable(this);

    public HotFixManager(Context context) {
        this.context = context;
        this.patchPath = new File(context.getFilesDir(), "bdwm.apatch").getPath();
        // The no-argument Handler constructor binds to the current thread's Looper, so the manager
        // must be built on a thread that has one.
        this.handler = new HotFixHandler(this);
        this.patchManager = new PatchManager(context);
    }

    public void loadPatch() {
        // init must come before loadPatch for the version name to apply.
        this.patchManager.init(Utils.getVersionName(this.context));
        this.patchManager.loadPatch();
    }

    public void checkBugUpgrade(StartUpModel startUpModel) {
        // getResult() must not be null here, or this throws.
        StartUpModel.BugUpgrade bugUpgrade = startUpModel.getResult().getBug_upgrade();
        if (bugUpgrade != null) {
            this.patchUrl = bugUpgrade.getUrl();
            this.expectedMd5 = bugUpgrade.getFilemd5();
            // The download is skipped when network status is 0, the URL is empty, or the URL
            // matches the one saved after the last accepted patch.
            if (Utils.checkNetStatus(this.context) != 0 && !TextUtils.isEmpty(this.patchUrl) && !TextUtils.equals(this.patchUrl, this.context.getSharedPreferences("HotFixManager", Context.MODE_PRIVATE).getString("url", ""))) {
                new Thread(this.downloadTask).start();
            }
        }
    }

    private static final class HotFixHandler extends Handler {
        /**
         * The handler holds the manager weakly, so a message that arrives after the manager is
         * collected is ignored.
         */
        private final Reference<HotFixManager> reference;

        public HotFixHandler(HotFixManager hotFixManager) {
            this.reference = new WeakReference<HotFixManager>(hotFixManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HotFixManager manager = (HotFixManager) this.reference.get();
            if (manager != null) {
                String actualMd5;
                switch (msg.what) {
                    case 2:
                        // 校验下载的补丁 MD5，一致时替换为新补丁并记录其地址
                        try {
                            if (new File(manager.patchPath).exists()) {
                                actualMd5 = FileMd5Util.computeFileMd5(manager.patchPath);
                                // An empty expected or computed MD5 rejects the patch; hex case is
                                // ignored.
                                if (!TextUtils.isEmpty(manager.expectedMd5) && !TextUtils.isEmpty(actualMd5) && manager.expectedMd5.equalsIgnoreCase(actualMd5)) {
                                    // Clearing the existing patches first leaves only the new
                                    // patch installed.
                                    manager.patchManager.removeAllPatch();
                                    manager.patchManager.init(Utils.getVersionName(manager.context));
                                    manager.patchManager.addPatch(manager.patchPath);
                                    actualMd5 = manager.patchUrl;
                                    manager.context.getSharedPreferences("HotFixManager", Context.MODE_PRIVATE).edit().putString("url", actualMd5).commit();
                                }
                                // The file is deleted whether or not it was accepted.
                                Utils.deleteFile(manager.patchPath);
                                return;
                            }
                            return;
                        } catch (IOException e) {
                            // If computing the MD5 fails, the patch file is left in place.
                            e.printStackTrace();
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }
}
