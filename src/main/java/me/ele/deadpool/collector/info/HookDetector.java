/*
 * Collector that adds five entries on each call: two values from NativeHelper, the result of the
 * stack-frame scan, the native string set, and one fixed string.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;
import java.util.Set;

import me.ele.deadpool.NativeHelper;
import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.Collector;

public class HookDetector implements Collector {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }
    @STEE
    private native String o_o_00__();
    @STEE
    private native boolean o__0000(String subStr);
    // Scans the current stack trace for frames whose class name contains either fragment.
    @STEE
    public static boolean hasHookStackFrame() {
        boolean ret = false;
        try {
            // Throwing and catching captures the current thread's call stack, so the scan sees
            // every frame that led into this method.
            throw new Exception(StringCipher.decode(""));
        } catch (Exception e) {
            for (StackTraceElement clz : e.getStackTrace()) {
                if (clz.getClassName().contains(StringCipher.decode(""))
                        || clz.getClassName().contains(StringCipher.decode("")))
                {
                    // Stops at the first matching frame. The method returns false only when no
                    // frame contains either fragment.
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public Map<String, Object> o__0000(Map<String, Object> to, Context context) {

        // Every value is recomputed on each call, including a full stack scan.
        to.put(StringCipher.decode(""), NativeHelper.getHK());

        to.put(StringCipher.decode(""), HookDetector.hasHookStackFrame());

        // Calls the no-argument native that returns a Set of Strings, not the String-returning
        // o_o_00__.
        to.put(StringCipher.decode(""), o_0_o___());

        to.put(StringCipher.decode(""), NativeHelper.getApHash());
        to.put(StringCipher.decode(""), StringCipher.decode(""));

        return to;
    }

    @STEE
    public native Set<String> o_0_o___();
}
