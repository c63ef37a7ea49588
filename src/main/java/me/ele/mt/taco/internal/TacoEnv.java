package me.ele.mt.taco.internal;

/**
 * The taco servers of each environment: the http api and the socket gateway. The hosts are
 * placeholders (the real ones are not in the source); me.ele.foundation.domain.HostSwitcher sends
 * the requests to the host that its setting names.
 */
public enum TacoEnv {
    ALPHA("https://taco-alpha.example", "taco-alpha.example:443"),
    BETA("https://taco-beta.example", "taco-beta.example:443"),
    RELEASE("https://taco.example", "taco.example:443");

    private static volatile TacoEnv current = RELEASE;

    private final String url;
    private final String socketAddr;

    TacoEnv(String url, String socketAddr) {
        this.url = url;
        this.socketAddr = socketAddr;
    }

    public String getUrl() {
        return url;
    }

    public String getSocketAddr() {
        return socketAddr;
    }

    public static TacoEnv current() {
        return current;
    }

    /**
     * Returns whether the environment changed. A null env keeps the current one.
     */
    public static synchronized boolean setEnv(TacoEnv env) {
        if (env == null || env == current) {
            return false;
        }
        current = env;
        return true;
    }
}
