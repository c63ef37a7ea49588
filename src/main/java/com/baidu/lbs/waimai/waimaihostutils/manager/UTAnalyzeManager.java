/*
 * Sets the global properties eleuid and cuid through c.a().b().a(...), doing nothing when c.a()
 * returns null.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.DeviceUtils;
import com.ut.mini.c;

public class UTAnalyzeManager {

    private UTAnalyzeManager() {
    }

    /**
     * Singleton held by a nested class, so it is created on first call under the JVM's
     * class-initialization locking.
     */
    public static UTAnalyzeManager getInstance() {
        return SingletonInstance.instance;
    }

    public void setGlobalProperty(Context context) {
        if (c.a() != null) {
            String ut_eleuid = HostBridge.getEleUid();
            String cuid = DeviceUtils.getCuid(context);
            // An empty eleuid is replaced by the fixed value "886"; an empty or null cuid is sent
            // as an empty string.
            c.a().b().a("eleuid", TextUtils.isEmpty(ut_eleuid) ? "886" : ut_eleuid);
            c.a().b().a("cuid", TextUtils.isEmpty(cuid) ? "" : cuid);
        }
    }

    private static class SingletonInstance {

        private static final UTAnalyzeManager instance = new UTAnalyzeManager();
    }

}
