/*
 * Returns the logger held for a tag, creating it with the given factory and level only when none
 * is held.
 */
package app.network;

public interface LoggerCache {
    Logger getOrCreate(String tag, int level, LoggerFactory factory);
}
