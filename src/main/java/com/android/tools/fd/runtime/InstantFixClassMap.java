package com.android.tools.fd.runtime;

/**
 * The table of patched methods, by class id and method id, that instrumented methods read at their
 * top. With no patch loaded it holds no change, so every method runs its own body.
 */
public class InstantFixClassMap {
    public static IncrementalChange get(int classId, int methodId) {
        return null;
    }
}
