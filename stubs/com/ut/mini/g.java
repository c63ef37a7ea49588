package com.ut.mini;

import java.util.Map;

/** Stand-in for the user-track SDK's hit builders under their short names. */
public class g {

    /** A control (click) hit: new a(page, control), a(key, value), a(map), then a() builds it. */
    public static class a extends UTHitBuilders.UTControlHitBuilder {
        public a(String pageName, String controlName) {
            super(pageName, controlName);
        }

        public a a(String key, String value) {
            setProperty(key, value);
            return this;
        }

        public a a(Map<String, String> properties) {
            setProperties(properties);
            return this;
        }

        public Map<String, String> a() {
            return build();
        }
    }
}
