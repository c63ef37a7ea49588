/*
 * Shows a web page in a fragment on a translucent screen with a close button, fading in on open
 * and out on finish. startFromUrl turns a routing URL into an intent for this activity. onCreate
 * then hands that intent to BridgeWebView.loadIntoFragment, which places a new
 * BridgeWebViewFragment in the container. onResume makes the fragment's web view transparent, and
 * activity results are passed on to the same fragment. Each method first asks InstantFixClassMap
 * for a replacement implementation; when one is returned, the arguments go to it and the method's
 * own body is skipped.
 */
package me.ele.star.router.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.webview.export.WebView;

import me.ele.star.router.R;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class BridgeTranslucentWebview extends FragmentActivity {
    /**
     * Assigned in onCreate, and onResume and onActivityResult dereference it, so they depend on
     * onCreate having run first.
     */
    public BridgeWebViewFragment webViewFragment;
    public ImageButton closeButton;

    public BridgeTranslucentWebview() {
        InstantFixClassMap.get(2958, 19233);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(2958, 19234);
        if (change != null) {
            change._access$dispatch(19234, new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bridge_translucent_webview);
            this.closeButton = (ImageButton) findViewById(R.id.webview_close);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(2957, 19231);
                }

                @Override
                public void onClick(View view) {
                    IncrementalChange change = InstantFixClassMap.get(2957, 19232);
                    if (change != null) {
                        change._access$dispatch(19232, new Object[]{this, view});
                    } else {
                        // The screen is closed through the normal back handling first, and only
                        // then is the click reported.
                        onBackPressed();
                        StatReporter2.sendStatistic("orderdetailpg.H5actpg.closebtn", "click");
                    }
                }
            });
            this.webViewFragment = new BridgeWebViewFragment();
            // The activity's own launch intent supplies the url, header, pageData and canSetResult
            // values that loadIntoFragment copies into the fragment's arguments.
            BridgeWebView.loadIntoFragment(getIntent(), new WebPageParams(this.webViewFragment, this, R.id.webview_contrainer));
        }
    }

    @Override
    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(2958, 19235);
        if (change != null) {
            change._access$dispatch(19235, new Object[]{this});
            return;
        }
        // The fragment transaction from onCreate is committed asynchronously, so the web view is
        // reached here rather than in onCreate; these settings are applied again on every resume.
        super.onResume();
        ((WebView) this.webViewFragment.getRefreshWebView().getRefreshableView()).setBackgroundColor(getResources().getColor(R.color.com_transparent));
        ((WebView) this.webViewFragment.getRefreshWebView().getRefreshableView()).setVerticalScrollBarEnabled(false);
        ((WebView) this.webViewFragment.getRefreshWebView().getRefreshableView()).setHorizontalScrollBarEnabled(false);
    }

    // The page to open and its data are taken from the "url" and "pageData" query parameters.
    public static void startFromUrl(Activity activity, String url) {
        IncrementalChange change = InstantFixClassMap.get(2958, 19236);
        if (change != null) {
            change._access$dispatch(19236, new Object[]{activity, url});
            return;
        }
        try {
            // A missing or malformed parameter raises an exception that the catch block prints,
            // and then no activity is started.
            Uri uri = Uri.parse(url);
            String webUrl = uri.getQueryParameter("url");
            String webPageData = uri.getQueryParameter("pageData");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(webUrl));
            intent.setClass(activity, BridgeTranslucentWebview.class);
            // Pages opened this way always get header "3" and have canSetResult switched off.
            intent.putExtra("header", "3");
            intent.putExtra("pageData", webPageData);
            intent.putExtra("canSetResult", false);
            activity.startActivity(intent);
            // The fade-in here pairs with the fade-out applied in finish.
            activity.overridePendingTransition(R.anim.abc_fade_in, 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange change = InstantFixClassMap.get(2958, 19237);
        if (change != null) {
            change._access$dispatch(19237, new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarded so the fragment can handle results of activities that the page started.
            this.webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        IncrementalChange change = InstantFixClassMap.get(2958, 19238);
        if (change != null) {
            change._access$dispatch(19238, new Object[]{this});
        } else {
            super.finish();
            // Called after super.finish so the fade-out replaces the default exit animation.
            overridePendingTransition(0, R.anim.abc_fade_out);
        }
    }
}
