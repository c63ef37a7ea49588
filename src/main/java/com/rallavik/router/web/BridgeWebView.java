/*
 * Full-screen host for BridgeWebViewFragment, plus static helpers that turn BridgeLaunchParams
 * into an intent. buildIntent picks this class or BridgeWebViewTransparent and packs the params as
 * extras. The launch methods either start that activity, with or without a result, or skip the
 * activity and feed the intent straight to attachFragment to embed the fragment in a given host.
 * attachFragment copies the intent's URL and known extras into fragment arguments and replaces the
 * container's content.
 */
package com.rallavik.router.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.router.R;

public class BridgeWebView extends BaseFragmentActivity {

	protected BridgeWebViewFragment webViewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bridge_webview_activity);

		// 不使用切换动画
		overridePendingTransition(0, 0);

		webViewFragment = new BridgeWebViewFragment();
		attachFragment(getIntent(), new WebViewLaunchTarget(webViewFragment, this, R.id.bridge_fragment_container));
	}

	@Override
	protected boolean allowSkipPage() {
		return false;
	}

	@Override
	public void initSystemBar() {
		// Status bar styling is delegated to the fragment, which received the statusBarStyle
		// argument.
		webViewFragment.applyStatusBarStyle();
	}

	@Override
	public void onBackPressed() {
		try {
			// Back never calls super, so leaving the page is entirely up to the fragment's goBack;
			// exceptions from it are printed and ignored.
			webViewFragment.goBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /* 实现返回值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		webViewFragment.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	public static void launch(BridgeLaunchParams params, Context context) {
		Intent intent = buildIntent(params, context);
		// Overwrites the false that buildIntent stored, since putExtra replaces an existing key.
		intent.putExtra("canSetResult", false);
		context.startActivity(intent);
	}

	public static void launchForResult(BridgeLaunchParams params, Activity fromActivity) {
		Intent intent = buildIntent(params, fromActivity);
		// true lets the page return a value; the caller receives it under request code 100.
		intent.putExtra("canSetResult", true);
		fromActivity.startActivityForResult(intent, 100);
	}

	public static void launchWithTarget(BridgeLaunchParams params, Context context, WebViewLaunchTarget target) {
		// No activity is started here; the intent only carries arguments into attachFragment,
		// which embeds the fragment in the target's host.
		Intent intent = buildIntent(params, context);
		intent.putExtra("canSetResult", false);
		attachFragment(intent, target);
	}

	public static void launchForResultWithTarget(BridgeLaunchParams params, Activity activity, WebViewLaunchTarget target) {
		Intent intent = buildIntent(params, activity);
		intent.putExtra("canSetResult", true);
		attachFragment(intent, target);
	}

	private static Intent buildIntent(BridgeLaunchParams params, Context context) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(params.getUrl()));
		// A null or empty bgColor opens the plain BridgeWebView; any other value opens
		// BridgeWebViewTransparent.
		if (TextUtils.isEmpty(params.getBgColor())) {
			i.setClass(context, BridgeWebView.class);
		} else {
			i.setClass(context, BridgeWebViewTransparent.class);
		}

		i.putExtra("header", params.getHeader());
		i.putExtra("bgColor", params.getBgColor());
		i.putExtra("pageData", params.getPageData());
		// Only a default, because every launch method puts its own canSetResult afterwards.
		i.putExtra("canSetResult", false);
		i.putExtra("statusBarStyle", params.getStatusBarStyle());
		i.putExtra("dialogCloseTop", params.getDialogCloseTop());

		return i;
	}

	public static void attachFragment(Intent intent, WebViewLaunchTarget target) {
		Bundle args = new Bundle();
		// A null intent leaves args empty; only extras actually present are copied, so absent keys
		// stay absent rather than becoming null.
		if (intent != null) {
			// The data URI wins over a url extra: data X with extra Y gives url X. The extra is
			// read only when the data string is null or empty.
			if (!TextUtils.isEmpty(intent.getDataString())) {
				args.putString("url", intent.getDataString());
            } else if (intent.hasExtra("url")) {
				args.putString("url", intent.getStringExtra("url"));
			}
			if (intent.hasExtra("header")) {
				args.putString("header", intent.getStringExtra("header"));
			}
			if (intent.hasExtra("title")) {
				args.putString("title", intent.getStringExtra("title"));
			}
			if (intent.hasExtra("bgColor")) {
				args.putString("bgColor", intent.getStringExtra("bgColor"));
			}
			if (intent.hasExtra("pageData")) {
				args.putString("pageData", intent.getStringExtra("pageData"));
			}
			if (intent.hasExtra("canSetResult")) {
				args.putBoolean("canSetResult", intent.getBooleanExtra("canSetResult", false));
			}
			if (intent.hasExtra("statusBarStyle")) {
				args.putString("statusBarStyle", intent.getStringExtra("statusBarStyle"));
			}
			if (intent.hasExtra("dialogCloseTop")) {
				args.putString("dialogCloseTop", intent.getStringExtra("dialogCloseTop"));
			}
		}

		target.fragment.setArguments(args);
		FragmentManager manager = target.host.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes whatever fragment already sits in the container before adding this one;
		// commit runs asynchronously, so the fragment's views appear later.
		transaction.replace(target.containerId, target.fragment);
		transaction.commit();
	}

	@Override
	public void finish() {
		super.finish();
		// 不使用切换动画
		overridePendingTransition(0, 0);
	}

}
