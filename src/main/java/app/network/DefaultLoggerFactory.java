/*
 * Builds a BaseLogger for the tag with a single appender that writes to the Android log.
 */
package app.network;

public class DefaultLoggerFactory implements LoggerFactory {
    @Override
    public Logger create(String tag) {
        BaseLogger logger = new BaseLogger(tag);
        logger.addAppender(new AndroidLogAppender());
        return logger;
    }
}
