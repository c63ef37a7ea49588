package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the user-track SDK's hit builders: each builds the map of one hit. */
public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> hit = new HashMap<String, String>();

        public UTHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                hit.putAll(properties);
            }
            return this;
        }

        public UTHitBuilder setEventPage(String page) {
            hit.put("_page", page);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            hit.put("_control", controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            this(controlName);
            hit.put("_page", pageName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            hit.put("_event", eventLabel);
        }
    }
}
