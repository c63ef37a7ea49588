/*
 * Provides a lock-free flag setter for BaseLocator's lifecycle and a filter that compacts result
 * arrays.
 */
package me.ele.location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class LocatorUtils {

    public static boolean tryMarkFlag(int overlay, int flag, AtomicInteger state) {
        for (; ; ) {
            int origin = state.get();
            // Any blocking bit refuses the call: state 9 (START|STOP) with overlay CLOSE|STOP (24)
            // gives 8, so a second cancel fails.
            if ((origin & overlay) != 0) {
                return false;
            }

            // A failed CAS means another thread changed state, so the loop re-checks the blocking
            // bits.
            if (state.compareAndSet(origin, origin | flag)) {
                return true;
            }
        }
    }

    public static ELMLocation[] nonNullResults(ELMLocation[] locations) {
        if (locations == null || locations.length == 0) {
            // Null or empty input throws; input that is all null returns an empty array.
            throw new IllegalArgumentException("locations is empty");
        }
        List<ELMLocation> nonNullLocations = new ArrayList<>(locations.length);
        for (ELMLocation location : locations) {
            if (location != null) {
                nonNullLocations.add(location);
            }
        }
        return nonNullLocations.toArray(new ELMLocation[nonNullLocations.size()]);
    }
}
