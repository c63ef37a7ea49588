/*
 * State shared by all jobs in one launch run. JobLauncher.start creates a fresh instance and sets
 * launchId, appCode, bridge and listener, the last being the timing logger. The same object then
 * goes to each job's execute and to every completion and error listener. Values one job stores are
 * therefore there for jobs and listeners that read it afterwards. The fields have no
 * synchronization.
 */
package com.taobao.windmill.bundle.container.launcher;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.web.render.AppWebRenderer;
import com.taobao.windmill.service.AppInfoProvider;

import app.network.ResourceLoader;
import app.network.TimingLogger;

public class LaunchParams {
    public String appId;
    public String appVersion;
    public boolean debug;
    public AppCodeModel appCode;
    public AppWebRenderer renderView;
    public String path;
    public WMLAppManifest manifest;
    public ResourceLoader<?> page;
    public AppInfoModel appInfo;
    public BridgeContext bridge;
    public AppInstance instance;
    public AppInfoProvider serviceHub;
    public AppConfigModel appConfig;
    public TimingLogger listener;
    public String extra;

    /**
     * Identifies one launch run; set when the launcher starts.
     */
    public String launchId;

    public String getLaunchId() {
        return launchId;
    }
}
