/*
 * Plain holder of one launch's outcome: the app instance, page loader, manifest and app info, plus
 * a success flag and an error message.
 */
package com.taobao.windmill.bundle.container.launcher;

import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.rt.runtime.AppInstance;

import app.network.ResourceLoader;

public class LaunchContext {
    public AppInstance instance;
    public ResourceLoader<?> page;
    public WMLAppManifest manifest;
    public AppInfoModel appInfo;
    public boolean success;
    public String errorMessage;
}
