/*
 * Turns each audio-player lifecycle callback into an EventModel in the "AudioPlayer" namespace,
 * named after the callback. The payload's JSON becomes the event payload, and the status object is
 * forwarded unchanged, so UploadUtil sends the event under device_event and the status under
 * device_status. All five methods follow the same steps and differ only in the header name.
 */
package com.baidu.duersdk.statusevent.impl;

import com.baidu.duersdk.statusevent.AudioPlayerInterface;
import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.baidu.duersdk.statusevent.UploadUtil;
import com.baidu.duersdk.statusevent.model.AudioPlayerPayload;
import com.baidu.duersdk.statusevent.model.AudioPlayerStatus;
import com.baidu.duersdk.statusevent.model.EventModel;

public class AudioPlayerImpl implements AudioPlayerInterface {

	@Override
	public void playBackStarted(AudioPlayerPayload payload, 
			AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackStarted");
        // payload must be non-null, or getJson throws before anything is sent. The reference
        // returned by getJson is stored without a copy.
        eventModel.setPlayLoadJson(payload.getJson());
		// status may be null; UploadUtil then sends only the event.
		UploadUtil.sendToServer(eventModel, status, lisener);
	}

	@Override
	public void playbackStopped(AudioPlayerPayload payload, 
			AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackStopped");
        eventModel.setPlayLoadJson(payload.getJson());
		UploadUtil.sendToServer(eventModel, status, lisener);
	}

	@Override
	public void playbackNearlyFinished(AudioPlayerPayload payload, 
			AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackNearlyFinished");
        eventModel.setPlayLoadJson(payload.getJson());
		UploadUtil.sendToServer(eventModel, status, lisener);
	}

	@Override
	public void playbackFinished(AudioPlayerPayload payload, 
			AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackFinished");
        eventModel.setPlayLoadJson(payload.getJson());
		UploadUtil.sendToServer(eventModel, status, lisener);
	}

	@Override
	public void progressReportIntervalElapsed(AudioPlayerPayload payload, 
			AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        // This header name is used for periodic progress reports, as opposed to the four
        // state-change names above.
        eventModel.setHeaderName("ProgressReportIntervalElapsed");
        eventModel.setPlayLoadJson(payload.getJson());
		UploadUtil.sendToServer(eventModel, status, lisener);
	}

}
