/*
 * Runs the device binding step for HostService. When the app version and app id are set and the
 * device is not yet bound, it asks PushApi to bind the device, and a ChannelCallback handles the
 * server's reply. When there is no network, it reposts the service's bind task after the
 * configured reconnect interval. State is shared through HostService's static bound flag, app id
 * and bind lock counter.
 */
package com.baidu.waimai.link;

import android.text.TextUtils;

import app.dialog.PushApi;

import com.baidu.waimai.link.util.LogUtil2;

final class BindRunnable implements Runnable {

	final HostService service;

	BindRunnable(HostService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// A missing version or app id ends the run without rescheduling, so binding resumes only
		// when something posts the bind task again.
		if (service.appVersion == null
				|| TextUtils.isEmpty(HostService.appId)) {
			/** if the parameters isn't OK, ignore */
			new StringBuilder().append("mAppVersion: ").append(service.appVersion)
					.append(", mAppId: ").append(HostService.appId);
			LogUtil2.release();
			return;
		}
		// When the device is already bound, the run does nothing.
		if (!HostService.deviceBound.get()) {
			// 尝试绑定，需要网络
			if (HostService.isNetworkAvailable(service)) {
				String appId = new String(HostService.appId);
				String versionName = new String(service.appVersion);

				PushApi registerutil = new PushApi(service, appId);
				ChannelCallback bindevicelistener = new ChannelCallback(this, appId,
						versionName);
				registerutil.bindDevice(service, versionName, bindevicelistener);
				LogUtil2.init();
			} else {
				new StringBuilder().append("connected: ")
						.append(String.valueOf(HostService.isNetworkAvailable(service)));
				LogUtil2.release();
				// 注册之前无网络则等待重连
				service.mainHandler.removeCallbacks(service.bindTask);
				// The pending bind task is removed first, so only one delayed bind stays queued
				// instead of stacking duplicates.
				synchronized (HostService.bindLock) {
					service.mainHandler.postDelayed(service.bindTask,
							service.configStore.getReconnectInterval());
				}
			}
		}
	}
}
