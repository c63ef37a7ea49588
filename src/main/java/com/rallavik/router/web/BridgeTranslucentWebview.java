/*
 * Shows a bridged H5 page in a translucent activity with its own close button, hosting a
 * BridgeWebViewFragment that BridgeWebView.attachFragment fills from this activity's intent.
 * open() builds that intent from a bridge URL's url and pageData query parameters and fades the
 * page in, and finish() fades it out. Results delivered to the activity are passed on to the
 * fragment.
 */
package com.rallavik.router.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.uc.webview.export.WebView;
import com.rallavik.router.R;

/**
 * 透明背景生效的半透明h5展示界面
 */
public class BridgeTranslucentWebview extends FragmentActivity {
    ImageButton closeButton;
    BridgeWebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_translucent_webview);

        // 点击关闭本地h5
        closeButton = (ImageButton) findViewById(R.id.webview_close);
        // Close goes through onBackPressed rather than finish, so it behaves like the back key;
        // the statistic is sent afterwards.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                StatUtils.sendStatistic("orderdetailpg.H5actpg.closebtn", "click");
            }
        });

        webViewFragment = new BridgeWebViewFragment();
        BridgeWebView.attachFragment(getIntent(), new WebViewLaunchTarget(webViewFragment, this, R.id.webview_contrainer));
    }

    @Override
    protected void onResume() {
        // The WebView is styled here, not in onCreate, because the fragment transaction committed
        // in onCreate runs asynchronously and the fragment's views do not exist yet there. A
        // transparent background lets the translucent window show through.
        super.onResume();

        ((WebView) webViewFragment.getPtrWebView().getRefreshableView())
                .setBackgroundColor(getResources().getColor(R.color.com_transparent));
        ((WebView) webViewFragment.getPtrWebView().getRefreshableView()).setVerticalScrollBarEnabled(false);
        ((WebView) webViewFragment.getPtrWebView().getRefreshableView()).setHorizontalScrollBarEnabled(false);
    }

    public static void open(Activity activity, String bridgeUrl) {
        // Any exception while parsing the bridge URL or starting the activity is printed, and the
        // page is simply not opened.
        try {
            Uri uri = Uri.parse(bridgeUrl);
            String webUrl = uri.getQueryParameter("url");
            String pageData = uri.getQueryParameter("pageData");
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(webUrl));
            i.setClass(activity, BridgeTranslucentWebview.class);
            i.putExtra("header", "3");
            i.putExtra("pageData", pageData);
            // The page is started with startActivity, so no caller waits for a result.
            i.putExtra("canSetResult", false);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.abc_fade_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded by hand so the fragment sees the results of activities launched from this
        // activity.
        webViewFragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade-out replaces the default exit animation.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

}
