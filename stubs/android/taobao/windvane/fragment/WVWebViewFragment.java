package android.taobao.windvane.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for WindVane's web view fragment (the WindVane SDK is served by no registry): a
 * fragment that shows one WebView and loads the URL its arguments hold under the key {@link #a}.
 * Only the members that the app calls, under the names it calls them by.
 */
public class WVWebViewFragment extends Fragment {
    /** Argument key of the URL to load. */
    public static final String a = "url";

    private Context context;
    private WebView webView;

    public WVWebViewFragment() {
    }

    public WVWebViewFragment(Context context) {
        this.context = context;
    }

    /** The fragment's WebView, made on first use. */
    public WebView a() {
        if (webView == null) {
            webView = new WebView(context != null ? context : getActivity());
        }
        return webView;
    }

    public void a(WebViewClient client) {
        a().setWebViewClient(client);
    }

    public void a(WebChromeClient client) {
        a().setWebChromeClient(client);
    }

    /** Goes one page back in the WebView when it can; true when it did. */
    public boolean b() {
        WebView view = a();
        if (view.canGoBack()) {
            view.goBack();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = a();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        String url = getArguments() != null ? getArguments().getString(a) : null;
        if (url != null) {
            view.loadUrl(url);
        }
        return view;
    }
}
