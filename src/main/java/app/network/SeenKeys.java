/*
 * Holds a process-wide set of strings with add and membership test. Null is never stored and never
 * reported as present.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashSet;
import java.util.Set;

public class SeenKeys {

    /**
     * Initial capacity 1 << 16 = 65536. Entries are never removed, so keys stay for the life of
     * the process.
     */
    public static Set<String> keys = new HashSet<String>(1 << 16);

    public SeenKeys() {
        InstantFixClassMap.get(2585, 16711);
    }

    public static void addKey(String word) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2585, 16712);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16712, word);
            return;
        }
        if (word != null)
            keys.add(word);
    }

    public static boolean containsKey(String word) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2585, 16713);
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(16713, word) : word != null && keys.contains(word);
    }
}
