/*
 * Pairs a crash id with a heap dump file name, kept in a queue until the matching log arrives.
 */
package app.dialog;

public final class PendingDump {
    private Long id;

    private String path;

    public PendingDump(Long id, String path) {
        this.id = id;
        this.path = path;
    }

    public final Long getId() {
        return id;
    }

    public final String getPath() {
        return path;
    }
}
