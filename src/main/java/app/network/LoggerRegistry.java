/*
 * Caches loggers by tag, creating each on first lookup either from the factory or as a no-op
 * logger when the filter rejects the tag.
 */
package app.network;

import java.util.Hashtable;

public class LoggerRegistry implements LoggerCache {
    private Hashtable<String, Logger> loggers = new Hashtable<>();
    private LogFilter filter;

    public LoggerRegistry(LogFilter filter) {
        this.filter = filter;
    }

    @Override
    public Logger getOrCreate(String tag, int level, LoggerFactory factory) {
        Logger logger = loggers.get(tag);
        if (logger == null) {
            // Rejected tags are cached too, as no-op loggers, so the filter runs once per tag.
            if (filter != null && filter.isFiltered(tag)) {
                logger = new NoOpLogger();
            } else {
                logger = factory.create(tag);
            }
            // The level is applied only at creation; a cached logger keeps whatever level it has
            // been given since.
            logger.setLevel(level);
            loggers.put(tag, logger);
        }
        return logger;
    }
}
