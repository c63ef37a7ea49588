/*
 * Shows the registration page in a web view with network error views attached, and hands its
 * finish and authorization events to callback classes built around this activity. A back button in
 * the action bar is wired to a separate close listener.
 */
package com.baidu.lbs.passport;

import android.os.Bundle;

import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.SapiWebView;

public class RegisterActivity extends BaseActivity {

	@Override public String getCurrentReference() {
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sapi_reg_webview);

		SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
		// Error views are attached before the page loads, so a failed first load can use them.
		NetworkViewHelper.setupErrorViews(RegisterActivity.this, webView);
		webView.setOnFinishCallback(new RegisterFinishCallback(
				RegisterActivity.this));
		webView.setAuthorizationListener(new RegisterAuthListener(
				RegisterActivity.this));
		webView.loadRegist();

		findViewById(R.id.waimai_mycomment_actionbar_left_back)
				.setOnClickListener(
						new RegisterCloseClickListener(
								RegisterActivity.this));

	}
}
