package me.ele.star.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.uc.webview.export.WebView;

/**
 * Pull to refresh around a web view; subclasses may supply another web view in createWebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<View> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public WebView createWebView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        // The web view's page scrolls inside its core view.
        return ((WebView) getRefreshableView()).getCoreView().getScrollY() == 0;
    }
}
