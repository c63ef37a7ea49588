/*
 * Lists the backend environments the sign-in module can target, each pairing a REST API base URL
 * with an H5 web host. SignInClient keeps the active one, and its web host prefixes the profile
 * page URLs. Only PRODUCTION uses https.
 */
package me.ele.signin;

public enum SignInEnv {
    DEBUG("http://restapi.service.example", "http://h5.service.example"),
    ALPHA("http://restapi.alpha.staging.example", "http://h5.alpha.staging.example"),
    BETA("http://restapi.beta.staging.example", "http://h5.beta.staging.example"),
    ALTA("http://restapi.alta.staging.example", "http://h5.alta.staging.example"),
    ALTB("http://restapi.altb.staging.example", "http://h5.altb.staging.example"),
    ALTC("http://restapi.altc.staging.example", "http://h5.altc.staging.example"),
    AR("http://restapi.ar.staging.example", "http://h5.ar.staging.example"),
    PRODUCTION("https://restapi.service.example", "https://h5.service.example");

    private String url;
    private String webHost;

    SignInEnv(String url, String webHost) {
        this.url = url;
        this.webHost = webHost;
    }

    public String getUrl() {
        return url;
    }

    public String getWebHost() {
        return webHost;
    }
}
