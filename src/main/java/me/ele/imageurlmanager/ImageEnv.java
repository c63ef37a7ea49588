package me.ele.imageurlmanager;

/**
 * The image host of each environment, which ImageUrl puts before an image hash.
 */
public enum ImageEnv {
    ALPHA("https://img.alpha.example"),
    BETA("https://img.beta.example"),
    ALTA("https://img.alta.example"),
    ALTB("https://img.altb.example"),
    AR("https://img.ar.example"),
    PRODUCTION("https://img.shop.example");

    private final String host;

    ImageEnv(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
