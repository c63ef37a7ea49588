package com.android.tools.fd.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of patched methods, by class id and method id, that instrumented methods read at their
 * top. With no patch loaded it holds no change, so every method runs its own body. A loaded
 * patch's PatchesLoader adds its changes with put.
 */
public class InstantFixClassMap {
    private static final Map<Long, IncrementalChange> CHANGES = new ConcurrentHashMap<>();

    public static IncrementalChange get(int classId, int methodId) {
        return CHANGES.get(((long) classId << 32) | (methodId & 0xffffffffL));
    }

    public static void put(int classId, int methodId, IncrementalChange change) {
        CHANGES.put(((long) classId << 32) | (methodId & 0xffffffffL), change);
    }
}
