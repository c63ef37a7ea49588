/*
 * Static helpers: the two hex and MD5 methods forward straight to MD5Util, and the service check
 * asks ActivityManager which services run in the calling process. Every method first asks
 * InstantFixClassMap for an IncrementalChange and, when one exists, hands its arguments to
 * _access$dispatch and returns that result instead of running its own body.
 */
package me.ele.star.waimaihostutils.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.common.security.MD5Util;

public final class Util {
    /**
     * Private so the class is not instantiated; callers use the static methods.
     */
    private Util() {
        InstantFixClassMap.get(3259, 21178);
    }

    public static String toMd5(final byte[] bs, final boolean lowerCase) {
        IncrementalChange change = InstantFixClassMap.get(3259, 21179);
        if (change != null) {
            return (String) change._access$dispatch(21179, bs, new Boolean(lowerCase));
        }
        return MD5Util.toMd5(bs, lowerCase);
    }

    public static String toHexString(final byte[] bytes, final String separator, final boolean lowerCase) {
        IncrementalChange change = InstantFixClassMap.get(3259, 21180);
        if (change != null) {
            return (String) change._access$dispatch(21180, bytes, separator, new Boolean(lowerCase));
        }
        return MD5Util.toHexString(bytes, separator, lowerCase);
    }

    /**
     * 判断当前进程中是否有其他正在运行的service
     */
    public static boolean hasOtherServiceRuninMyPid(Context context, String serviceClsName) {
        IncrementalChange change = InstantFixClassMap.get(3259, 21181);
        if (change != null) {
            return (Boolean) change._access$dispatch(21181, context, serviceClsName);
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 100 running services are scanned, so a service beyond that limit is not
        // seen; an empty list makes the loop skip and the result false.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);

        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {

            // True on the first service in this process whose class name differs from
            // serviceClsName; e.g. when only the named service runs here, no entry qualifies and
            // the result is false. TextUtils.equals treats a null class name as unequal to a
            // non-null one.
            if (serviceInfo.pid == Process.myPid()) {
                if (!TextUtils.equals(serviceInfo.service.getClassName(), serviceClsName)) {
                    return true;
                }
            }
        }

        return false;
    }
}
