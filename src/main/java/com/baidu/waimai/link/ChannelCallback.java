/*
 * Handles the server's reply to a bind request started by BindRunnable. A reply with a channel id
 * marks the device bound, stores the id on the service, broadcasts it and posts the keep-alive
 * task that opens the long connection. Any other reply, or a failure, reposts the bind task after
 * the reconnect interval. Failures also advance the shared bind counter; at 20 it clears all
 * pending handler work and waits 30 minutes before binding again.
 */
package com.baidu.waimai.link;

import com.baidu.waimai.link.model.ChannelModel;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.LogUtil2;

import app.dialog.JsonCallback;
import app.dialog.NetworkUtils;
import app.dialog.PushApi;

final class ChannelCallback extends JsonCallback {

	private String appId;
	private String appVersion;
	private BindRunnable outer;

	ChannelCallback(BindRunnable outer, String appId, String appVersion) {
		this.outer = outer;
		this.appId = appId;
		this.appVersion = appVersion;
	}

	@Override
	public final void onData(Object data) {
		// The cast expects the callback's data to be a ChannelModel. A null model or a missing
		// channel id is treated as a failed bind.
		ChannelModel channelInfo = (ChannelModel) data;
		// 绑定成功，保存ID，建立连接
		if (channelInfo != null && channelInfo.getChannelId() != null) {
			LogUtil2.init();

			// 通知服务已注册
			HostService.deviceBound.set(true);
			outer.service.userId = channelInfo.getChannelId();
			outer.service.sendCidBroadcast(appId, channelInfo.getChannelId());

			// 获取注册信息后，开始建立长连接
			outer.service.mainHandler.removeCallbacks(outer.service.keepAliveTask);
			// Removing the keep-alive task before posting it means a single immediate run rather
			// than a duplicate.
			outer.service.mainHandler.post(outer.service.keepAliveTask);
		} else {
			LogUtil2.release();
			// 需要重新注册，延迟重连
			outer.service.mainHandler.removeCallbacks(outer.service.bindTask);
			synchronized (HostService.bindLock) {
				outer.service.mainHandler.postDelayed(outer.service.bindTask,
						outer.service.configStore.getReconnectInterval());
			}
		}
	}

	@Override
	public final void onFailure(ResultModel result) {
		result.getUrl();
		AppUtil.parseInt(result.getErrno());
		result.getReason();
		result.getRequestBody();
		LogUtil2.reset();

		// 需要重新注册，延迟重连
		outer.service.mainHandler.removeCallbacks(outer.service.bindTask);
		synchronized (HostService.bindLock) {
			outer.service.mainHandler.postDelayed(outer.service.bindTask,
					outer.service.configStore.getReconnectInterval());
		}
		// This counts failures across callbacks. onData does not reset it, so failures separated
		// by successes still add up toward the limit.
		HostService.bindLock.addAndGet(1);
		if (HostService.bindLock.get() >= 20) {
			// 失败次数过多时，清空计数并延迟30分钟后再绑定
			outer.service.mainHandler.removeCallbacksAndMessages(null);
			// removeCallbacksAndMessages(null) just above dropped every pending task on the
			// handler, including keep-alive and sync. The bind is then queued alone after 30 * 60
			// * 1000 = 1,800,000 ms.
			synchronized (HostService.bindLock) {
				HostService.bindLock.set(0);
				outer.service.mainHandler.postDelayed(outer.service.bindTask,
						30 * 60 * 1000);
			}
			return;
		}
		// Failure details are reported to the server only over Wi-Fi; on other networks the report
		// is skipped.
		if (NetworkUtils.isWifiConnected(outer.service.getApplicationContext())) {
			PushApi pushApi = new PushApi(outer.service, appId);
			pushApi.reportStatus(outer.service, appVersion, result.getUrl(),
					result.getRequestBody(), result.getResponse(), result.getErrno(),
					result.getReason());
		}
	}
}
