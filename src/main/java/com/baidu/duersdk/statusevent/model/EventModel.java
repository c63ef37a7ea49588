/*
 * Builds the event wire format {"header":{"namespace","name","message_id"},"payload":{…}}. Callers
 * set the header strings and an optional payload object and then call getJson. For example,
 * SystemImpl.openBot("x") yields a header with namespace "System", name "OpenBot", an empty
 * message_id, and payload {"id":"x"}.
 */
package com.baidu.duersdk.statusevent.model;

import gpt.ExceptionLogger;

import org.json.JSONObject;

/**
 * 自定义事件上报协议
 */
public class EventModel implements ModelInterface {

	private String headerNameSpace = "";
	private String headerName = "";
	/**
	 * Neither AudioPlayerImpl nor SystemImpl sets this field, so their events carry an empty
	 * message_id.
	 */
	private String headerMessageId = "";
	private JSONObject playLoadJson = new JSONObject();

	public EventModel() {
		headerNameSpace = "";
		headerName = "";
		headerMessageId = "";
	}

	public String getHeaderNameSpace() {
		return headerNameSpace;
	}

	public void setHeaderNameSpace(String headerNameSpace) {
		this.headerNameSpace = headerNameSpace;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public String getHeaderMessageId() {
		return headerMessageId;
	}

	public void setHeaderMessageId(String headerMessageId) {
		this.headerMessageId = headerMessageId;
	}

	/**
	 * Returns the stored object itself, so changes made through it appear in the next getJson
	 * output.
	 */
	public JSONObject getPlayLoadJson() {
		return playLoadJson;
	}

	public void setPlayLoadJson(JSONObject playLoadJson) {
		this.playLoadJson = playLoadJson;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jsonObjectSend = new JSONObject();
		try {
			JSONObject jsonObjectHeader = new JSONObject();
			jsonObjectHeader.put("namespace", headerNameSpace);
			jsonObjectHeader.put("name", headerName);
			jsonObjectHeader.put("message_id", headerMessageId);

			jsonObjectSend.put("header", jsonObjectHeader);// 头部

			// A null payload is replaced by an empty object, so the "payload" key is always
			// present.
			if (playLoadJson == null) {
				jsonObjectSend.put("payload", new JSONObject());
			} else {
				jsonObjectSend.put("payload", playLoadJson);
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		return jsonObjectSend;
	}
}
