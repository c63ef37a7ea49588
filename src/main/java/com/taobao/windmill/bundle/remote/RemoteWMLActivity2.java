package com.taobao.windmill.bundle.remote;

import com.taobao.windmill.bundle.alive.WMLActivityX;
import com.taobao.windmill.bundle.AliveActivityRegistrar;

/**
 * <p>Desc: 启动小程序的Activity之2</p>
 */
public class RemoteWMLActivity2 extends WMLActivityX {

    /**
     * Runs on every construction, before any lifecycle callback of this activity.
     */
    public RemoteWMLActivity2() {
        AliveActivityRegistrar.init();
    }
}
