package com.taobao.orange;

/**
 * Stand-in for the Orange SDK's set-up values (not served by any registry), built with its
 * builder a: environment, app key, app version, whether to check on start, update mode.
 */
public class OConfig {

    public int env;
    public String appKey;
    public String appVersion;
    public boolean checkOnStart;
    public int updateMode;

    public static class a {
        private final OConfig config = new OConfig();

        public a a(int env) {
            config.env = env;
            return this;
        }

        public a a(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public a b(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public a a(boolean checkOnStart) {
            config.checkOnStart = checkOnStart;
            return this;
        }

        public a c(int updateMode) {
            config.updateMode = updateMode;
            return this;
        }

        public OConfig a() {
            return config;
        }
    }
}
