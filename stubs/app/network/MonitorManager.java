package app.network;

/**
 * Stand-in for the performance-monitoring SDK (no registry serves it): hands out sessions that keep
 * what is recorded in memory.
 */
public class MonitorManager {

    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public MonitorSession createSession(String name) {
        return new MonitorSession(name);
    }
}
