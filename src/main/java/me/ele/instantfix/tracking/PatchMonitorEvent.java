/*
 * MonitorEvent that starts out carrying app and patch context. Its constructor adds the package
 * name, the app version and the current patch version from PatchPrefs, so each patch event reports
 * which build and patch it came from.
 */
package me.ele.instantfix.tracking;

import me.ele.foundation.Application;
import me.ele.instantfix.InstantFixUtils;
import me.ele.instantfix.PatchPrefs;

/**
 * 包的监控数据
 *
 */
public class PatchMonitorEvent extends MonitorEvent {

    public static final String KEY_PATCH_VER = "patch_ver";
    public static final String KEY_PATCH_TYPE = "patch_type";

    public PatchMonitorEvent(ITracker.TrackType trackType) {
        super(trackType);
        // app_ver joins the version name and code with a colon, as in "1.2.0:45". patch_ver is
        // "null" text until PatchPrefs.save has run.
        addParam("app_id", Application.getApplicationContext().getPackageName())
                .addParam("app_ver", InstantFixUtils.getVersionName(Application.getApplicationContext()) + ":" + InstantFixUtils.getVersionCode(Application.getApplicationContext()))
                .addParam(PatchMonitorEvent.KEY_PATCH_VER, PatchPrefs.getInstance().getPatchVersion());
    }

    public static MonitorEvent createPatchEvent(ITracker.TrackType trackType){
        return new PatchMonitorEvent(trackType);
    }
}
