package me.ele.patch.report;

/**
 * The steps of a patch that PatchReporter sends, each with its numeric label.
 */
public enum Status {
    REQUESTED(1),
    DOWNLOAD(2),
    DOWNLOADED(3),
    INSTALL(4),
    INSTALLED(5);

    private final int label;

    Status(int label) {
        this.label = label;
    }

    public int label() {
        return label;
    }
}
