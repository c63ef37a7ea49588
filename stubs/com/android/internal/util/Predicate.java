// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.3.0's image
// pipeline names and which the Android 15 runtime no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
