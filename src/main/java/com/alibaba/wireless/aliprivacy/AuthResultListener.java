/*
 * Receives each permission's status from a request, plus one overall code from the constants
 * below.
 */
package com.alibaba.wireless.aliprivacy;

import java.util.Map;

public interface AuthResultListener {
    public static int CODE_FAILED = -1;
    public static int CODE_DENIED = 0;
    public static int CODE_GRANTED = 1;
    public static int CODE_PARTIAL = 2;
    public static int CODE_RESTRICTED = 3;

    void onPermissionsResult(int code, Map<String, AuthStatus> results);

}
