/*
 * Sends one event and/or status report to the server through the SDK message channel and reports
 * the outcome to a listener. Each model is serialized with getJson and placed in the
 * extra-parameter map under its own key. The send status is then mapped to a listener result: -1
 * on failure, 0 otherwise.
 */
package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.message.ISendMessageFinishListener;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.statusevent.model.ModelInterface;
import com.baidu.duersdk.utils.AppLogger;

import gpt.ExceptionLogger;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadUtil {
	private static final String TAG = UploadUtil.class.getSimpleName();
	
	private static final String SEND_TYPE_STATUS = "device_status";
	private static final String SEND_TYPE_EVENT = "device_event";

	/**
	 * Either model may be null and its key is then omitted, so with both null only query_type is
	 * sent.
	 */
	public static void sendToServer(
			final ModelInterface event, 
			final ModelInterface status, 
			final StatusEventLisener lisener) {
		SendMessageData sendMessageData = new SendMessageData();
		HashMap<String, Object> extraParamMap = new HashMap<String, Object>();
		if (event != null) {
			extraParamMap.put(SEND_TYPE_EVENT, event.getJson());
		}
		if (status != null) {
			extraParamMap.put(SEND_TYPE_STATUS, status.getJson());
		}
		// This fixed query type is added to every upload, whether it carries an event, a status or
		// both.
		extraParamMap.put("query_type", "30");
		sendMessageData.setExtraParamMap(extraParamMap);

		DuerSDKImpl.getMessage().sendMessage(sendMessageData, 
				new ISendMessageFinishListener() {

			@Override
			public void messageSendStatus(MSG_SENDSTATUS status, 
					DuerMessage reply, JSONObject errorJson) {
				AppLogger.w(TAG, 
						"duerMessage:messageSendStatus:" + status 
						+ " errorJson:" + errorJson);
				// Any status other than MSG_SENDFAILURE counts as success. If lisener is null, the
				// NullPointerException is caught and logged, so no result is delivered.
				try {
					if (status == MSG_SENDSTATUS.MSG_SENDFAILURE) {
						lisener.onResult(-1);
					} else {
						lisener.onResult(0);
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}});
	}
}
