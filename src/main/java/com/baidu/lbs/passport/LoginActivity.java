/*
 * Hosts two login web views, an SMS login and a normal login, and switches between them with two
 * buttons; only one is visible at a time and smsLoginSelected records which. Both views report
 * through one shared authorizationListener, which also receives the outcome of request 1001 in
 * onActivityResult. start passes a type and URL as extras, read in onCreate after the SMS view is
 * shown. The static loginListener is set by setLoginBackListener and cleared in onDestroy, which
 * also notifies CallbackRegistry when the user leaves without logging in.
 */
package com.baidu.lbs.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.wallet.api.ILoginBackListener;

import java.util.Collections;

public class LoginActivity extends Activity {

	/**
	 * Static, so it outlives any single instance; onDestroy sets it back to null, so a listener
	 * must be registered again for each login screen.
	 */
	public static ILoginBackListener loginListener;

	boolean smsLoginSelected = false;
	Button smsLoginButton;
	Button normalLoginButton;
	SapiWebView smsWebView;
	SapiWebView normalWebView;

	int type;
	String url;

	public static int loginType = 1;


	AuthorizationListener authorizationListener = new LoginAuthorizationListener(
			LoginActivity.this);

	/**
	 * Selects the SMS button, hides the normal view, registers the SMS view's finish and
	 * social-login handlers with the shared authorizationListener and loads its login page with
	 * voice-code support; each call loads the page again.
	 */
	final void showSmsLogin() {
		smsLoginButton.setSelected(true);
		normalLoginButton.setSelected(false);
		smsWebView.setVisibility(View.VISIBLE);
		normalWebView.setVisibility(View.GONE);

		smsWebView.setOnFinishCallback(new WebFinishBackListener(LoginActivity.this));
		smsWebView.setAuthorizationListener(authorizationListener);
		smsWebView.setSocialLoginHandler(new SocialLoginHandler2(
				LoginActivity.this));

		smsWebView.loadLogin(1, Collections
				.singletonList(SapiWebView.EXTRA_SUPPORT_VOICE_CODE));

		smsLoginSelected = true;
	}

	public static void start(Context ctx, int type, String url) {
		Intent i = new Intent();
		i.putExtra("type", type);
		i.putExtra("url", url);
		i.setClass(ctx, LoginActivity.class);
		ctx.startActivity(i);
	}

	public static void setLoginBackListener(ILoginBackListener listener) {
		LoginActivity.loginListener = listener;
	}

	/**
	 * Counterpart of showSmsLogin for the normal view, taking the activity explicitly: selects the
	 * normal button, hides the SMS view, registers the normal view's own finish and social-login
	 * handlers with the shared authorizationListener and loads its login page.
	 */
	static void toggleLoginType(LoginActivity activity) {
		activity.smsLoginButton.setSelected(false);
		activity.normalLoginButton.setSelected(true);
		activity.normalWebView.setVisibility(View.VISIBLE);
		activity.smsWebView.setVisibility(View.GONE);

		activity.normalWebView.setOnFinishCallback(new SapiWebFinishListener(activity));
		activity.normalWebView.setAuthorizationListener(activity.authorizationListener);
		activity.normalWebView.setSocialLoginHandler(new SocialLoginHandler(
				activity));

		activity.normalWebView.loadLogin(Collections
				.singletonList(SapiWebView.EXTRA_SUPPORT_VOICE_CODE));

		activity.smsLoginSelected = false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the SMS view, even while the normal view is the one
		// showing.
		smsWebView.onAuthorizedResult(requestCode, resultCode, data);

		// For request 1001 the result code carries the outcome: 1001 means success, 1002 means
		// failure with result_code (default -100) and result_msg taken from data, and any other
		// code is ignored.
		if (requestCode == 1001) {
			if (resultCode == 1001) {
				authorizationListener.onSuccess();
			}
			if (resultCode == 1002) {
				authorizationListener.onFailed(
						data.getIntExtra("result_code", -100),
						data.getStringExtra("result_msg"));
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws when a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_sapi_webview_login);

		smsLoginButton = (Button) findViewById(R.id.sms_login_btn);
		smsLoginButton.setOnClickListener(new LoginButtonClickListener(
				this));
		normalLoginButton = (Button) findViewById(R.id.normal_login_btn);
		normalLoginButton
				.setOnClickListener(new LoginToggleClickListener(
						this));

		findViewById(R.id.sapi_reg_btn).setOnClickListener(
				new RegisterClickListener(this));

		findViewById(R.id.waimai_mycomment_actionbar_left_back)
				.setOnClickListener(new CloseClickListener(this));

		smsWebView = (SapiWebView) findViewById(R.id.sapi_sms_login_webview);
		normalWebView = (SapiWebView) findViewById(R.id.sapi_normal_login_webview);

		NetworkViewHelper.setupErrorViews(this,
				smsWebView);
		NetworkViewHelper.setupErrorViews(this,
				normalWebView);

		// SMS login is the pane shown on every creation.
		showSmsLogin();

		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		url = intent.getStringExtra("url");
	}

	@Override
	protected void onDestroy() {
		// Leaving while still logged out tells CallbackRegistry the pending progress is done;
		// after a successful login this notification is skipped.
		if (!PassportHelper.isSapiLoggedIn()) {
			CallbackRegistry.getInstance().notifyProgressDone();
		}
		loginListener = null;
		smsLoginSelected = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Utils.mtjStatOnPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.mtjStatOnResume(this);
	}
}
