/*
 * Creates a new, fully configured logger for a tag; caching is left to the caller.
 */
package app.network;

public interface LoggerFactory {
    Logger create(String tag);
}
