/*
 * Runs an in-app upgrade flow. It reads the upgrade block of a startup model and decides whether
 * to offer an install of an APK already in the download directory or a fresh download. It then
 * shows the matching dialogs, downloads the package through DownloadManager2 and hands the file to
 * the system package installer. Download callbacks only write the progress fields and post MSG_*
 * codes to an UpdateHandler, which reads those fields and updates or closes the progress dialog.
 * The Activity and forceUpdate are static, so all instances share them. Callers construct the
 * manager first and then call onCheckUpdate.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import me.ele.star.atme.view.CustomDialog;
import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class UpdateManager2 {
    /**
     * Appended to a cache or storage root by getDownloadDir, so every APK path ends in this
     * subfolder.
     */
    public static final String downloadDirSuffix =
            File.separator + "BaiduWM" + File.separator + "file";
    /**
     * Static so the static openInstallSettings and the handler can reach it. Each constructor call
     * replaces it, so the newest instance's Activity wins for all instances.
     */
    public static Activity activity;

    public static final int MSG_PROGRESS = 1;
    public static final int MSG_COMPLETE = 2;
    public static final int MSG_FAILED = 3;

    /**
     * Static and set only in processUpgradeInfo. When true, the dialogs lose their cancel paths
     * and a back press or an install launch finishes the Activity.
     */
    public static boolean forceUpdate = false;

    /**
     * Created with argument 1 in the constructor. startDownload enqueues requests on it.
     */
    public DownloadManager2 downloadManager;
    public DownloadRequest downloadRequest;
    public Handler handler;
    public CustomDialog progressDialog;

    /**
     * Both values are set from the upgrade block in processUpgradeInfo. upgradeVersionCode also
     * names the APK file, so getApkFilePath gives a different path for each version.
     */
    public String apkUrl;
    public String upgradeVersionCode = "";
    /**
     * Written by onProgress and read by UpdateHandler on MSG_PROGRESS. They pass values between
     * the two callbacks instead of sending them inside the Message.
     */
    public int downloadedBytes;
    public int progressPercent = 0;

    /**
     * True when the check came through onCheckUpdate(true). processUpgradeInfo branches on it to
     * pick the forced or once-per-day paths.
     */
    public boolean manualCheck;
    /**
     * Set after enqueue and cleared by both terminal callbacks. While it is true, startDownload
     * ignores further calls, so a second tap or the Wi-Fi auto-download cannot queue a duplicate.
     */
    public boolean downloading = false;

    /**
     * Holds the manager only weakly, so a queued message does not keep the manager alive.
     * Handler's no-argument constructor binds to the Looper of the thread that builds it, here the
     * constructor's thread, so all dialog work runs there.
     */
    public static class UpdateHandler extends Handler {
        public final Reference<UpdateManager2> updateManagerRef;

        public UpdateHandler(final UpdateManager2 updateManager) {
            this.updateManagerRef = new WeakReference<UpdateManager2>(updateManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The manager may already be collected by the time a message arrives. In that case the
            // message is dropped.
            final UpdateManager2 updateManager = this.updateManagerRef.get();

            if (updateManager == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PROGRESS:
                    // Progress is shown only while the dialog is visible. A download started
                    // automatically on Wi-Fi has no progress dialog, so its updates are ignored.
                    if (updateManager.progressDialog != null && updateManager.progressDialog.isShowing()) {
                        updateManager.progressDialog.updateProgress(updateManager.progressPercent,
                                updateManager.downloadedBytes);
                    }
                    break;

                case MSG_COMPLETE:
                    // The install step runs only if the progress dialog was still showing. If the
                    // user had closed it, or no dialog was opened, the finished APK waits for a
                    // later check to offer it through showInstallDialog.
                    if (updateManager.progressDialog != null && updateManager.progressDialog.isShowing()) {
                        updateManager.progressDialog.dismiss();

                        // From API 26 the app needs the unknown-sources permission. Without it,
                        // the settings page opens in result mode (mode 1) instead of the
                        // installer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                            openInstallSettings(1);
                        } else {
                            updateManager.installDownloadedApk();
                        }
                    }
                    break;

                case MSG_FAILED:
                    // The retry dialog appears only when a visible progress dialog is being
                    // replaced. The partial file was already deleted in onDownloadFailed.
                    if (updateManager.progressDialog != null && updateManager.progressDialog.isShowing()) {
                        updateManager.progressDialog.dismiss();

                        updateManager.showRetryDialog("\u554a\u54e6\uff0c\u4e0b\u8f7d\u5931\u8d25\u4e86\uff0c\u8bf7\u91cd\u8bd5");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Creates the download directory up front, so later paths built by getApkFilePath point into
     * an existing folder.
     */
    public UpdateManager2(Activity a) {
        UpdateManager2.activity = a;
        this.handler = new UpdateHandler(this);
        downloadManager = new DownloadManager2(1);

        ensureDirectory(getDownloadDir());
    }

    public void onCheckUpdate(boolean manual, StartUpModel model) {
        // A manual check stops silently when NetworkUtils reports type 3 or type 0, before any
        // state is changed.
        if (manual && (NetworkUtils.getNetworkType(activity) == 3 || NetworkUtils.getNetworkType(activity) == 0)) {
            return;
        }

        // Stored before processing because processUpgradeInfo and the dialogs it opens read this
        // field, not a parameter.
        this.manualCheck = manual;

        processUpgradeInfo(model);
    }

    /**
     * Decision order: no upgrade block, then empty URL, then empty version all stop early. After
     * that, three branches pick install-or-download dialogs. The non-manual branch never sets
     * forceUpdate. Manual with force value "1" sets it. Other manual checks clear it and show at
     * most once per day.
     */
    public void processUpgradeInfo(StartUpModel model) {
        // Assumes getResult() is non-null. A missing result throws here, before the null check on
        // the upgrade block.
        final StartUpModel.AppUpgrade appUpgrade = model.getResult().getApp_upgrade();

        if (appUpgrade == null) {
            return;
        }

        String forceUpdateValue = appUpgrade.getForce_update();

        this.apkUrl = appUpgrade.getUrl();
        this.upgradeVersionCode = appUpgrade.getUpgrade_version_code();

        // An empty URL means there is nothing to download. Only a non-manual check shows the
        // message dialog; a manual one returns quietly.
        if (TextUtils.isEmpty(apkUrl)) {
            if (manualCheck) {
                return;
            }

            showMessageDialog("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86");
            return;
        }

        if (TextUtils.isEmpty(upgradeVersionCode)) {
            return;
        }

        // Compares the last name component of the built APK path with the expected bare name. A
        // false result stops the flow before any dialog or tracking.
        if (!isApkFileInDownloadDir(upgradeVersionCode)) {
            return;
        }
        Utils.trackEvent(activity, "updateButton", "update");

        // Non-manual checks leave forceUpdate at whatever a previous call set, so the dialogs
        // follow that earlier value.
        if (!manualCheck) {
            if (hasDownloadedApk(activity, getDownloadDir(), appUpgrade.getUpgrade_version_code())) {
                // 提示安装
                showInstallDialog("\u5df2\u4e3a\u60a8\u51c6\u5907\u597d\u65b0\u7248\u672c\u7684\u5b89\u88c5\u5305",
                        appUpgrade.getUpgrade_version_code(), appUpgrade.getRemind_message());
            } else {
                // 提示升级
                showUpgradeDialog(appUpgrade.getRemind_message(), appUpgrade.getUpgrade_version_code());
            }
        } else if ("1".equals(forceUpdateValue)) {
            // Must be set before the dialog is built, because showUpgradeDialog and
            // showInstallDialog read it to drop the cancel options.
            forceUpdate = true;
            if (hasDownloadedApk(activity, getDownloadDir(), appUpgrade.getUpgrade_version_code())) {
                // 提示安装
                showInstallDialog("\u5df2\u4e3a\u60a8\u51c6\u5907\u597d\u65b0\u7248\u672c\u7684\u5b89\u88c5\u5305",
                        appUpgrade.getUpgrade_version_code(), appUpgrade.getRemind_message());
            } else {
                // 提示升级
                showUpgradeDialog(appUpgrade.getRemind_message(), appUpgrade.getUpgrade_version_code());
            }
        } else {
            forceUpdate = false;
            // Both sub-branches record the show right after opening their dialog. The next
            // non-forced check on the same day then falls through with no dialog.
            if (!AppSettings.isAppUpgradeShownToday(activity)) {
                if (hasDownloadedApk(activity, getDownloadDir(), appUpgrade.getUpgrade_version_code())) {
                    // 提示安装
                    showInstallDialog("\u5df2\u5728Wi-Fi\u4e0b\u4e3a\u60a8\u51c6\u5907\u597d\u65b0\u7248\u672c\u7684\u5b89\u88c5\u5305",
                            appUpgrade.getUpgrade_version_code(), appUpgrade.getRemind_message());
                    AppSettings.recordAppUpgradeShow(activity);
                } else {
                    showUpgradeDialog(appUpgrade.getRemind_message(), appUpgrade.getUpgrade_version_code());
                    AppSettings.recordAppUpgradeShow(activity);

                    // 当前网络连接的是wifi且自动下载开关打开，则在wifi下自动下载新版本安装包
                    if (isWifiConnected(activity) && AppSettings.isAutoUpdateEnable(activity)) {
                        // 开始升级下载
                        startDownload(apkUrl, getApkFilePath(upgradeVersionCode));
                    }
                }
            }
        }
    }

    /**
     * Builds the offer-to-download dialog. The positive button opens the progress dialog, which
     * starts the download. The negative button only closes and tracks.
     */
    private void showUpgradeDialog(String infoText, String versionCode) {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putString("infoText", infoText);
        bundle.putString("title", "\u662f\u5426\u5347\u7ea7\u5230 " + versionCode + " \u7248\u672c?");
        // A forced update gets no left button and cannot be cancelled or closed, so only the
        // update button or a back press is left.
        if (forceUpdate) {
            bundle.putBoolean("cancelable", false);
            bundle.putBoolean("enableClose", false);
        } else {
            bundle.putString("leftText", "\u4e0b\u6b21\u518d\u8bf4");
        }
        bundle.putString("rightText", "\u7acb\u5373\u66f4\u65b0");
        final CustomDialog dialog = new CustomDialog(activity, bundle);
        dialog.setAllButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickThrottle filters rapid repeat taps, so a double tap cannot open two
                // progress dialogs.
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                dialog.dismiss();
                showDownloadProgress();

                // 用户点击更新提示
                Utils.trackEvent(activity, "updateButton", "noticeClick");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                dialog.dismiss();

                Utils.trackEvent(activity, "updateButton", "noticeClickCancel");
            }
        });

        dialog.getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // When forced, the first back press (repeat count 0) closes the dialog and
                        // finishes the Activity. Key repeats are ignored. Returning false leaves
                        // the event unconsumed in every case.
                        if (forceUpdate
                                && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (event.getRepeatCount() == 0) {
                                dialog.dismiss();
                                activity.finish();
                                return false;
                            }
                        }
                        return false;
                    }
                });
        // Touching outside never dismisses the dialog, in either mode.
        dialog.setCanceledOnTouchOutside(false);
        Utils.trackEvent(activity, "updateButton", "noticeDialogShow");
        dialog.show();
    }

    /**
     * Same shape as showUpgradeDialog, except the positive button installs the existing file. The
     * left button is always set here, but forced mode still disables cancelling and closing.
     */
    private void showInstallDialog(String subtitle, String versionCode, String infoText) {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putString("title", "\u662f\u5426\u5347\u7ea7\u5230 " + versionCode + " \u7248\u672c?");
        bundle.putString("subtitle", subtitle);
        bundle.putString("infoText", infoText);
        bundle.putString("rightText", "\u5b89\u88c5");
        bundle.putString("leftText", "\u4e0b\u6b21\u518d\u8bf4");
        if (forceUpdate) {
            bundle.putBoolean("cancelable", false);
            bundle.putBoolean("enableClose", false);
        }
        final CustomDialog dialog = new CustomDialog(activity, bundle);
        dialog.setAllButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }

                // Without install permission on API 26 and above, the settings page opens with
                // plain startActivity (mode 0) and the dialog stays open, so the user can tap
                // install again on return.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                    openInstallSettings(0);
                } else {
                    dialog.dismiss();
                    openApkInstaller();
                    // 用户同意安装
                    Utils.trackEvent(activity, "updateButton", "installClick");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }

                dialog.dismiss();

                // 用户取消安装
                Utils.trackEvent(activity, "updateButton", "installClickCancel");
            }
        });

        // Same back-key rule as the upgrade dialog: when forced, the first back press closes the
        // dialog and finishes the Activity.
        dialog.getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (forceUpdate
                                && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (event.getRepeatCount() == 0) {
                                dialog.dismiss();
                                activity.finish();
                                return false;
                            }
                        }
                        return false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        Utils.trackEvent(activity, "updateButton", "installDialogShow");
        dialog.show();
    }

    /**
     * Creates the progress dialog, stores it in progressDialog for UpdateHandler, shows it, and
     * only then starts the download. This order ensures the handler sees a visible dialog when the
     * first message arrives.
     */
    private void showDownloadProgress() {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putBoolean("useProgress", true);
        bundle.putBoolean("enableClose", false);
        progressDialog = new CustomDialog(activity, bundle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                // Closing the dialog does not stop the download. It only makes UpdateHandler skip
                // the install or retry step at the end.
                progressDialog.dismiss();
            }
        });

        progressDialog.getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Every first back press deletes the APK at the target path, even while a
                        // download may still be writing it. A forced update also closes the dialog
                        // and finishes the Activity.
                        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (event.getRepeatCount() == 0) {
                                FileUtil.deleteFile(getApkFilePath(upgradeVersionCode));

                                if (forceUpdate) {
                                    progressDialog.dismiss();
                                    activity.finish();
                                    return false;
                                }
                            }
                        }
                        return false;
                    }
                });
        if (forceUpdate) {
            progressDialog.setCancelable(false);
        } else {
            // This string is added to the bundle after the dialog was already constructed from it.
            bundle.putString("leftText", "\u53d6\u6d88\u66f4\u65b0");
        }
        progressDialog.show();
        //开始下载
        startDownload(apkUrl, getApkFilePath(upgradeVersionCode));
    }

    /**
     * A one-button acknowledgment dialog. Both listeners only close it, behind the click throttle.
     */
    private void showMessageDialog(String msg) {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", msg);
        bundle.putString("rightText", "\u786e\u8ba4");
        final CommonDialog dialog = new CommonDialog(activity, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The retry button reopens the progress dialog, which calls startDownload again. The
     * downloading flag was cleared by the failure callback, so the new request is accepted.
     */
    private void showRetryDialog(String infoText) {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putString("infoText", infoText);
        bundle.putString("rightText", "\u91cd\u8bd5");
        final CustomDialog dialog = new CustomDialog(activity, bundle);
        dialog.setButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                dialog.dismiss();

                showDownloadProgress();
            }
        });
        dialog.show();
    }

    /**
     * Shown by installDownloadedApk when install permission is missing. Its button reopens the
     * settings page in result mode (mode 1).
     */
    private void showPermissionDialog() {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putString("infoText", "\u60a8\u9700\u8981\u6253\u5f00\u5b89\u88c5\u6743\u9650");
        bundle.putString("rightText", "\u91cd\u65b0\u6253\u5f00");
        final CustomDialog dialog = new CustomDialog(activity, bundle);
        dialog.setButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }

                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openInstallSettings(1);
                }
            }
        });
        dialog.show();
    }

    /**
     * Launches the installer for the versioned APK path without parsing the archive first. If the
     * file is missing, it does nothing.
     */
    private void openApkInstaller() {
        String apkPath = getApkFilePath(upgradeVersionCode);
        File file = new File(apkPath);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 兼容Android N对FileProvider的处理
                Uri contentUri = FileProvider.getUriForFile(activity, "com.baidu.lbs.waimai.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
            // Under a forced update the Activity finishes right after handing off to the
            // installer.
            if (forceUpdate) {
                activity.finish();
            }
        }
    }

    /**
     * Called from UpdateHandler after a completed download. It checks permission, then checks that
     * the file parses as a package, and only then launches the installer.
     */
    public void installDownloadedApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            showPermissionDialog();
        } else {
            String apkPath = getApkFilePath(upgradeVersionCode);
            File file = new File(apkPath);

            if (file.exists()) {
                PackageManager pm = activity.getPackageManager();
                // A null PackageInfo means the archive could not be parsed, for example a
                // truncated download. That case shows the retry dialog instead of launching the
                // installer.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                        PackageManager.GET_CONFIGURATIONS);

                if (packageInfo == null) {
                    showRetryDialog("\u554a\u54e6\uff0c\u4e0b\u8f7d\u5931\u8d25\u4e86\uff0c\u8bf7\u91cd\u8bd5");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 兼容Android N对FileProvider的处理
                        Uri contentUri = FileProvider.getUriForFile(activity, "com.baidu.lbs.waimai.fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                    }

                    activity.startActivity(intent);

                    if (forceUpdate) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * The bundleUrl and apkPath parameters only build the request. The failure callback deletes
     * the path rebuilt from upgradeVersionCode, which is the same path when called as it is here.
     */
    private void startDownload(String bundleUrl, final String apkPath) {
        if (downloading) {
            return;
        }

        // The cookie value comes from DeviceInfo.getEncodedSimOperator and is sent with the
        // request under the name cuid.
        final String cookie = "cuid="
                + DeviceInfo.getEncodedSimOperator(activity);

        downloadRequest =
                new DownloadRequest(Uri.parse(bundleUrl))
                        .setDestinationPath(apkPath)
                        .addHeader("Cookie", cookie)
                        .setListener(new DownloadListener3() {

                            @Override
                            public void onDownloadComplete(DownloadRequest request) {
                                // Callbacks only post message codes. UpdateHandler does all the
                                // dialog work on its Looper.
                                handler.sendEmptyMessage(MSG_COMPLETE);
                                downloading = false;
                            }

                            @Override
                            public void onDownloadFailed(DownloadRequest request) {
                                // Removes the partial file before reporting the failure, so
                                // hasDownloadedApk will not later find a broken package under this
                                // name.
                                FileUtil.deleteFile(getApkFilePath(upgradeVersionCode));

                                handler.sendEmptyMessage(MSG_FAILED);
                                downloading = false;
                            }

                            @Override
                            public void onProgress(DownloadRequest request, long total,
                                                   long totalBytes, int progress) {
                                // The long total is narrowed to int, so a total above
                                // Integer.MAX_VALUE wraps. Both fields are written before the
                                // message is posted, so the handler reads the latest pair.
                                downloadedBytes = (int) total;
                                progressPercent = progress;
                                handler.sendEmptyMessage(MSG_PROGRESS);
                            }
                        });

        downloadManager.enqueue(downloadRequest);
        // The flag is set after enqueue. A callback that ran before this line would have its reset
        // overwritten.
        downloading = true;
    }

    /**
     * Scans the directory for .apk files. Any file that fails to parse is deleted. Files from
     * other packages are skipped. The scan stops at the first file whose versionName equals
     * upgradeVersion and whose name contains it. Example: upgradeVersion "5.2" matches a file
     * named with "5.2" whose archive reports versionName "5.2".
     */
    private boolean hasDownloadedApk(Context context, String path, String upgradeVersion) {
        boolean hasFindTheTarget = false;
        File apkFile = new File(path);
        if (apkFile.exists() && apkFile.isDirectory()) {
            File[] files = apkFile.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                // The extension check ignores case, so files ending in .APK are also examined.
                if (fileName.toLowerCase().endsWith(".apk")) {
                    String filePath = file.getAbsolutePath();
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                            PackageManager.GET_CONFIGURATIONS);
                    if (null == packageInfo) {
                        Logger.log("deleteFile", filePath);
                        FileUtil.deleteFile(filePath);
                    } else {
                        String packageName = packageInfo.packageName;
                        String versionName = packageInfo.versionName;
                        int versionCode = packageInfo.versionCode;
                        // Files from another package are left on disk, unlike unparseable ones,
                        // which are deleted above.
                        if (!CommonUtils.getPackageName(context).equals(packageName)) {
                            Logger.log("UpdateManager", "packageName= " + packageName + "    not the same app");
                            continue;
                        }
                        Logger.log("UpdateManager", "packageName= " + packageName
                                + "    versionName= " + versionName
                                + "    versionCode= " + versionCode);

                        // Both the parsed versionName and the file name must match. Matching the
                        // name alone is not enough.
                        if (upgradeVersion.equals(versionName) && fileName.contains(upgradeVersion)) {
                            Logger.log("UpdateManager", "packageName= " + packageName
                                    + "    versionName= " + versionName
                                    + "    find the target");
                            hasFindTheTarget = true;
                            break;
                        }
                    }
                }
            }
        }

        return hasFindTheTarget;
    }

    /**
     * True only when the package manager can parse the archive at the given path.
     */
    private boolean isValidApk(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_CONFIGURATIONS);

        return packageInfo != null;
    }

    /**
     * This helper treats NetworkUtils type 2 as Wi-Fi. It is used only to gate the automatic
     * download.
     */
    private boolean isWifiConnected(Context context) {
        return NetworkUtils.getNetworkType(context) == 2;
    }

    /**
     * When UserSession.isPermissionManager() is true, the path uses the app's external cache,
     * falling back to internal cache, under the fixed suffix. The Activity is used if set,
     * otherwise the context from UserSession. Otherwise the path is the shared external storage
     * root plus the suffix.
     */
    private String getDownloadDir() {
        String downloadPath;
        if (UserSession.isPermissionManager()) {
            if (null != activity) {
                downloadPath = activity.getExternalCacheDir() != null ? (activity.getExternalCacheDir().getPath() + downloadDirSuffix)
                        : (activity.getCacheDir().getPath() + downloadDirSuffix);
            } else {
                Context mContext = UserSession.getContext();
                if (null != mContext) {
                    downloadPath = mContext.getExternalCacheDir() != null ? (mContext.getExternalCacheDir().getPath() + downloadDirSuffix)
                            : (mContext.getCacheDir().getPath() + downloadDirSuffix);
                } else {
                    // With neither an Activity nor a context, the directory string is empty and
                    // all derived paths start at the separator.
                    downloadPath = "";
                }
            }
        } else {
            downloadPath = Environment.getExternalStorageDirectory() + downloadDirSuffix;
        }

        return downloadPath;
    }

    /**
     * Example: version "5.2" gives the download dir, then /baiduwaimai_5.2.apk. Each version gets
     * its own file, and hasDownloadedApk relies on the version being in the name.
     */
    private String getApkFilePath(String version) {
        return getDownloadDir() + File.separator + "baiduwaimai_" + version + ".apk";
    }

    /**
     * File.getName takes the part after the last separator. It equals the expected name unless the
     * version itself contains a separator.
     */
    private boolean isApkFileInDownloadDir(String version) {
        String expectedName = "baiduwaimai_" + version + ".apk";
        return new File(getApkFilePath(version)).getName().equals(expectedName);
    }

    /**
     * Creates the directory and any missing parents. Failures are only printed, so a directory
     * that could not be made shows up later as failed downloads.
     */
    private void ensureDirectory(String downloadDir) {
        try {
            File download = new File(downloadDir);
            if (!download.exists() && !download.isDirectory()) {
                download.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开"安装未知应用"设置页；mode 为 0 时直接打开，否则等待结果返回
    @RequiresApi(api = 26)
    private static void openInstallSettings(int mode) {
        // Targets this app's own entry on the unknown-sources settings page through a package:
        // URI.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
        // Mode 0 is a plain launch. Any other mode uses request code 1005, so the result is
        // delivered to the Activity's onActivityResult.
        if (mode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, 1005);
        }
    }
}
