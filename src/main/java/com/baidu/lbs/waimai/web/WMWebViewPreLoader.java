/*
 * Keeps one shared pool of WebViews that are built ahead of time, so a screen can take a view that
 * already exists instead of creating its own. preload adds a new idle view and makes it current.
 * takeWebView hands out the current view only while it is idle, and marks it in use. release
 * clears the view from current, marks it recycled and removes it from the pool. The pool and
 * current live on the single instance, and while enabled is false every public method returns at
 * once without doing anything.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

public class WMWebViewPreLoader {
    private boolean enabled = false;
    private static WMWebViewPreLoader sInstance = new WMWebViewPreLoader();
    private PreloadedWebView current;

    /**
     * Holds every view made by preload that has not been released yet; release looks entries up by
     * identity, not by equals.
     */
    private List<PreloadedWebView> pool = new ArrayList<PreloadedWebView>();

    public static WMWebViewPreLoader getInstance() {
        return sInstance;
    }

    public void preload() {
        if (!isEnabled()) {
            return;
        }
        // At most one idle view is kept ready, so a new one is built only when there is no current
        // view or the current one is in use or recycled.
        if (current != null && current.getState() == PreloadedWebView.STATE_IDLE) {
            // 已经存在空闲的WebView了，不需要预加载新的
            return;
        }

        PreloadedWebView newView = null;
        // If construction fails, the exception is swallowed and the pool and current stay
        // unchanged, so takeWebView then returns null.
        try {
            newView = new PreloadedWebView();
        } catch (Exception e) {
        }
        if (newView != null) {
            pool.add(newView);
            current = newView;
        }
    }

    public WebView takeWebView() {
        if (!isEnabled()) {
            return null;
        }
        if (current == null) {
            return null;
        }
        // Only an idle view is handed out; after it is marked in use, later calls return null
        // until preload makes a new current view.
        if (current.getState() == PreloadedWebView.STATE_IDLE) {
            current.markInUse();
            return current.getWebView();
        }
        return null;
    }

    public void release(WebView webView) {
        if (!isEnabled()) {
            return;
        }
        // Clearing current here lets the next preload build a fresh view.
        if (current != null && current.getWebView() == webView) {
            current = null;
        }

        PreloadedWebView instance = null;
        // A view that is not in the pool, such as one the caller built itself, is left alone.
        for (PreloadedWebView p : pool) {
            if (p.getWebView() == webView) {
                instance = p;
                break;
            }
        }
        if (instance != null) {
            instance.markRecycled();
            pool.remove(instance);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static class PreloadedWebView {
        private WebView webView;

        private int state;

        public PreloadedWebView() {
            // Wrapping the application context in a MutableContextWrapper lets the view be built
            // before any activity exists, and its base context can be swapped later.
            webView = new InternalWebViewSDK9(
                    new MutableContextWrapper(WaimaiApplicationLike.getInstance()), null);
            webView.setId(R.id.webview);
            state = STATE_IDLE;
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

        public static final int STATE_IDLE = 0;
        public static final int STATE_IN_USE = 1;
        public static final int STATE_RECYCLED = 2;
    }

    public static class InternalWebViewSDK9 extends WebView {
        private PullToRefreshWebView ptrWebView;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setPTRHost(PullToRefreshWebView ptrWebView) {
            this.ptrWebView = ptrWebView;
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean superResult = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Overscroll is passed on to the pull-to-refresh host only after setPTRHost has been
            // called; the return value always comes from WebView itself.
            if (ptrWebView != null) {
                OverscrollHelper.overScrollBy(ptrWebView, deltaX, scrollX, deltaY, scrollY, getScrollRange(), 2, 1.5f, isTouchEvent);
            }
            return superResult;
        }

        /**
         * Scrollable distance in pixels: the scaled content height, floored, minus the height
         * inside the vertical padding, never below zero. Example: content 1000 at scale 1.5 gives
         * 1500; a height of 800 with 50 padding top and bottom leaves 700, so the range is 800.
         * Content of 400 gives 600 - 700, which is clamped to 0.
         */
        private int getScrollRange() {
            return (int) Math.max(0.0f, (float) Math.floor(getContentHeight() * getScale()) - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
    }
}
