/*
 * Receives WebSocket events for HostService and keeps its scheduled tasks in step with the
 * connection state. A close reposts the keep-alive task after the reconnect interval. An error
 * also clears the bound flag and reschedules binding. A pong or a text frame restarts the sync
 * timer. Messages are routed by type and request id to the service's payload or dispatch handlers.
 */
package com.baidu.waimai.link;

import com.baidu.waimai.link.model.WsBaseModel;
import com.baidu.waimai.link.util.LogUtil2;
import com.baidu.waimai.link.util.StorageUtil;

import app.dialog.NetworkUtils;
import app.dialog.WsCallback;

import java.io.File;

final class LinkListener implements WsCallback {

	private HostService mService;

	LinkListener(HostService service) {
		mService = service;
	}

	@Override
	public final void onClosed() {
		LogUtil2.release();
		mService.mainHandler.removeCallbacks(mService.syncTask);
		mService.mainHandler.removeCallbacks(mService.keepAliveTask);
		// 连接关闭，延迟重连
		mService.mainHandler.postDelayed(mService.keepAliveTask,
				mService.configStore.getReconnectInterval());
	}

	@Override
	public final void onMessage(WsBaseModel wsModel, String wsMsgText) {
		LogUtil2.release();
		// Type "1" messages go to handlePayload unless their request id is "3"; every other type
		// goes to dispatchMessage.
		if ("1".equals(wsModel
				.getMessageType())) {
			if ("3"
					.equals(wsModel.getReqId())) {
				if (NetworkUtils.isWifiConnected(mService.getApplicationContext())) {
					StorageUtil.prepare();
					File pushFile = new File(LinkPaths.rootDir
							+ "push.dat");
					if (pushFile.isFile() && pushFile.exists()) {

					}
				}
			} else {
				HostService.handlePayload(mService, wsMsgText);
			}
		} else {
			HostService.dispatchMessage(mService, wsModel, wsMsgText);
		}
	}

	@Override
	public final void onError(Exception e) {
		e.toString();
		LogUtil2.release();
		// 出现异常，延时重连，异常时认为绑定已解除
		mService.mainHandler.removeCallbacks(mService.syncTask);
		mService.mainHandler.removeCallbacks(mService.keepAliveTask);
		// Clearing the bound flag makes the next keep-alive run bind again before it reconnects.
		HostService.deviceBound.set(false);
		mService.mainHandler.removeCallbacks(mService.bindTask);
		synchronized (HostService.bindLock) {
			mService.mainHandler.postDelayed(mService.bindTask,
					mService.configStore.getReconnectInterval());
		}
	}

	@Override
	public final void onText(String msg) {
		LogUtil2.release();
		// 收到消息，则重新定时心跳
		HostService.handlePayload(mService, msg);
		mService.mainHandler.removeCallbacks(mService.syncTask);
		// After a text message, the sync task is posted with no delay and flushAcks is then called
		// on the service.
		mService.mainHandler.post(mService.syncTask);
		mService.flushAcks();
	}

	@Override
	public final void onPong() {
		// 收到心跳消息，重设心跳定时
		mService.mainHandler.removeCallbacks(mService.syncTask);
		// A pong pushes the next sync back by one heartbeat interval. The heartbeat task itself
		// waits twice that.
		mService.mainHandler.postDelayed(mService.syncTask,
				mService.configStore.getHeartBeat());
	}
}
