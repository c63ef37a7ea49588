/*
 * Shows the password-change page in a SapiWebView under a title bar, for the session token passed
 * as EXTRA_BDUSS. onCreate finishes with a toast when that extra is missing or empty, so
 * initViews, which loads the page, only runs with a token. The title's left button steps back
 * through web history and closes the screen only when none is left.
 */
package com.baidu.lbs.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.SapiWebView;

public class ModifyPwdActivity extends TitleActivity {
    private SapiWebView webView;
    private String bduss;

    /**
     * Consumes the web view's history first, one page per call; finish is reached only once
     * canGoBack reports nothing left.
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
        setTitleText("修改密码");

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        NetworkViewHelper.setupErrorViews(this, webView);
        webView.setOnBackCallback(new ModifyPwdBackCallback(
                ModifyPwdActivity.this));
        webView.setOnFinishCallback(new ModifyPwdFinishCallback(
                ModifyPwdActivity.this));
        webView.setOnFinishCallback(new ModifyPwdCloseCallback(
                ModifyPwdActivity.this));
        webView.setChangePwdCallback(new ChangePwdResultCallback(
                ModifyPwdActivity.this));
        webView.loadModifyPwd(bduss);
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

        // Read before initViews, because loadModifyPwd at the end of initViews uses this value.
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        if (TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initViews();
    }
}
