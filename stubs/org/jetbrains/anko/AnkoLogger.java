package org.jetbrains.anko;

/**
 * Stand-in for Anko's AnkoLogger (Anko is not served by any registry): a class that logs under its
 * own simple name.
 */
public interface AnkoLogger {
    default String getLoggerTag() {
        String tag = getClass().getSimpleName();
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
