/*
 * Builder for one monitoring event. It takes its id and type from an ITracker.TrackType and
 * collects a string value, string parameters and extra data. Chained setters return this, and
 * track or send hands the finished event to an ITracker, which decides how to record it by
 * getType.
 */
package me.ele.instantfix.tracking;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * 监控数据
 *
 */
public class MonitorEvent {

    public static final String KEY_ID = "id";
    public static final String KEY_VALUE = "value";
    public static final String KEY_DATA = "data";
    public static final String KEY_URL = "url";
    public static final String KEY_METHOD = "method";
    public static final String KEY_ERROR_DOMAIN = "error_domain";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_DESCRIPTION = "error_description";
    public static final String KEY_PAGE_NAME = "page_name";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_PROTOCOL = "protocol";
    /**
     * Both maps are created empty and handed out by their getters without copying, so changes made
     * through a getter's result change this event.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    private HashMap<String, Object> extraMap = new HashMap<>();
    private String id;
    private String value;
    private ITracker.TrackType trackType;

    public MonitorEvent(ITracker.TrackType trackType) {
        this.trackType = trackType;
        // The id is copied once here; it does not follow later changes to the TrackType.
        this.id = trackType.getId();
        this.value = "";
    }

    public static MonitorEvent create(ITracker.TrackType trackType) {
        return new MonitorEvent(trackType);
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public MonitorEvent setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Parses value as a long and returns 0 if it is empty or not numeric. For example "1500" gives
     * 1500, while the initial "" gives 0.
     */
    public long getValueAsLong(){
        long v = 0;
        try{
            v = Long.valueOf(this.value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return v;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public MonitorEvent addParam(@NonNull String key, String value) {
        this.paramMap.put(key, value);
        return this;
    }

    /**
     * Values are only ever strings, even though the map is typed for Object.
     */
    public MonitorEvent addExtra(@NonNull String key, String value) {
        this.extraMap.put(key, value);
        return this;
    }

    public String getType() {
        return trackType != null ? trackType.getType() : "count";
    }

    /**
     * "value" sets the event's value; any other key is added as a parameter.
     */
    public MonitorEvent put(@NonNull String key, String value) {
        return KEY_VALUE.equals(key) ? setValue(value) : addParam(key, value);
    }

    /**
     * Same as track.
     */
    public void send(ITracker tracker) {
        track(tracker);
    }

    /**
     * A null tracker is ignored, so an event can be sent safely when tracking is not set up.
     */
    public void track(ITracker tracker){
        if(tracker != null){
            tracker.track(this);
        }
    }

    @Override
    public String toString() {
        return "MonitorEvent{" +
                "paramMap=" + paramMap +
                ", extraMap=" + extraMap +
                ", id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", mTrackType=" + trackType +
                '}';
    }


}
