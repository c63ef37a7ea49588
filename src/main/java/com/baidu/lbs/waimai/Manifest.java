/*
 * Holds permission name strings as compile-time constants grouped under the nested permission
 * class. Callers can refer to them by field instead of repeating the literal text; neither
 * constructor holds any state.
 */
package com.baidu.lbs.waimai;

import com.android.tools.fd.runtime.InstantFixClassMap;

public final class Manifest {
    public Manifest() {
        InstantFixClassMap.get(4327, 28335);
    }

    public final static class permission {
        public static final String C2D_MESSAGE = "com.baidu.lbs.waimai.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.baidu.lbs.waimai.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.baidu.lbs.waimai.permission.MIPUSH_RECEIVE";
        public static final String waimai = "getui.permission.GetuiService.com.baidu.lbs.waimai";

        public permission() {
            InstantFixClassMap.get(4326, 28334);
        }
    }
}
