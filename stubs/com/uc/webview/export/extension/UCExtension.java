/* Stand-in for UC's UCExtension (not served by any registry): the extra API of UC's own core, which is not here (WebView.getUCExtension() gives null). */
package com.uc.webview.export.extension;

public class UCExtension {
    private final UCSettings settings = new UCSettings();

    public UCSettings getUCSettings() {
        return settings;
    }
}
