/*
 * Hands out loggers by tag or by class simple name from a lazily created registry, using the
 * configured filter, factory and minimum level. A logger is built only on the first request for a
 * tag, and later requests get the cached one whatever factory is passed then. Builder collects the
 * settings; the public no-argument constructor uses Builder's defaults.
 */
package app.network;

public class LogManager {

    private final LogFilter filter;

    private LoggerCache cache;
    private final LoggerFactory factory;
    private final int level;

    private LogManager(Builder builder) {
        filter = builder.filter;
        factory = builder.factory;
        level = builder.level;
    }

    public LogManager() {
        this(new Builder());
    }

    public Logger getLogger(Class clazz) {
        // Simple names drop the package, so same-named classes in different packages share one
        // logger.
        return getCache().getOrCreate(clazz.getSimpleName(), level, factory);
    }

    public Logger getLogger(Object instance) {
        return getCache().getOrCreate(instance.getClass().getSimpleName(), level, factory);
    }

    /**
     * This factory is used only when the tag is not yet cached.
     */
    public Logger getLogger(Class clazz, LoggerFactory factory) {
        return getCache().getOrCreate(clazz.getSimpleName(), level, factory);
    }

    public Logger getLogger(String tag) {
        return getCache().getOrCreate(tag, level, factory);
    }

    public Logger getLogger(String tag, LoggerFactory factory) {
        return getCache().getOrCreate(tag, level, factory);
    }

    private LoggerCache getCache() {
        if (cache == null) {
            cache = new LoggerRegistry(filter);
        }
        return cache;
    }

    public static class Builder {
        /**
         * One default instance shared by every builder.
         */
        private static LoggerFactory DEFAULT_FACTORY = new DefaultLoggerFactory();

        /**
         * Null means no tag is filtered.
         */
        private LogFilter filter = null;

        private LoggerFactory factory = DEFAULT_FACTORY;

        /**
         * 0 passes every Android priority.
         */
        private int level = 0;

        public LogFilter getFilter() {
            return filter;
        }

        public Builder setFilter(LogFilter filter) {
            this.filter = filter;
            return this;
        }

        public LoggerFactory getFactory() {
            return factory;
        }

        public Builder setFactory(LoggerFactory factory) {
            // Null is ignored and the previous factory kept.
            if (factory != null) {
                this.factory = factory;
            }
            return this;
        }

        public int getLevel() {
            return level;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public LogManager build() {
            return new LogManager(this);
        }
    }
}
