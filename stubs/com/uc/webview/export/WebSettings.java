/* Stand-in for UC's WebSettings (not served by any registry): hands each setting on to the platform web view's settings. */
package com.uc.webview.export;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    public static final int MIXED_CONTENT_NEVER_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean on) { settings.setJavaScriptEnabled(on); }
    public void setDomStorageEnabled(boolean on) { settings.setDomStorageEnabled(on); }
    public void setDatabaseEnabled(boolean on) { settings.setDatabaseEnabled(on); }
    public void setAllowFileAccess(boolean on) { settings.setAllowFileAccess(on); }
    public void setAllowContentAccess(boolean on) { settings.setAllowContentAccess(on); }
    public void setAllowFileAccessFromFileURLs(boolean on) { settings.setAllowFileAccessFromFileURLs(on); }
    public void setAllowUniversalAccessFromFileURLs(boolean on) { settings.setAllowUniversalAccessFromFileURLs(on); }
    public void setGeolocationEnabled(boolean on) { settings.setGeolocationEnabled(on); }
    public void setLoadsImagesAutomatically(boolean on) { settings.setLoadsImagesAutomatically(on); }
    public void setMediaPlaybackRequiresUserGesture(boolean on) { settings.setMediaPlaybackRequiresUserGesture(on); }
    public void setLoadWithOverviewMode(boolean on) { settings.setLoadWithOverviewMode(on); }
    public void setUseWideViewPort(boolean on) { settings.setUseWideViewPort(on); }
    public void setSupportZoom(boolean on) { settings.setSupportZoom(on); }
    public void setBuiltInZoomControls(boolean on) { settings.setBuiltInZoomControls(on); }
    public void setSaveFormData(boolean on) { settings.setSaveFormData(on); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public void setTextZoom(int zoom) { settings.setTextZoom(zoom); }
    public void setDefaultFontSize(int size) { settings.setDefaultFontSize(size); }
    public void setDefaultFixedFontSize(int size) { settings.setDefaultFixedFontSize(size); }
    public void setMinimumFontSize(int size) { settings.setMinimumFontSize(size); }
    public void setMinimumLogicalFontSize(int size) { settings.setMinimumLogicalFontSize(size); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
    public String getUserAgentString() { return settings.getUserAgentString(); }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    /** The platform decides drawing priority itself; kept for the callers. */
    public void setRenderPriority(RenderPriority priority) {
    }

    /** The platform core has no application cache, password store or separate paths any more; kept for the callers. */
    public void setAppCacheEnabled(boolean on) {
    }

    public void setAppCachePath(String path) {
    }

    public void setDatabasePath(String path) {
    }

    public void setGeolocationDatabasePath(String path) {
    }

    public void setSavePassword(boolean on) {
    }
}
