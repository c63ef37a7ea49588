/*
 * Holds NetworkMetrics snapshots keyed by thread id, so timing taken on one thread can be read or
 * removed by id later.
 */
package app.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerRegistry {

    private static final Map<Long, NetworkMetrics> timers = new ConcurrentHashMap<>();

    static void registerCurrent() {
        // Stores a copy, replacing any earlier entry for the same thread.
        timers.put(Thread.currentThread().getId(), currentTimer().copy());
    }

    public static NetworkMetrics currentTimer() {
        return NetworkMetrics.get().copy();
    }

    public static NetworkMetrics getTimer(long threadId) {
        return timers.get(threadId);
    }

    public static NetworkMetrics removeTimer(long threadId) {
        return timers.remove(threadId);
    }
}
