/*
 * Destination for log records; a logger calls append for each record that passes its level.
 */
package app.network;

public interface LogAppender {
    void append(LogRecord record);
}
