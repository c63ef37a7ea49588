package com.android.tools.fd.runtime;

/**
 * A patched body of a method. Instrumented methods ask {@link InstantFixClassMap} for one at their
 * top and, where one is given, hand it their arguments instead of running their own body.
 */
public interface IncrementalChange {
    Object _access$dispatch(int methodId, Object... args);

    Object access$dispatch(int methodId, Object... args);
}
