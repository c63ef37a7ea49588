/*
 * Keeps one spare web view built ahead of time so a pull-to-refresh host can take it instead of
 * creating its own. preload creates a PreloadEntry when there is no ready one, and obtainWebView
 * hands out the current entry's view once, marking it in use. recycle forgets the view and drops
 * its entry from the list. Every public operation does nothing while enabled is false, so
 * obtainWebView then returns null.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import app.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.pulltorefresh.library.OverscrollHelper;
import me.ele.star.pulltorefresh.library.PullToRefreshWebView;
import me.ele.star.router.ResourceIds;

public class WMWebViewPreLoader {

    public static WMWebViewPreLoader instance = new WMWebViewPreLoader();

    /**
     * Starts false; while it stays false preload, recycle and obtainWebView all return early.
     */
    public boolean enabled = false;
    /**
     * Holds each created entry until recycle removes it; currentEntry is the newest one.
     */
    public List<PreloadEntry> entries = new ArrayList<PreloadEntry>();
    public PreloadEntry currentEntry;

    public WMWebViewPreLoader() {
    }

    public static WMWebViewPreLoader getInstance() {
        return instance;
    }

    public void preload() {
        if (!isEnabled()) {
            return ;
        }
        // only create a new web view when no unused one is waiting
        if (currentEntry == null || currentEntry.getState() != PreloadEntry.STATE_READY) {
            PreloadEntry entry = null;
            // Any exception from building the web view is swallowed, leaving entries and
            // currentEntry unchanged, so the next obtain finds nothing ready.
            try {
                entry = new PreloadEntry();
            } catch (Exception e) {
            }
            if (entry != null) {
                entries.add(entry);
                currentEntry = entry;
            }
        }
    }

    public WebView obtainWebView() {
        if (!isEnabled()) {
            return null;
        }

        WebView webView = null;

        // A view is handed out at most once: after markInUse the state is no longer READY, so
        // later calls return null until preload runs again.
        if (currentEntry != null && currentEntry.getState() == PreloadEntry.STATE_READY) {
            currentEntry.markInUse();
            webView = currentEntry.getWebView();
        }

        return webView;
    }

    public void recycle(WebView webView) {
        if (!isEnabled()) {
            return;
        }
        // Clearing currentEntry when it owns this view lets the next preload build a fresh one.
        if (currentEntry != null && currentEntry.getWebView() == webView) {
            currentEntry = null;
        }
        PreloadEntry matchingEntry = null;
        // Matching is by reference; if several entries held the same view, the last one found is
        // the one removed.
        for (PreloadEntry entry : entries) {
            if (entry.getWebView() == webView) {
                matchingEntry = entry;
            }
        }
        if (matchingEntry != null) {
            matchingEntry.markRecycled();
            entries.remove(matchingEntry);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static class PreloadEntry {

        public static final int STATE_READY = 0;
        public static final int STATE_IN_USE = 1;
        public static final int STATE_RECYCLED = 2;

        public int state;
        public WebView webView;

        public PreloadEntry() {
            // The MutableContextWrapper lets a host swap in its own context later, and the fixed
            // view id is set here.
            webView = new InternalWebViewSDK9(new MutableContextWrapper(UserSession.getContext()), null);
            webView.setId(ResourceIds.id.webview);
            state = STATE_READY;
        }

        public WebView getWebView() {
            return webView;
        }

        public int getState() {
            return state;
        }

        public void markInUse() {
            state = STATE_IN_USE;
        }

        public void markRecycled() {
            state = STATE_RECYCLED;
        }
    }

    /**
     * Web view that forwards its over-scrolling to the pull-to-refresh host it is attached to.
     */
    public static class InternalWebViewSDK9 extends WebView {

        /**
         * Both constants are passed straight to OverscrollHelper.overScrollBy for every
         * overscroll.
         */
        public static final float PULL_RATIO = 1.5F;
        public static final int SCROLL_MODE = 2;

        public PullToRefreshWebView ptrHost;

        public void setPTRHost(PullToRefreshWebView ptrHost) {
            this.ptrHost = ptrHost;
        }

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            if (ptrHost != null) {
                OverscrollHelper.overScrollBy(ptrHost, deltaX, scrollX, deltaY, scrollY, getScrollOverflow(), SCROLL_MODE, PULL_RATIO, isTouchEvent);
            }

            return returnValue;
        }

        /**
         * Example: content height 1000 at scale 2 gives 2000; a 1200-high view with 100 padding on
         * top and bottom shows 1000, so the overflow is 1000. Shorter content clamps to 0.
         */
        private int getScrollOverflow() {

            final float density = getScale();
            final float webViewContentHeight = getContentHeight() * density;
            final int actualVisibleWebViewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            return (int) Math.max(0.0F, (float) Math.floor(webViewContentHeight) - actualVisibleWebViewHeight);
        }
    }
}
