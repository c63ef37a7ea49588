/*
 * ITracker that passes MonitorEvents to the ApfAnswers SDK. The constructor sets up the SDK once
 * with the application object, and track chooses a count or timing record by the event type.
 */
package me.ele.instantfix.tracking;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import me.ele.wp.apfanswers.ApfAnswers;

public class ApfTracker implements ITracker{

    private static final String TAG = "instantfix";
    private ApfAnswers tracker;

    public ApfTracker(Context context, boolean isDebug){
        // The cast requires the context's application context to be an android.app.Application.
        ApfAnswers.init2((Application) context.getApplicationContext());
        ApfAnswers.setDebugEnable(isDebug);
        ApfAnswers apfTracker = new ApfAnswers();
        apfTracker.setSdkInfo(TAG, "1.0");
        tracker = apfTracker;
    }


    @Override
    public void track(MonitorEvent monitorEvent) {
        // Events with no type are dropped. Types other than "count" and "timing" fall through both
        // branches and are ignored.
        if(monitorEvent == null || TextUtils.isEmpty(monitorEvent.getType()) || tracker == null){
            return;
        }
        if("count".equals(monitorEvent.getType())){
            tracker.recordCount(monitorEvent.getId(), monitorEvent.getExtraMap(), monitorEvent.getParamMap());
        }else if("timing".equals(monitorEvent.getType())){
            // Timing uses getValueAsLong, so a value that is not numeric is recorded as 0.
            tracker.recordTiming(monitorEvent.getId(), monitorEvent.getValueAsLong(), monitorEvent.getExtraMap(), monitorEvent.getParamMap());
        }

    }


}
