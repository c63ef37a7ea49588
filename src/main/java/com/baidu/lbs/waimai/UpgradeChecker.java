/*
 * Offers app upgrades from the startup model's upgrade data and runs the download and install.
 * checkUpgrade shows a notice or an upgrade prompt, whose update button calls startDownload; that
 * opens a progress dialog and runs ApkDownloadTask on a new thread. The task writes progress,
 * totalLength and downloaded on this object and posts to UpgradeHandler, which updates the dialog
 * and opens the installer when the download ends. The static upgrading flag marks a forced update
 * and changes Back, cancel and install behavior.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class UpgradeChecker {

    /**
     * Set from the upgrade data in checkUpgrade; empty means there is nothing to download.
     */
    String downloadUrl = "";
    /**
     * A fixed target on external storage; FileOutputStream overwrites any earlier file at this
     * path.
     */
    String apkPath = Environment.getExternalStorageDirectory().getPath() + "/bdwm.apk";
    /**
     * Static, so once a forced prompt sets it, it holds for every checker in the process; nothing
     * here sets it back to false.
     */
    public static boolean upgrading = false;
    Activity activity;
    Handler handler;
    /**
     * A percentage written by the download thread and read by the handler.
     */
    int progress = 0;
    int totalLength;
    ConfirmDialog updateDialog;
    /**
     * Set to true by the cancel listener; the download loop runs while it is false.
     */
    boolean downloaded;
    private boolean remindOnly = false;
    /**
     * One task object per checker, so each startDownload runs this same object on a new thread.
     */
    private Runnable downloadTask = new ApkDownloadTask(this);

    public UpgradeChecker(Activity activity) {
        this.activity = activity;
        // The handler binds to the looper of the thread running this constructor, which is where
        // messages 1 and 2 are handled.
        handler = new UpgradeHandler(this);
    }

    public final void checkUpgrade(boolean reminder, StartUpModel model) {
        // Example: a reminder check while the network status is 0 or 3 does nothing; a check that
        // is not a reminder proceeds whatever the network.
        if (!(reminder && (Utils.checkNetStatus(activity) == 3 || Utils.checkNetStatus(activity) == 0))) {
            remindOnly = reminder;
            // Needs the model to have a result; a null app_upgrade ends the check without any
            // dialog.
            StartUpModel.AppUpgrade appUpgrade = model.getResult().getApp_upgrade();
            if (appUpgrade != null) {
                String isForce = appUpgrade.getForce_update();
                downloadUrl = appUpgrade.getUrl();
                // With no URL the notice appears only for a check that is not a reminder.
                if (TextUtils.isEmpty(downloadUrl)) {
                    if (!remindOnly) {
                        Bundle args = ConfirmDialog.createArguments();
                        args.putString("infoText", "已经是最新版本了");
                        args.putString("rightText", "确认");
                        args.putBoolean("rightRed", true);
                        ConfirmDialog dialog = new ConfirmDialog(activity, args);
                        dialog.setButtons(new ConfirmDismissListener(dialog),
                                new CancelDismissListener(dialog));
                        dialog.show();
                    }
                } else if ("1".equals(isForce)) {
                    showUpgradeDialog(appUpgrade.getRemind_message(), appUpgrade.getUpgrade_version_code(), true);
                } else if ("0".equals(isForce)) {
                    showUpgradeDialog(appUpgrade.getRemind_message(), appUpgrade.getUpgrade_version_code(), false);
                }
            }
        }
    }

    private void showUpgradeDialog(String info, String version, boolean forceUpdate) {
        Bundle args = ConfirmDialog.createArguments();
        args.putString("infoText", info);
        args.putString("title", version);
        // A forced prompt cannot be cancelled, gets no left button and sets the static upgrading
        // flag.
        if (forceUpdate) {
            upgrading = true;
            args.putBoolean("cancelable", false);
        } else {
            args.putString("leftText", "下次再说");
        }
        args.putString("rightText", "立即更新");
        ConfirmDialog dialog = new ConfirmDialog(activity, args);
        dialog.setButtons(new UpdateDialogDismissListener(dialog),
                new UpdateConfirmListener(this, dialog));
        // Every prompt gets the Back-key listener, but it acts only while upgrading is true.
        dialog.getDialog().setOnKeyListener(new UpdateKeyListener(this));
        dialog.show();
    }

    /**
     * Relies on checkUpgrade having set downloadUrl, which the download thread reads.
     */
    protected final void startDownload() {
        Bundle args = ConfirmDialog.createArguments();
        args.putString("title", "正在更新");
        args.putBoolean("useProgress", true);
        updateDialog = new ConfirmDialog(activity, args);
        updateDialog.enableProgress();
        updateDialog.setCancelListener(new UpdateProgressCancelListener(this));
        if (upgrading) {
            updateDialog.setNotCancelable();
        } else {
            args.putString("leftText", "取消更新");
        }
        updateDialog.show();
        // The download runs off the handler's thread; its results return only through the
        // handler's messages.
        new Thread(downloadTask).start();
    }

    private static final class UpgradeHandler extends Handler {

        /**
         * Weak, so a pending message does not keep the checker alive; messages arriving after it
         * is collected are dropped.
         */
        private final Reference<UpgradeChecker> upgraderRef;

        public UpgradeHandler(UpgradeChecker upgrader) {
            upgraderRef = new WeakReference<UpgradeChecker>(upgrader);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpgradeChecker checker = upgraderRef.get();
            if (checker != null) {
                switch (msg.what) {
                    // download progress changed
                    case 1:
                        // Sent after every read, including the final one.
                        checker.updateDialog.updateProgress(
                                checker.progress, checker.totalLength);
                        break;
                    // download finished, install the package
                    case 2:
                        // The dialog closes first; the installer opens only if the file exists,
                        // and a forced upgrade also finishes the activity.
                        checker.updateDialog.dismiss();
                        File apkFile = new File(checker.apkPath);
                        if (apkFile.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                                    "application/vnd.android.package-archive");
                            checker.activity.startActivity(intent);
                            if (upgrading) {
                                checker.activity.finish();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
