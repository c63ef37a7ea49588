/*
 * Starts the link service on system events and also handles package removal and notification
 * clicks. Boot, a connectivity change with a connection, media mount, user present and power plug
 * or unplug all start the service. A fully removed package listed in RecordStore has its name
 * passed for unbinding. A SHOW_NOTIFICATION action is re-sent as a NOTIFICATION_CLICK broadcast.
 * Any other intent also starts the service.
 */
package com.baidu.waimai.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.dialog.RecordStore;

import com.baidu.waimai.link.util.LogUtil2;

public class LinkServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		boolean yestoDiag = Intent.ACTION_BOOT_COMPLETED
				.equals(intent.getAction());
		if (!yestoDiag) {
			// EXTRA_NO_CONNECTIVITY defaults to true, so a connectivity broadcast without that
			// extra does not count as connected.
			yestoDiag = intent != null
					&& ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
							.getAction())
					&& !intent.getBooleanExtra(
							ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		}
		if (!yestoDiag) {
			yestoDiag = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
		}
		if (!yestoDiag) {
			yestoDiag = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
		}
		if (!yestoDiag) {
			yestoDiag = Intent.ACTION_POWER_CONNECTED.equals(intent
					.getAction())
					|| Intent.ACTION_POWER_DISCONNECTED.equals(intent
							.getAction());
		}
		if (yestoDiag) {
			LinkLauncher.startLinkService(context);
			LogUtil2.release();
			return;
		}

		// Only a full removal counts: data must be removed and the package not replaced. A missing
		// EXTRA_REPLACING is treated as a replacement.
		boolean yestoClose = intent != null
				&& Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false)
				&& !intent
						.getBooleanExtra(Intent.EXTRA_REPLACING, true)
				&& intent.getData() != null
				&& intent.getData().getSchemeSpecificPart() != null
				&& context != null && context.getApplicationContext() != null;
		if (yestoClose) {
			RecordStore channelRecord = new RecordStore(
					context.getApplicationContext());
			String packageName = intent.getData().getSchemeSpecificPart();
			int bAppCount = channelRecord.getAppCount();
			yestoClose = false;
			// Package names are compared case-insensitively with each stored app. An empty name or
			// an empty store leaves yestoClose false.
			if (!TextUtils.isEmpty(packageName) && bAppCount > 0) {
				for (int idx = 0; idx < bAppCount; ++idx) {
					if (packageName.equalsIgnoreCase(channelRecord
							.getPackageName(idx))) {
						yestoClose = true;
						break;
					}
				}
			}
		}
		if (yestoClose) {
			// The removed package name is passed as the app id to unbind.
			LinkLauncher.closeConnection(context, intent.getData()
					.getSchemeSpecificPart());
			LogUtil2.release();
			return;
		}

		if (intent.getAction() != null
				&& intent.getAction().startsWith("com.baidu.waimai.link.action.SHOW_NOTIFICATION")) {
			String aid = intent.getStringExtra("aid");
			Intent intentnotify = new Intent(
					"com.baidu.waimai.link.action.NOTIFICATION_CLICK");
			if (aid != null) {
				// The app id is added as a category so that receivers can match the click
				// broadcast per app.
				intentnotify.addCategory(aid);
			}
			intentnotify.putExtras(intent.getExtras());
			context.sendBroadcast(intentnotify);
			LogUtil2.release();
			return;
		}
		// Actions that match none of the cases above fall through here and also start the service.
		LinkLauncher.startLinkService(context);
	}
}
