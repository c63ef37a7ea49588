/*
 * Runs a third-party social login in a SAPI web view for the SocialType passed in the launching
 * intent, and returns the outcome to the caller as an activity result. onCreate reads the type,
 * then setupViews registers the back, finish and authorization callbacks before it loads the login
 * page. Success finishes with RESULT_AUTH_SUCCESS and no data. Failure finishes with
 * RESULT_AUTH_FAILURE and an intent that carries the SDK's code and message under
 * EXTRA_RESULT_CODE and EXTRA_RESULT_MSG.
 */
package com.baidu.lbs.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

    public static final String EXTRA_SOCIAL_TYPE = "social_type";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";
    public static final int RESULT_AUTH_SUCCESS = 1001;
    public static final int RESULT_AUTH_FAILURE = 1002;

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sapi_webview_social_login);
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        if (socialType == null) {
            finish();
        }
        setupViews();
    }

    protected void setupViews() {
        final SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        NetworkViewHelper.setupErrorViews(this, webView);
        // Back first walks the web view's own page history; the screen closes with the exit
        // animation only when there is no page left to go back to.
        webView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Utils.backWithAnim(SocialLoginActivity.this);
                }
            }
        });
        // The finish callback closes the screen without calling setResult, so the caller receives
        // Android's default RESULT_CANCELED.
        webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                Utils.backWithAnim(SocialLoginActivity.this);
            }
        });
        webView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_AUTH_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(final int resultCode, final String resultMsg) {
                Intent result = new Intent();
                result.putExtra(EXTRA_RESULT_CODE, resultCode);
                result.putExtra(EXTRA_RESULT_MSG, resultMsg);
                setResult(RESULT_AUTH_FAILURE, result);
                finish();
            }
        });
        // The page loads last, so every callback is already registered before the page can report
        // back.
        webView.loadSocialLogin(socialType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics resume call pairs with the pause call in onPause, which keeps the
        // page-time tracking balanced.
        Utils.mtjStatOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.mtjStatOnPause(this);
    }

}
