/*
 * Reports system events in the "System" namespace: OpenBot, SwitchActBot, CloseBot and KillAll.
 * Each method builds an EventModel and passes it to UploadUtil with a null status, so only
 * device_event is uploaded. The Context given to the constructor is not kept.
 */
package com.baidu.duersdk.statusevent.impl;

import android.content.Context;

import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.baidu.duersdk.statusevent.SystemInterface;
import com.baidu.duersdk.statusevent.UploadUtil;
import com.baidu.duersdk.statusevent.model.EventModel;

import gpt.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统
 * 
 */

public class SystemImpl implements SystemInterface {

	public SystemImpl(Context context) {
	}

	@Override
	public void openBot(String botId, final StatusEventLisener listener) {
		EventModel eventModel = new EventModel();
		eventModel.setHeaderNameSpace("System");
		eventModel.setHeaderName("OpenBot");
        // For botId "x", the payload becomes {"id":"x"}. If put throws, the exception is logged
        // and the event still goes out with EventModel's default empty payload.
        JSONObject playload = new JSONObject();
        try {
            playload.put("id", botId);
            eventModel.setPlayLoadJson(playload);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
		UploadUtil.sendToServer(eventModel, null, listener);
	}

	@Override
	public void closeBot(final StatusEventLisener lisener) {
		// No payload is set, so the event is sent with an empty payload object.
		EventModel eventModel = new EventModel();
		eventModel.setHeaderNameSpace("System");
		eventModel.setHeaderName("CloseBot");
		UploadUtil.sendToServer(eventModel, null, lisener);
	}

	@Override
	public void switchActBot(String botId, String action, final StatusEventLisener listener) {
		EventModel eventModel = new EventModel();
		eventModel.setHeaderNameSpace("System");
		eventModel.setHeaderName("SwitchActBot");
        JSONObject playload = new JSONObject();
        try {
            playload.put("id", botId);
            // action is passed through unchecked; SystemInterface defines ADD and DEL as the
            // values to use.
            playload.put("action", action);
            eventModel.setPlayLoadJson(playload);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
		UploadUtil.sendToServer(eventModel, null, listener);
	}

	@Override
	public void killBot(final StatusEventLisener lisener) {
		EventModel eventModel = new EventModel();
		eventModel.setHeaderNameSpace("System");
		// The header name is "KillAll" rather than the method name. As with closeBot, the payload
		// stays empty.
		eventModel.setHeaderName("KillAll");
        
		UploadUtil.sendToServer(eventModel, null, lisener);
	}

	@Override
	public void destory() {

	}

	@Override
	public boolean isAvailable() {
		// Returns false, unlike NullStatusEventImpl.isAvailable.
		return false;
	}

}
