/*
 * Keep-alive task that picks the next step from network state and the shared bound flag. Without
 * network it reposts itself after the reconnect interval. With network but no binding, it
 * schedules the bind task. When bound, it replaces any existing WsConnection with a new one built
 * from the service's app id, version, channel, connect timeout and state listener, then calls
 * keepAlive on it.
 */
package com.baidu.waimai.link;

import app.dialog.WsConnection;

import com.baidu.waimai.link.util.LogUtil2;

final class ConnectRunnable implements Runnable {

	private HostService mService;

	ConnectRunnable(HostService service) {
		mService = service;
	}

	@Override
	public final void run() {
		if (!HostService.isNetworkAvailable(mService)) {
			new StringBuilder().append("network:")
					.append(String.valueOf(HostService.isNetworkAvailable(mService))) // 网络连接情况
					.append(" deviceBind: ").append(String.valueOf(HostService.deviceBound.get())); // 机器是否注册成功
			LogUtil2.release();
			mService.mainHandler.removeCallbacks(mService.keepAliveTask);
			// 网络未连接则等待重连
			mService.mainHandler.postDelayed(mService.keepAliveTask,
					mService.configStore.getReconnectInterval());

		} else if (!HostService.deviceBound.get()) {
			// BINDING：尝试绑定设备
			// 网络已连接，服务器未绑定，尝试绑定
			// need to do BINDING operation
			mService.mainHandler.removeCallbacks(mService.bindTask);
			synchronized (HostService.bindLock) {
				mService.mainHandler.postDelayed(mService.bindTask,
						mService.configStore.getReconnectInterval());
			}

		} else {
			// The old connection is closed and cleared before the new one is built, so pushSender
			// holds at most one connection.
			if (mService.pushSender != null) {
				mService.pushSender.close();
				mService.pushSender = null;
			}
			mService.pushSender = new WsConnection(mService, HostService.appId,
					mService.appVersion, mService.channel,
					mService.configStore.getConnectTimeout(),
					mService.stateListener);
			mService.pushSender.keepAlive();
			new StringBuilder().append("appId:").append(HostService.appId)
					.append(" appVersion: ").append(mService.appVersion)
					.append(" appChannel: ").append(mService.channel);
			LogUtil2.release();
		}
	}
}
