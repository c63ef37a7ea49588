/*
 * Proxy activity that calls AliveActivityRegistrar.init() as soon as it is created, and otherwise
 * behaves exactly like AppProxyActivity.
 */
package com.taobao.windmill.bundle.remote;

import com.taobao.windmill.bundle.alive.AppProxyActivity;
import com.taobao.windmill.bundle.AliveActivityRegistrar;

/**
 * <p>Desc: 远程进程Activity</p>
 */
public class RemoteAppProxyActivity extends AppProxyActivity {

    public RemoteAppProxyActivity() {
        // Runs at construction, before any lifecycle callback of the activity.
        AliveActivityRegistrar.init();
    }
}
