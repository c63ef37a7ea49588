/*
 * Holds the token and offset for an audio-player event. getJson turns them into
 * {"token":…,"offset_ms":…}, which AudioPlayerImpl uses as the event payload.
 */
package com.baidu.duersdk.statusevent.model;

import gpt.ExceptionLogger;

import org.json.JSONObject;

/**
 * 用于语音播放事件的负载
 * 
 */
public class AudioPlayerPayload implements ModelInterface {

	/**
	 * Both fields default to an empty string, so unset values are still emitted. offsetMs is a
	 * String, so the offset is sent as a JSON string, not a number.
	 */
	private String token = "";
	private String offsetMs = "";

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOffsetMs() {
		return offsetMs;
	}

	public void setOffsetMs(String offsetMs) {
		this.offsetMs = offsetMs;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("offset_ms", offsetMs);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		return jsonObject;
	}
}
