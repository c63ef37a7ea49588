/*
 * Sends a ping on the current connection if one exists. It then reposts the sync task after twice
 * the heartbeat interval; LinkListener.onPong resets that delay to one interval.
 */
package com.baidu.waimai.link;

/** 心跳定时任务 */
final class HeartbeatRunnable implements Runnable {

	private HostService mService;

	HeartbeatRunnable(HostService service) {
		mService = service;
	}

	@Override
	public final void run() {
		if (mService.pushSender != null) {
			mService.pushSender.sendPing();
		}
		mService.mainHandler.removeCallbacks(mService.syncTask);
		mService.mainHandler.postDelayed(mService.syncTask, mService.configStore
				.getHeartBeat() * 2);
	}
}
