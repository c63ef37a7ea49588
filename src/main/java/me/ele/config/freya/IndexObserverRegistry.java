/*
 * Keeps one process-wide map from event key to an ordered list of listeners. notifyListeners calls
 * every listener of the given key in the order they were registered, on the caller's thread. A key
 * with no listeners is a no-op.
 */
package me.ele.config.freya;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners for index events, by event key. IndexManager notifies them when a new index names
 * their key.
 */
public class IndexObserverRegistry {

    public interface IndexListener {
        void onIndexChanged(String eventKey, Object eventBody);
    }

    private static final IndexObserverRegistry INSTANCE = new IndexObserverRegistry();

    private final Map<String, List<IndexListener>> listeners = new ConcurrentHashMap<>();

    public static IndexObserverRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Null keys or listeners are ignored. A listener already in the key's list, compared by
     * equals, is not added a second time.
     */
    public void registerListener(String keyEvent, IndexListener listener) {
        if (keyEvent == null || listener == null) {
            return;
        }
        List<IndexListener> list = listeners.get(keyEvent);
        if (list == null) {
            // Copy-on-write lists let notifyListeners iterate over a snapshot, so adding a
            // listener during a callback doesn't disturb the loop.
            list = new CopyOnWriteArrayList<>();
            listeners.put(keyEvent, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterListener(String keyEvent) {
        // Drops every listener of the key at once, because listeners are removed per key, not one
        // by one.
        listeners.remove(keyEvent);
    }

    public void notifyListeners(String keyEvent, Object eventBody) {
        List<IndexListener> list = listeners.get(keyEvent);
        if (list == null) {
            return;
        }
        for (IndexListener listener : list) {
            listener.onIndexChanged(keyEvent, eventBody);
        }
    }
}
