/*
 * Keeps a singleton pool of WebViews built ahead of time, so a page can open without creating one.
 * preload() adds a new idle PreloadedWebView whenever the current one is missing or already used.
 * acquire() hands out the current idle one and marks it in use, and release() drops it from the
 * list and marks it recycled. Every public pool operation does nothing, or returns null, while
 * enabled is false.
 */
package com.rallavik.router.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.uc.webview.export.WebView;
import com.rallavik.router.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载工具
 */

public class WMWebViewPreLoader {

    private boolean enabled = false; //是否启用

    private static WMWebViewPreLoader sInstance = new WMWebViewPreLoader();

    private List<PreloadedWebView> preloadedViews = new ArrayList<>();
    /**
     * The newest preloaded view and the only one acquire can return.
     */
    private PreloadedWebView current;

    public static WMWebViewPreLoader getInstance() {
        return sInstance;
    }

    /**
     * 预加载
     */
    public void preload() {
        if (!isEnabled()) {
            return;
        }
        // A new view is built only when there is none or the current one is in use or recycled, so
        // at most one idle view waits at a time.
        if (current == null || current.getState() != PreloadedWebView.STATE_IDLE) {
            PreloadedWebView preloadedWebView = null;
            try {
                preloadedWebView = new PreloadedWebView();
            } catch (Exception e) {
            }
            if (preloadedWebView != null) {
                preloadedViews.add(preloadedWebView);
                current = preloadedWebView;
            }
        }
    }

    /**
     * 获取预加载的webView，使用后要{@link #release(WebView) }
     */
    public WebView acquire() {
        if (!isEnabled()) {
            return null;
        }
        // The current view is offered only once: marking it in use makes the next acquire return
        // null until preload runs again.
        if (current != null && current.getState() == PreloadedWebView.STATE_IDLE) {
            current.markInUse();
            return current.getWebView();
        }
        return null;
    }

    public void release(WebView webView) {
        if (!isEnabled()) {
            return;
        }
        // Clearing current lets the next preload build a fresh view.
        if (current != null && current.getWebView() == webView) {
            current = null;
        }
        PreloadedWebView prevView = null;
        // The matching entry is found by identity, so a WebView not from this pool changes
        // nothing.
        for (PreloadedWebView preloadedWebView : preloadedViews) {
            if (preloadedWebView.getWebView() == webView) {
                prevView = preloadedWebView;
            }
        }
        if (prevView != null) {
            prevView.markRecycled();
            preloadedViews.remove(prevView);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    //--------------------------------inner class--------------------------------
    public static class PreloadedWebView {

        /**
         * A view moves from IDLE to IN_USE on acquire, then to RECYCLED on release.
         */
        public static final int STATE_IDLE = 0;
        public static final int STATE_IN_USE = 1;
        public static final int STATE_RECYCLED = 2;

        private WebView webView;
        private int state;

        public PreloadedWebView() {
            // The MutableContextWrapper lets WMPTRWebView swap in its own context later; the view
            // id is fixed to R.id.webview.
            webView = new InternalWebViewSDK9(new MutableContextWrapper(HostBridge.getApplicationContext()), null);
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

    }


    /**
     * It directly inherits from WebView, so all its protected methods are exposed.
     * We need expose overScrollBy() to internal inherited PullToRefreshWebView.
     */
    public static class InternalWebViewSDK9 extends WebView {

        static final int OVERSCROLL_STEP = 2;
        static final float OVERSCROLL_FRICTION = 1.5f;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private PullToRefreshWebView ptrHost;

        public void setPTRHost(PullToRefreshWebView ptrHost) {
            this.ptrHost = ptrHost;
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {


            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);

            // Only a view attached to a pull-to-refresh host reports overscroll to it, and the
            // WebView's own return value is kept either way.
            if (null != ptrHost) {
                // Call PullToRefreshWebView method to make it do what it needs
                com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(ptrHost, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                        OVERSCROLL_STEP, OVERSCROLL_FRICTION, isTouchEvent);
            }

            return returnValue;
        }

        /**
         * 内容高度超出可见高度的部分，即可垂直滚动的范围
         */
        private int getScrollRange() {
            int contentHeight = getContentHeight();
            int viewHeight = getHeight();
            int visibleHeight = viewHeight - getPaddingBottom() - getPaddingTop();
            // Example: content height 1000 at scale 1.5 with view height 800 and no padding gives
            // floor(1500) - 800 = 700. Content shorter than the visible area clamps to 0.
            return (int) Math.max(0.0f, (float) Math.floor(contentHeight * getScale()) - visibleHeight);
        }
    }
}
