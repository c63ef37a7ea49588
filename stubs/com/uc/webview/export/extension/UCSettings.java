/* Stand-in for UC's UCSettings (not served by any registry): settings of UC's own core. */
package com.uc.webview.export.extension;

public class UCSettings {
    private boolean fastScroller = true;

    public void setEnableFastScroller(boolean enable) {
        fastScroller = enable;
    }

    public boolean isFastScrollerEnabled() {
        return fastScroller;
    }
}
