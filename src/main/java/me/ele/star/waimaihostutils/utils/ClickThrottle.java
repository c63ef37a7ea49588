/*
 * Throttles repeated clicks per view by remembering each view's last accepted click time in one
 * static weak map, so entries vanish once a view is collected. isFastClick and isFastLongClick
 * apply the same rule with different windows and share that map, so a tap and a long press on one
 * view affect each other. Times come from System.nanoTime converted to milliseconds, which does
 * not move when the wall clock is changed.
 */
package me.ele.star.waimaihostutils.utils;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 视图点击频率管理类
 */
public final class ClickThrottle {

    /**
     * Maps each view to its last accepted click time in nowMillis units; the map is not
     * synchronized.
     */
    public static final Map<View, Long> viewClickTimes = new WeakHashMap<>();
    // 默认点击间隔时间
    public static long clickIntervalMillis = 500;

    // 默认点击间隔时间
    public static long longClickIntervalMillis = 1000;

    private ClickThrottle() {
        InstantFixClassMap.get(3523, 22707);
        throw new UnsupportedOperationException("Do not need instantiate!");
    }

    /**
     * 判断点击是否频繁
     */
    public static boolean isFastClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3523, 22708);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22708, v)).booleanValue();
        } else {
            // A click is reported fast only when the gap since the stored time is at least 200 ms
            // and at most clickIntervalMillis. With 500 ms, gaps of 600 and 100 return false and
            // refresh the stored time, while a gap of 300 returns true.
            Long lastClickMillis = viewClickTimes.get(v);
            long nowMillis = nowMillis();
            if (lastClickMillis == null) {
                viewClickTimes.put(v, nowMillis);
                return false;
            }
            // 时间间隔
            if ((nowMillis - lastClickMillis) > clickIntervalMillis) {
                viewClickTimes.put(v, nowMillis);
                return false;
            } else if (nowMillis - lastClickMillis < 200) {
                viewClickTimes.put(v, nowMillis);
                return false;
            } else {
                // The stored time is not refreshed here, so a run of blocked clicks is still
                // measured from the last accepted one.
                return true;
            }
        }
    }

    /**
     * 判断点击是否频繁
     */
    public static boolean isFastLongClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3523, 22709);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22709, v)).booleanValue();
        } else {
            Long lastClickMillis = viewClickTimes.get(v);
            long nowMillis = nowMillis();
            if (lastClickMillis == null) {
                viewClickTimes.put(v, nowMillis);
                return false;
            }
            // 时间间隔
            if ((nowMillis - lastClickMillis) > longClickIntervalMillis) {
                viewClickTimes.put(v, nowMillis);
                return false;
            } else if (nowMillis - lastClickMillis < 200) {
                viewClickTimes.put(v, nowMillis);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 当前时间
     */
    private static long nowMillis() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3523, 22710);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(22710))
                .longValue()
                : TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    /**
     * 设置点击间隔时间
     */
    public static void setClickIntervalMillis(long clickIntervalMillis) {
        // Changes only the tap window; longClickIntervalMillis has no setter here and is changed
        // by assigning the public field.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3523, 22711);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22711, new Long(clickIntervalMillis));
        } else {
            ClickThrottle.clickIntervalMillis = clickIntervalMillis;
        }
    }
}
