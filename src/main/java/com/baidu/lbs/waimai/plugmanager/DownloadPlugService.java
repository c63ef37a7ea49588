/*
 * Downloads a plugin APK over HTTP into a plugs folder of the app's storage and records the
 * download state per package name in PlugDownloadStateStore. download runs a PlugDownloadTask on a
 * fresh thread, while downloadFile performs the blocking transfer and returns whether it
 * completed. The Service lifecycle methods only call super, and binding hands back a LocalBinder
 * that exposes the service instance.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网上下载plug服务
 */
public class DownloadPlugService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * Each call starts a separate thread, so two calls for the same bean run two tasks at once.
	 */
	public static void download(DownloadPlugBean bean) {
		Thread dp = new Thread(new PlugDownloadTask(bean));
		dp.start();

	}

	/**
	 * 下载文件，返回结果，是否下载成功
	 */
	public static boolean downloadFile(String plugUrl, String packageName) {
		boolean bResult = true;
		File tempFile = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		try {
			// The package is marked DOWNLOADING before connecting, and the catch below clears that
			// state when any step fails.
			PlugDownloadStateStore.setDownloadState(packageName,
					DownloadFileState.DOWNLOADING.value);
			URL url = new URL(plugUrl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.getContentLength();
			is = connection.getInputStream();
			String basepath = "";
			// Mounted external storage selects getFilesDir, and otherwise getCacheDir is used;
			// both get a plugs subfolder.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				basepath = WaimaiApplication.getInstance().getFilesDir()
						+ File.separator + "plugs" + File.separator;
			else
				basepath = WaimaiApplication.getInstance().getCacheDir()
						+ File.separator + "plugs" + File.separator;

			if (!new File(basepath).isDirectory())
				new File(basepath).mkdir();

			// 下载文件
			tempFile = new File(basepath + packageName + ".apk");
			// An existing APK of the same name is reused, and because FileOutputStream truncates
			// the file, it is overwritten.
			if (!tempFile.exists())
				tempFile.createNewFile();

			fos = new FileOutputStream(tempFile);
			bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int length = -1;

			// 读取文件流，写入文件。
			while ((length = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}

			fos.close();
			bis.close();
			is.close();

		} catch (Exception e) {
			// Any exception, including a connect or read timeout after 30 seconds, deletes the
			// partial file so no broken APK stays in plugs.
			bResult = false;
			if (tempFile != null) {
				tempFile.delete();
			}
			PlugDownloadStateStore.clearDownloadState(packageName);
			return false;

		} finally {
			// On success the streams were already closed; closing them again is harmless and also
			// covers the failure path.
			closeQuietly(fos);
			closeQuietly(bis);
			closeQuietly(is);
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bResult;
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// ignore
		}
	}

	@Override
	public IBinder onBind(Intent arg) {
		return new LocalBinder();
	}

	public final class LocalBinder extends Binder {
		public DownloadPlugService getService() {
			return DownloadPlugService.this;
		}
	}

}
