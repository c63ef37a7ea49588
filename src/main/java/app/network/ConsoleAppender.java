/*
 * Appender that prints "tag:message" to standard output and any throwable's stack trace to
 * standard error.
 */
package app.network;

public class ConsoleAppender implements LogAppender {
    @Override
    public void append(LogRecord record) {
        System.out.println(record.tag + ":" + record.message);
        if (record.throwable != null) {
            record.throwable.printStackTrace();
        }
    }
}
