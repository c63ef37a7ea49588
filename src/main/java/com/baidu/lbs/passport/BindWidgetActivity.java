/*
 * Runs a caller-chosen bind flow (a BindWidgetAction) in a web view for the session token passed
 * as EXTRA_BDUSS. onCreate checks both extras and leaves with a toast before any views are built
 * if either is missing. The title's back button walks the web view's history before closing the
 * page. On destroy, the shared callback registry gets a refresh-done notice unless finishBindFlow
 * has set finishedFlag.
 */
package com.baidu.lbs.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

import java.util.Collections;

public class BindWidgetActivity extends TitleActivity {
    private SapiWebView webView;
    private BindWidgetAction widgetAction;
    private String bduss;

    /**
     * Stays false unless finishBindFlow runs; onDestroy reads it to decide whether to send the
     * refresh-done notice.
     */
    boolean finishedFlag = false;

    /**
     * Static setter that marks the flow finished for the given activity; it always returns true.
     */
    static boolean finishBindFlow(BindWidgetActivity activity) {
        activity.finishedFlag = true;
        return true;
    }

    /**
     * Steps back one page in the web view when it has history; otherwise closes the activity.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        initTitleButtons();
        setTitleText(widgetAction.getName());

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        NetworkViewHelper.setupErrorViews(this, webView);
        webView.setOnBackCallback(new BindWidgetBackCallback(
                BindWidgetActivity.this));
        webView.setOnFinishCallback(new BindWidgetFinishCallback(
                BindWidgetActivity.this));
        webView.setBindWidgetCallback(new BindWidgetPhoneExistCallback(
                BindWidgetActivity.this));

        // The conflict-detect extra is the only option passed with the bind load.
        webView.loadBindWidget(widgetAction, bduss, Collections
                .singletonList(SapiWebView.EXTRA_BIND_WIDGET_CONFLICT_DETECT));
    }

    @Override
    protected final void onTitleLeftClick() {
        super.onTitleLeftClick();
        goBackOrFinish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);

        widgetAction = (BindWidgetAction) getIntent().getSerializableExtra(
                "EXTRA_BIND_WIDGET_ACTION");
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        // Both extras are required. The return keeps initViews from running, which would otherwise
        // call getName() on a null action.
        if (widgetAction == null || TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        if (!finishedFlag) {
            CallbackRegistry.getInstance().notifyRefreshDone();
        }
        super.onDestroy();
    }
}
