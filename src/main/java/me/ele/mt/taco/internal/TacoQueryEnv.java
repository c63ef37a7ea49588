package me.ele.mt.taco.internal;

/**
 * The taco query servers (unacked messages, acks, push authority, online state) of each
 * environment. The hosts are placeholders, as in TacoEnv.
 */
public enum TacoQueryEnv {
    ALPHA("https://taco-query-alpha.example"),
    BETA("https://taco-query-beta.example"),
    RELEASE("https://taco-query.example");

    private static volatile TacoQueryEnv current = ALPHA;

    private final String url;

    TacoQueryEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static TacoQueryEnv current() {
        return current;
    }

    public static void setEnv(TacoQueryEnv env) {
        if (env != null) {
            current = env;
        }
    }
}
