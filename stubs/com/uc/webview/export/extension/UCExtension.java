/* Stand-in for UC's UCExtension (not served by any registry): the extra API of UC's own core, which is not here (WebView.getUCExtension() gives null). */
package com.uc.webview.export.extension;

public class UCExtension {
    private final UCSettings settings = new UCSettings();

    public UCSettings getUCSettings() {
        return settings;
    }

    private Object client;

    /** The client that hears UC's own view events. */
    public void setClient(Object client) {
        this.client = client;
    }
}
