/*
 * Tracks a per-path blocking deadline in an in-memory map. recordBlock sets the deadline when a
 * rate-limit response arrives, and isAllowed consults and clears it before later requests. One
 * instance is shared through getInstance, which creates it lazily without synchronization.
 */
package app.network;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RateLimiter {
    /**
     * Caps any server-supplied retry delay at 5 seconds.
     */
    private final static long MAX_RETRY_AFTER_SECONDS = 5L;
    private Map<String, Long> blockedUntilMillis;
    private static RateLimiter instance;

    public static RateLimiter getInstance() {
        if (instance == null) {
            instance = new RateLimiter();
        }
        return instance;
    }

    private RateLimiter() {
        blockedUntilMillis = new HashMap<>();
    }

    /**
     * 在请求发出之前判断该请求所属的规则是否可以继续
     * @param path
     * @return 是否可以继续 true代表可以 false代表不可以
     */
    public boolean isAllowed(String path) {
        // A path with no entry is allowed. An expired entry is removed on this call, so the first
        // check after its deadline returns true and clears the block.
        if (blockedUntilMillis.containsKey(path)) {
            long unblockedMillis = blockedUntilMillis.get(path);
            long nowMillis = nowMillis();
            if (nowMillis >= unblockedMillis) {
                // reset blocking
                blockedUntilMillis.remove(path);
                return true;
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * 在接收到rate limit错误时往规则map里面注册限制时间
     * @param path 拦截的路径
     * @param retryAfterTimes 禁止时间
     */
    public void recordBlock(String path, long retryAfterTimes) {
        // For example, a retry of 30 is clamped to 5, giving a deadline 5000 ms from now, while 2
        // gives 2000 ms; values below 5 pass through unchanged.
        retryAfterTimes = Math.min(retryAfterTimes, MAX_RETRY_AFTER_SECONDS);
        long unblockedMillis = nowMillis() + retryAfterTimes * 1000L;
        // An existing entry is kept as it is, even if the new deadline is later; a path can be
        // blocked again only after isAllowed has removed its expired entry.
        if (!blockedUntilMillis.containsKey(path)) {
            // solely put new record
            blockedUntilMillis.put(path, unblockedMillis);
        }
    }

    private long nowMillis(){
        // Wall-clock time, so changing the device clock shifts when blocks expire.
        return Calendar.getInstance().getTimeInMillis();
    }
}
