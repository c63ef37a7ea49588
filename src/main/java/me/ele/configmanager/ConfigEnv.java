package me.ele.configmanager;

/**
 * Where the online config is requested from. The setting (system property) "configmanager.url"
 * points every environment at another server.
 */
public enum ConfigEnv {
    PRODUCTION("https://configmanager.example/api/config"),
    TESTING("https://configmanager-staging.example/api/config");

    private final String url;

    ConfigEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return System.getProperty("configmanager.url", url);
    }
}
