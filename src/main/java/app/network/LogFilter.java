/*
 * Decides by tag whether a no-op logger is created in place of a real one.
 */
package app.network;

public interface LogFilter {
    boolean isFiltered(String tag);
}
