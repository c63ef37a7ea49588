/*
 * Each report environment holds the full endpoint URL that url() returns; the two differ in scheme
 * and host.
 */
package me.ele.patch.report;

/**
 * Where PatchReporter sends its reports.
 */
public enum ReportEnv {
    BETA("http://beta.patchsvc.intranet.example/patch/report"),
    PRODUCTION("https://patchsvc.shop.example/patch/report");

    private final String url;

    ReportEnv(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
