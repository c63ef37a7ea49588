/*
 * Shows a web page in a transparent activity with its own close button. toTranBridgeWebView takes
 * a link whose url and pageData query parameters name the page and its data, and it starts this
 * activity with them. onCreate then hands the intent to BridgeWebView.loadWebViewInFragment, which
 * puts a BridgeWebViewFragment into the container. onResume makes that fragment's web view
 * see-through and hides its scrollbars. Opening fades in and finish fades out.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import gpt.ExceptionLogger;

/**
 * 透明背景webview
 */
public class BridgeTranslucentWebview extends FragmentActivity {

    BridgeWebViewFragment fragment;
    ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_translucent_webview);
        closeButton = (ImageButton) findViewById(R.id.webview_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the same way as the back key, then records the click.
                onBackPressed();
                StatUtils.sendStatistic("orderdetailpg.H5actpg.closebtn", "click");
            }
        });
        fragment = new BridgeWebViewFragment();
        BridgeWebView.loadWebViewInFragment(getIntent(), new WebViewContainerBean(fragment, this, R
                .id.webview_contrainer));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and needs getPullToRefreshWebView() to return a view by then, or
        // these calls throw.
        fragment.getPullToRefreshWebView().getRefreshableView().setBackgroundColor(getResources()
                .getColor(R.color.transparent));
        fragment.getPullToRefreshWebView().getRefreshableView().setVerticalScrollBarEnabled(false);
        fragment.getPullToRefreshWebView().getRefreshableView().setHorizontalScrollBarEnabled
                (false);
    }

    /**
     * 跳转的链接格式为：</br>
     * 只接受两个参数：</br>
     * <ol>
     * <li>url 指定跳转到的 url</li>
     * <li>pageData 默认传递给目标的参数</li>
     * </ol>
     *
     * @param context          context
     * @param bdwmUrl          bdwmUrl
     */
    public static void toTranBridgeWebView(Activity context, String bdwmUrl) {
        try {
            Uri uri = Uri.parse(bdwmUrl);
            // For a link ending in ?url=X&pageData=Y, the intent's data becomes X and the pageData
            // extra becomes Y; any exception while parsing or starting is logged below and nothing
            // opens.
            String url = uri.getQueryParameter("url");
            String pageData = uri.getQueryParameter("pageData");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setClass(context, BridgeTranslucentWebview.class);
            // These keys match BridgeWebView's header, pageData and canSetResult extras, which
            // loadWebViewInFragment copies into the fragment's arguments.
            intent.putExtra("header", "3");
            intent.putExtra("pageData", pageData);
            intent.putExtra("canSetResult", false);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.abc_fade_in, 0);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.abc_fade_out);
    }
}
