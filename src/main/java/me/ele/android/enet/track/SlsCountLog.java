/*
 * Builds a count log record as a HashMap holding an id, a tags map seeded with the given value, an
 * extra map, and a throwable only when one was set. NetworkLogReporter.reportCount sends it.
 */
package me.ele.android.enet.track;

import java.util.HashMap;
import java.util.Map;

public class SlsCountLog extends HashMap<String, Object> {

    SlsCountLog(SlsCountLogBuilder builder) {
        put("id", builder.id);
        put("tags", builder.tags);
        put("extra", builder.extra);
        // When no throwable was set, the throwable key is absent rather than mapped to null.
        if (builder.throwable != null) {
            put("throwable", builder.throwable);
        }
    }

    public static class SlsCountLogBuilder {
        private String id;
        private Map<String, String> tags = new HashMap<>();
        private Map<String, Object> extra = new HashMap<>();
        private Throwable throwable;

        public SlsCountLogBuilder(String id, String value) {
            this.id = id;
            this.tags.put("value", value);
        }

        /**
         * Adding the tag key value replaces the value passed to the constructor.
         */
        public SlsCountLogBuilder addTag(String key, String value) {
            tags.put(key, value);
            return this;
        }

        public SlsCountLogBuilder addExtra(String key, Object value) {
            extra.put(key, value);
            return this;
        }
        
        public SlsCountLogBuilder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;            
        }

        public SlsCountLog build() {
            return new SlsCountLog(this);
        }
    }
}
