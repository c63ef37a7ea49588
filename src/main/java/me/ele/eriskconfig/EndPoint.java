package me.ele.eriskconfig;

/**
 * Where the risk config is fetched from: the test service takes a POST, production a GET.
 */
public enum EndPoint {
    TEST("https://erisk-config-staging.example/config"),
    PRODUCTION("https://erisk-config.example/config");

    private final String baseUrl;

    EndPoint(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl(String appId, String appVersion) {
        return baseUrl + "?app_id=" + appId + "&app_version=" + appVersion;
    }
}
