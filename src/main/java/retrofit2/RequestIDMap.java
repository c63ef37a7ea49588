/*
 * Keeps a process-wide weak map from response objects to the request id that was current when they
 * were tagged, so an id can later be found from the object alone. Keys are WeakReferences matched
 * by reference identity, so each lookup walks every entry. Entries whose object was collected are
 * pruned once the map reaches a moving threshold.
 */
package retrofit2;

import app.network.TimerRegistry;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestIDMap {
    private final static long MAX_LIMIT = 100*1024;
    private final static long PRUNE_LIMIT = 1*1024;
    private final static ConcurrentHashMap<WeakReference<Object>, String> concurrentRequestIDMap = new ConcurrentHashMap<>();
    /**
     * The prune threshold starts at 1024. After a prune it becomes 1024 plus the surviving
     * entries, so 300 survivors give 1324.
     */
    private static long NEXT_LIMIT = PRUNE_LIMIT;


    public static void setRequestIDInternal(Object object, String requestID){
        concurrentRequestIDMap.put(new WeakReference<>(object), requestID);
        if(concurrentRequestIDMap.size() >= NEXT_LIMIT){
            pruneConcurrentHashMap();
        }
    }

    public static String getRequestID(Object object) {
        for (Map.Entry<WeakReference<Object>,String> entry : concurrentRequestIDMap.entrySet()) {
            if(entry.getKey().get()==object){
                return entry.getValue();
            }
        }
        return null;
    }

    public static void pruneConcurrentHashMap() {
        // Raised to 102400 during the sweep, so that puts from other threads meanwhile do not
        // start another prune.
        NEXT_LIMIT = MAX_LIMIT;
        for (Map.Entry<WeakReference<Object>,String> entry : concurrentRequestIDMap.entrySet()) {
            if (entry.getKey().get()==null) {
                concurrentRequestIDMap.remove(entry.getKey());
            }
        }
        NEXT_LIMIT = PRUNE_LIMIT + concurrentRequestIDMap.size();
    }

    public static void setRequestID(Object object) {
        if(object == null ){
            return;
        }
        String currentRequestID = TimerRegistry.currentTimer().id();
        if (object != null && object instanceof Serializable ) {
            // List elements are tagged one by one and the list itself is not. Tagging stops at the
            // first null element.
            if(object instanceof List) {
                for (int i = 0; i < ((List<?>) object).size(); i++) {
                    Object item = ((List<?>) object).get(i);
                    if( item == null )
                        return;
                    setRequestIDInternal(item, currentRequestID);
                }
            } else {
                setRequestIDInternal(object, currentRequestID);
            }
        } else {
            setRequestIDInternal(object, currentRequestID);
        }
    }
}
