/*
 * Decides from a startup model's upgrade section whether to offer a new APK, then runs a chain of
 * dialogs, a download and an install. update chooses between an install dialog, when a matching
 * APK signed like this app is already in the cache directory, and a notice dialog, whose confirm
 * button opens the progress dialog and starts downloadApk. Download callbacks store progress in
 * fields and post DOWN_* messages to UpdateHandler, which refreshes or dismisses the progress
 * dialog and then calls installApkAfterDownload or shows a retry dialog. The static
 * isShowForceUpdateDialog flag, set in update, makes the notice, install and progress dialogs
 * non-cancelable, and makes Back or a launched install finish the activity.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.lbs.waimai.widget.NewCustomDialog;

import app.network.DownloadListener3;
import app.network.DownloadManager2;
import app.network.DownloadRequest;
import app.network.UserSession;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.Utils;

public class UpdateManager {

	/**
	 * Values of Message.what that UpdateHandler switches on: progress refresh, download finished,
	 * download failed.
	 */
	public static final int DOWN_UPDATE = 1;
	public static final int DOWN_OVER = 2;
	public static final int DOWN_FAIL = 3;

	/**
	 * Subdirectory appended to whichever base getFileRootDir picks, so a cache base of /x/cache
	 * gives /x/cache/BaiduWM/file.
	 */
	public static final String FILE_ROOT_DIR = File.separator + "BaiduWM"
			+ File.separator + "file";

	public NewCustomDialog downloadDialog;
	/**
	 * Upgrade version string from the payload; it names the download file and is matched against
	 * an archive's versionName. It stays empty until update runs.
	 */
	public String mApkVersion = "";
	public String mApkUrl;
	public boolean isAutoCheck;
	/**
	 * Written by the download listener and read by UpdateHandler on DOWN_UPDATE. length holds
	 * totalBytes narrowed to int, so sizes above Integer.MAX_VALUE do not survive the cast.
	 */
	public int mProgress = 0;
	/**
	 * Static, so every instance shares it and each constructor call replaces it. The static
	 * settings helper and the handler read it too.
	 */
	public static Activity mActivity;
	public DownloadManager2 downloadManager;
	public Handler mHandler;
    public DownloadRequest request;

	/**
	 * Set after enqueue and cleared only in the complete and failed callbacks. While it is true,
	 * downloadApk ignores new requests.
	 */
	public boolean isDownloading = false;
	public int length;
	/**
	 * Only update's auto-check branch assigns this, so a manual check keeps whatever value the
	 * last auto check left.
	 */
	public static boolean isShowForceUpdateDialog = false;

    /**
     * The handler binds to the calling thread's looper. makeDir runs here so that isFileExist has
     * a directory to scan.
     */
    public UpdateManager(Activity activity) {
		mActivity = activity;
		mHandler = new UpdateHandler(this);
		downloadManager = new DownloadManager2(1);
		makeDir(getFileRootDir());
	}

	/**
	 * Auto checks stop on network types 3 and 0, and isAutoCheck is then left unchanged. Manual
	 * checks always go through to update.
	 */
	public void updateIfFastNetWork(boolean isAutoCheck, StartUpModel startUpModel) {
		if (isAutoCheck
				&& (NetworkUtils.getNetworkType(mActivity) == 3
						|| NetworkUtils.getNetworkType(mActivity) == 0)) {
			return;
		}
		this.isAutoCheck = isAutoCheck;
		update(startUpModel);
	}

	/**
	 * Expects startUpModel.getResult() to be non-null. An empty URL gives a message on manual
	 * checks and nothing on auto checks, and an empty version does nothing. Example: an auto check
	 * with forceUpdate "0", no prompt today, no cached file, network type 2 and auto update
	 * enabled shows the notice, records the prompt and starts a background download that has no
	 * progress dialog.
	 */
	public void update(StartUpModel startUpModel) {
		StartUpModel.AppUpgrade appUpgrade = startUpModel.getResult()
				.getApp_upgrade();
		if (null != appUpgrade) {
			String forceUpdate = appUpgrade.getForce_update();
			mApkUrl = appUpgrade.getUrl();
			mApkVersion = appUpgrade.getUpgrade_version_code();
			if (TextUtils.isEmpty(mApkUrl)) {
				if (!isAutoCheck) {
					showDialog("已经是最新版本了");
				}
			} else {
				if (!TextUtils.isEmpty(mApkVersion)) {
					Utils.statEvent(mActivity, "updateButton", "update");
					if (!isAutoCheck) {
						if (isFileExist(mActivity, getFileRootDir(),
								appUpgrade.getUpgrade_version_code())) {
							showInstallDialog("已为您准备好新版本的安装包",
									appUpgrade.getUpgrade_version_code(),
									appUpgrade.getRemind_message());
						} else {
							showNoticeDialog(appUpgrade.getRemind_message(),
									appUpgrade.getUpgrade_version_code());
						}
					} else {
						// Only the exact string "1" forces the update; null or any other value
						// takes the optional path.
						if ("1".equals(forceUpdate)) {
							isShowForceUpdateDialog = true;
							if (isFileExist(mActivity, getFileRootDir(),
									appUpgrade.getUpgrade_version_code())) {
								showInstallDialog("已为您准备好新版本的安装包",
										appUpgrade.getUpgrade_version_code(),
										appUpgrade.getRemind_message());
							} else {
								showNoticeDialog(appUpgrade.getRemind_message(),
										appUpgrade.getUpgrade_version_code());
							}
						} else {
							isShowForceUpdateDialog = false;
							// The once-per-day limit applies only to optional prompts from auto
							// checks; forced and manual prompts ignore it.
							if (!AppSettings.isAppUpgradeShownToday(mActivity)) {
								if (isFileExist(mActivity, getFileRootDir(),
										appUpgrade.getUpgrade_version_code())) {
									showInstallDialog("已在Wi-Fi下为您准备好新版本的安装包",
											appUpgrade.getUpgrade_version_code(),
											appUpgrade.getRemind_message());
									AppSettings
											.recordAppUpgradeShow(mActivity);
								} else {
									showNoticeDialog(appUpgrade.getRemind_message(),
											appUpgrade.getUpgrade_version_code());
									AppSettings
											.recordAppUpgradeShow(mActivity);
									if (isWifiNetWork(mActivity)
											&& AppSettings
													.isAutoUpdateEnable(mActivity)) {
										// This download runs with no progress dialog, so DOWN_OVER
										// will not install it. A later check finds the file
										// through isFileExist instead.
										downloadApk(mApkUrl, getAbsoluteFileName(mApkVersion));
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The first listener passed to attach confirms: it dismisses this dialog and opens the
	 * progress dialog. The second only dismisses. In forced mode, cancelable is false, so the key
	 * listener below handles Back.
	 */
	private void showNoticeDialog(String msg, String version) {
		Bundle bundle = NewCustomDialog.getDefaultParams();
		bundle.putString("infoText", msg);
		bundle.putString("title", "是否升级到 " + version + " 版本?");
		if (isShowForceUpdateDialog) {
			bundle.putBoolean("cancelable", false);
			bundle.putBoolean("enableClose", false);
		} else {
			bundle.putString("leftText", "下次再说");
		}
		bundle.putString("rightText", "立即更新");
		final NewCustomDialog updateDialog = new NewCustomDialog(mActivity, bundle);
		updateDialog.attach(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				showDownloadDialog();
				Utils.statEvent(mActivity, "updateButton","noticeClick");
			}
		},
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				Utils.statEvent(mActivity, "updateButton","noticeClickCancel");
			}
		});
		updateDialog.getmDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The first Back press in forced mode closes the dialog and finishes the activity.
				// Returning false still lets default key handling run.
				if (isShowForceUpdateDialog) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						dialog.dismiss();
						mActivity.finish();
					}
				}
				return false;
			}
		});
		updateDialog.setCanceledOnTouchOutside(false);
		Utils.statEvent(mActivity, "updateButton","noticeDialogShow");
		updateDialog.show();
	}

	/**
	 * Same Back and cancel rules as the notice dialog, but confirming installs the cached file
	 * instead of downloading.
	 */
	private void showInstallDialog(String msg, String version, String info) {
		Bundle bundle = NewCustomDialog.getDefaultParams();
		bundle.putString("title", "是否升级到 " + version + " 版本?");
		bundle.putString("subtitle", msg);
		bundle.putString("infoText", info);
		bundle.putString("rightText", "安装");
		bundle.putString("leftText", "下次再说");
		if (isShowForceUpdateDialog) {
			bundle.putBoolean("cancelable", false);
			bundle.putBoolean("enableClose", false);
		}
		final NewCustomDialog dialog = new NewCustomDialog(mActivity, bundle);
		dialog.attach(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without install permission on Android O and later, this click opens the
				// unknown-sources settings and keeps the dialog open, so the user can tap again
				// after granting.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
						toInstallPermissionSettingIntent(0);
						return;
					}
				}
				dialog.dismiss();
				installApk();
				Utils.statEvent(mActivity, "updateButton","installClick");
			}
		},
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Utils.statEvent(mActivity, "updateButton","installClickCancel");
			}
		});
		dialog.getmDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (isShowForceUpdateDialog) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						dialog.dismiss();
						mActivity.finish();
					}
				}
				return false;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		Utils.statEvent(mActivity, "updateButton","installDialogShow");
		dialog.show();
	}

	/**
	 * Back deletes the target file in both modes but dismisses and finishes only in forced mode.
	 * No cancel is sent to downloadManager here.
	 */
	private void showDownloadDialog() {
		Bundle bundle = NewCustomDialog.getDefaultParams();
		bundle.putBoolean("useProgress", true);
		bundle.putBoolean("enableClose", false);
		downloadDialog = new NewCustomDialog(mActivity, bundle);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.attach(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
			}
		});
		downloadDialog.getmDialog().setOnKeyListener(new DialogInterface
				.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					FileUtil.deleteFile(getAbsoluteFileName(mApkVersion));
					if (isShowForceUpdateDialog) {
						downloadDialog.dismiss();
						mActivity.finish();
					}
				}
				return false;
			}
		});
		if (isShowForceUpdateDialog) {
			downloadDialog.setCancelabe(false);
		} else {
			bundle.putString("leftText", "取消更新");
		}
		downloadDialog.show();
		// Runs after show() so that DOWN_UPDATE finds the dialog showing. If a background download
		// is already running, this call is ignored and that download's progress fills the dialog.
		downloadApk(mApkUrl, getAbsoluteFileName(mApkVersion));
	}

	/**
	 * A one-button message dialog; both listeners only dismiss it.
	 */
	private void showDialog(String title) {
		Bundle bundle = CommonDialog.createArguments();
		bundle.putString("infoText", title);
		bundle.putString("rightText", "确认");
		final CommonDialog dialog = new CommonDialog(mActivity, bundle);
		dialog.setButtonClickListeners(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		},
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Retrying reopens the progress dialog and downloads again. This works because the failed
	 * callback has already cleared isDownloading.
	 */
	private void showRetryDialog(String title) {
		Bundle bundle = NewCustomDialog.getDefaultParams();
		bundle.putString("infoText", title);
		bundle.putString("rightText", "重试");
		final NewCustomDialog dialog = new NewCustomDialog(mActivity, bundle);
		dialog.attach(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Used when install permission is missing after a download. It reopens the settings screen for
	 * a result, with request code 1003, so the calling activity can react when it returns.
	 */
	private void showRetryDialog() {
		Bundle bundle = NewCustomDialog.getDefaultParams();
		bundle.putString("infoText", "您需要打开安装权限");
		bundle.putString("rightText", "重新打开");
		final NewCustomDialog dialog = new NewCustomDialog(mActivity, bundle);
		dialog.attach(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					toInstallPermissionSettingIntent(1);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Returns silently if the file is missing. A file whose signature set differs from the
	 * installed app's is deleted, and no message is shown.
	 */
	private void installApk() {
		File apkfile = new File(getAbsoluteFileName(mApkVersion));
		if (!apkfile.exists()) {
			return;
		}
		if (!hasSameSignature(mActivity, apkfile.getAbsolutePath())) {
			FileUtil.deleteFile(apkfile.getAbsolutePath());
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(mActivity,
					"com.baidu.lbs.waimai.fileprovider", apkfile);
			i.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		}
		mActivity.startActivity(i);
		// In forced mode the activity closes once the installer is launched.
		if (isShowForceUpdateDialog) {
			mActivity.finish();
		}
	}

	/**
	 * Unlike installApk, this checks install permission first and shows a retry dialog when the
	 * archive can't be parsed or is signed differently. A missing file still returns silently.
	 */
	public void installApkAfterDownload() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
				showRetryDialog();
				return;
			}
		}
		File apkFile = new File(getAbsoluteFileName(mApkVersion));
		if (!apkFile.exists()) {
			return;
		}
		// An unparseable archive is not deleted here; a retry downloads to the same path.
		if (mActivity.getPackageManager().getPackageArchiveInfo(apkFile
				.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS) == null) {
			showRetryDialog("啊哦，下载失败了，请重试");
			return;
		}
		if (!hasSameSignature(mActivity, apkFile.getAbsolutePath())) {
			FileUtil.deleteFile(apkFile.getAbsolutePath());
			showRetryDialog("啊哦，下载失败了，请重试");
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(mActivity, "com.baidu.lbs.waimai.fileprovider", apkFile);
			i.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		mActivity.startActivity(i);
		if (isShowForceUpdateDialog) {
			mActivity.finish();
		}
	}

	/**
	 * Only one download runs at a time. Calls made while one is running are ignored, even with a
	 * different URL. The target path is the request's destination. Callbacks post to the handler
	 * so dialog updates run on the handler's looper.
	 */
	private void downloadApk(String urlstr, String absoluteName) {
		// The Cookie header carries a cuid value taken from DeviceInfo.
		if (!isDownloading) {
			request = new DownloadRequest(Uri.parse(urlstr)).setDestinationPath(absoluteName)
					.addHeader("Cookie", "cuid=" + DeviceInfo
					.getEncodedSimOperator(mActivity))
					.setListener(new DownloadListener3() {
                @Override
                public void onDownloadComplete(DownloadRequest downloadRequest) {
					mHandler.sendEmptyMessage(DOWN_OVER);
					isDownloading = false;
                }

                @Override
                public void onDownloadFailed(DownloadRequest downloadRequest) {
					// Deletes by the current mApkVersion, which matches absoluteName whenever this
					// class built that name from the same field.
					FileUtil.deleteFile(getAbsoluteFileName(mApkVersion));
					mHandler.sendEmptyMessage(DOWN_FAIL);
					isDownloading = false;
                }

                @Override
                public void onProgress(DownloadRequest downloadRequest, long totalBytes,
                                       long bytesWritten, int progress) {
					// Each progress callback posts a message, and the handler reads whatever
					// values the fields hold when it runs.
					length = (int) totalBytes;
					mProgress = progress;
					mHandler.sendEmptyMessage(DOWN_UPDATE);
                }
            });
			downloadManager.enqueue(request);
			isDownloading = true;
		}
	}

	/**
	 * Scans only top-level files whose names end in .apk, ignoring case, and deletes any the
	 * PackageManager cannot parse as it goes. A match needs this app's package name, a versionName
	 * equal to the requested version, a file name containing it and the same signatures. Example:
	 * baiduwaimai_5.2.0.apk with versionName 5.2.0 matches 5.2.0, but old.apk with the same
	 * versionName fails the name check. APKs of other packages are kept.
	 */
	private boolean isFileExist(Context ctx, String fileRootDir,
			String currentVersionCode) {
		boolean isApkExist = false;
		File root = new File(fileRootDir);
		if (root.exists() && root.isDirectory()) {
			File[] files = root.listFiles();
			if (files == null) {
				return false;
			}
			for (File f : files) {
				String fileName = f.getName();
				if (fileName.toLowerCase().endsWith(".apk")) {
					String absolutePath = f.getAbsolutePath();
					PackageInfo info = ctx.getPackageManager()
							.getPackageArchiveInfo(absolutePath,
									PackageManager.GET_CONFIGURATIONS);
					if (info == null) {
						Logger.log("deleteFile", absolutePath);
						FileUtil.deleteFile(absolutePath);
						continue;
					}
					String pkgName = info.packageName;
					String pkgVersion = info.versionName;
					int pkgVersionCode = info.versionCode;
					if (CommonUtils.getPackageName(ctx).equals(pkgName)) {
						Logger.log("UpdateManager", "packageName= " + pkgName
								+ "    versionName= " + pkgVersion
								+ "    versionCode= " + pkgVersionCode);
						if (currentVersionCode.equals(pkgVersion)
								&& fileName.contains(currentVersionCode)
								&& hasSameSignature(ctx, absolutePath)) {
							isApkExist = true;
							Logger.log("UpdateManager", "packageName= " + pkgName
									+ "    versionName= " + pkgVersion
									+ "    find the target");
							// Stops at the first match; any later files are neither checked nor
							// deleted.
							break;
						}
					} else {
						Logger.log("UpdateManager", "packageName= " + pkgName
								+ "    not the same app");
					}
				}
			}
		}
		return isApkExist;
	}

	private boolean isAppFileValid(Context context, String fullPath) {
		PackageInfo info = context.getPackageManager()
				.getPackageArchiveInfo(fullPath,
						PackageManager.GET_CONFIGURATIONS);
		if (info == null) {
			return false;
		}
		return true;
	}

	/**
	 * Compares signatures as sets, so order and duplicates don't matter. An archive with no
	 * signatures, or an installed package that isn't found, gives false.
	 */
	private boolean hasSameSignature(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True only when NetworkUtils reports type 2.
	 */
	private boolean isWifiNetWork(Context ctx) {
		if (NetworkUtils.getNetworkType(ctx) != 2) {
			return false;
		}
		return true;
	}

	/**
	 * 获取文件存储的根目录，优先保存到sd卡下
	 */
	private String getFileRootDir() {
		// Falls back from mActivity to UserSession's context, and from external to internal cache,
		// when permission management is on. If neither context exists, it returns an empty string.
		// Otherwise it uses the external storage root.
		String path = "";
		if (UserSession.isPermissionManager()) {
			if (mActivity != null) {
				if (mActivity.getExternalCacheDir() != null) {
					path = mActivity.getExternalCacheDir().getPath() + FILE_ROOT_DIR;
				} else {
					path = mActivity.getCacheDir().getPath() + FILE_ROOT_DIR;
				}
			} else {
				Context context = UserSession.getContext();
				if (context != null) {
					if (context.getExternalCacheDir() != null) {
						path = context.getExternalCacheDir().getPath() + FILE_ROOT_DIR;
					} else {
						path = context.getCacheDir().getPath() + FILE_ROOT_DIR;
					}
				}
			}
		} else {
			path = Environment.getExternalStorageDirectory() + FILE_ROOT_DIR;
		}
		return path;
	}

	/**
	 * Example: version 5.2.0 gives root + /baiduwaimai_5.2.0.apk, a name that contains the version
	 * string as isFileExist requires.
	 */
	private String getAbsoluteFileName(String version) {
		return getFileRootDir() + File.separator + "baiduwaimai_" + version
				+ ".apk";
	}

	/**
	 * The result of mkdirs is ignored, and any exception is only printed, so a missing directory
	 * shows up later as an empty scan.
	 */
	private void makeDir(String path) {
		try {
			File tempDir = new File(path);
			if (!tempDir.exists() && !tempDir.isDirectory()) {
				tempDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static because both the dialogs and the static handler call it, using the static mActivity.
	 * Type 0 starts the settings screen plainly; any other type starts it for a result with
	 * request code 1003.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
    private static void toInstallPermissionSettingIntent(int type) {
		Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		if (type == 0) {
			mActivity.startActivity(intent);
		} else {
			mActivity.startActivityForResult(intent, 1003);
		}
	}

	/**
	 * Holds the manager weakly so queued messages don't keep it alive. Messages that arrive after
	 * it is collected are dropped.
	 */
	public static class UpdateHandler extends Handler {
		public final Reference<UpdateManager> mRef;

		public UpdateHandler(UpdateManager manager) {
			mRef = new WeakReference<UpdateManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UpdateManager manager = mRef.get();
			if (null != manager) {
				switch (msg.what) {
				case DOWN_UPDATE:
					if (manager.downloadDialog != null && manager.downloadDialog.isShowing()) {
						manager.downloadDialog.setProgress(manager.mProgress, manager.length);
					}
					break;
				// Acts only while the progress dialog is showing, so background downloads never
				// install from here. On Android O and later without install permission, it opens
				// the settings for a result and skips installApkAfterDownload.
				case DOWN_OVER:
					if (manager.downloadDialog != null && manager.downloadDialog.isShowing()) {
						manager.downloadDialog.dismiss();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
								&& !mActivity.getPackageManager().canRequestPackageInstalls()) {
							toInstallPermissionSettingIntent(1);
							break;
						}
						manager.installApkAfterDownload();
					}
					break;
				// A failure shows the retry dialog only if the progress dialog is showing;
				// background failures stay silent.
				case DOWN_FAIL:
					if (manager.downloadDialog != null && manager.downloadDialog.isShowing()) {
						manager.downloadDialog.dismiss();
						manager.showRetryDialog("啊哦，下载失败了，请重试");
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
