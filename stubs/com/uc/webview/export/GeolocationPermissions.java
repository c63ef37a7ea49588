/* Stand-in for UC's GeolocationPermissions (not served by any registry). */
package com.uc.webview.export;

public class GeolocationPermissions {

    /** Answers a page's request for the location. */
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
