/*
 * Holds the player's token, offset and activity. getJson emits them as
 * {"token","offset_ms","player_activity"}, which UploadUtil sends under device_status alongside an
 * audio event.
 */
package com.baidu.duersdk.statusevent.model;

import gpt.ExceptionLogger;

import org.json.JSONObject;

/**
 * 用于表示语音播放状态
 * 
 */
public class AudioPlayerStatus implements ModelInterface {

	/**
	 * All three fields default to an empty string, so every key is present even when unset. Values
	 * are sent as JSON strings, for example "offset_ms":"1500".
	 */
	private String token = "";
	private String offsetMs = "";
	private String playerActivity = "";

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

	public String getPlayerActivity() {
		return playerActivity;
	}

	public void setPlayerActivity(String playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("offset_ms", offsetMs);
			jsonObject.put("player_activity", playerActivity);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		return jsonObject;
	}
}
