/*
 * Opens web pages hosted in a BridgeWebViewFragment, either as a new activity or inside a
 * container of the caller's activity. Every entry point first builds an intent with buildIntent.
 * It then either starts that intent, with or without a result, or passes it straight to
 * loadWebViewInFragment, which copies the URL and extras into the fragment's arguments and swaps
 * the fragment into the container. The activity creates mFragment in onCreate and loads its own
 * intent the same way. It forwards back presses, activity results and the bridge accessors to the
 * fragment.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.WebViewTitleBar;

/**
 * 承载js与客户端交互的activity
 */
public class BridgeWebView extends BaseFragmentActivity {

	/**
	 * These are intent extra keys, also used as argument keys by loadWebViewInFragment, where url
	 * carries the intent's data string rather than an extra.
	 */
	public static final String INTENT_EXTRA_BG_COLOR = "bgColor";
	public static final String INTENT_EXTRA_FORCE_BACK_TO_HOME = "forceBackToHome";
	public static final String INTENT_EXTRA_HEADER = "header";
	public static final String INTENT_EXTRA_PAGE_DATA = "pageData";
	public static final String INTENT_EXTRA_SET_RESULT = "canSetResult";
	public static final String INTENT_EXTRA_URL = "url";
	/**
	 * Request code passed to startActivityForResult, so the caller can match it in its own
	 * onActivityResult.
	 */
	public static final int TO_BRIDGE_WEBVIEW_REQUEST = 100;
	/**
	 * Set in onCreate; every delegating method below dereferences it, so none of them works before
	 * onCreate has run.
	 */
	protected BridgeWebViewFragment mFragment;

	/**
	 * 跳转到Bridge WebView.此设置不需要返回值
	 *
	 * @param url      要跳转的url
	 * @param header   header
	 * @param bgColor  背景色
	 * @param pageData 默认传递给目标的参数
	 * @param activity activity
	 */
	public static void toBridgeWebView(final String url, final String header, final String
			bgColor, final String pageData, final Context activity) {
		Intent webViewIntent = buildIntent(url, header, bgColor, pageData, activity);
		webViewIntent.putExtra(INTENT_EXTRA_SET_RESULT, false);
		activity.startActivity(webViewIntent);
	}

	/**
	 * 跳转到Bridge WebView。此设置需要返回值
	 *
	 * @param url      要跳转的url
	 * @param header   header
	 * @param bgColor  背景色
	 * @param pageData 默认传递给目标的参数
	 * @param activity activity
	 */
	public static void toBridgeWebViewForResult(final String url, final String header, String
			bgColor, final String pageData, final Activity activity) {
		Intent webViewIntent = buildIntent(url, header, bgColor, pageData, activity);
		// Replaces the false written by buildIntent, since putExtra on an existing key overwrites
		// the old value.
		webViewIntent.putExtra(INTENT_EXTRA_SET_RESULT, true);
		activity.startActivityForResult(webViewIntent, TO_BRIDGE_WEBVIEW_REQUEST);
	}

	/**
	 * 跳转到Bridge WebView.此设置不需要返回值。在Fragment中加载
	 *
	 * @param url      要跳转的url
	 * @param header   header
	 * @param bgColor  背景色
	 * @param pageData 默认传递给目标的参数
	 * @param activity activity
	 * @param bean     用于承载Fragment的container的bean
	 */
	public static void toBridgeWebViewInFragment(final String url, final String header, final
	String bgColor, final String pageData, final Context activity, WebViewContainerBean bean) {
		// The intent is never started here: only its data and extras reach the fragment, so the
		// activity class chosen in buildIntent has no effect.
		Intent webViewIntent = buildIntent(url, header, bgColor, pageData, activity);
		webViewIntent.putExtra(INTENT_EXTRA_SET_RESULT, false);
		loadWebViewInFragment(webViewIntent, bean);
	}

	/**
	 * 跳转到Bridge WebView。此设置需要返回值。在Fragment中加载
	 *
	 * @param url      要跳转的url
	 * @param header   header
	 * @param bgColor  背景色
	 * @param pageData 默认传递给目标的参数
	 * @param activity activity
	 * @param bean     用于承载Fragment的container的bean
	 */
	public static void toBridgeWebViewForResultInFragment(final String url, final String header,
	                                                      String bgColor, final String pageData,
	                                                      final Activity activity,
	                                                      WebViewContainerBean bean) {
		// Same as the non-result variant except that canSetResult is true; no request code is
		// involved because nothing is started.
		Intent webViewIntent = buildIntent(url, header, bgColor, pageData, activity);
		webViewIntent.putExtra(INTENT_EXTRA_SET_RESULT, true);
		loadWebViewInFragment(webViewIntent, bean);
	}

	/**
	 * @param url      url,要后台加载的页面url
	 * @param header   header,设置webview标题头部
	 * @param bgColor  bgColor,不为空时使用透明背景的webview
	 * @param pageData pageData
	 * @param activity Context,要启用该webview的页面context
	 * @return webview 所需要的intent
	 */
	private static Intent buildIntent(final String url, final String header, String bgColor, final
	String pageData, final Context activity) {
		Intent webViewIntent = new Intent();
		webViewIntent.setAction(Intent.ACTION_VIEW);
		webViewIntent.setData(Uri.parse(url));

		// TextUtils.isEmpty treats null and "" alike, and both pick BridgeWebView, while any other
		// value such as "#80000000" picks BridgeWebViewTransparent.
		if (TextUtils.isEmpty(bgColor)) {
			webViewIntent.setClass(activity, BridgeWebView.class);
		} else {
			webViewIntent.setClass(activity, BridgeWebViewTransparent.class);
		}
		webViewIntent.putExtra(INTENT_EXTRA_HEADER, header);
		webViewIntent.putExtra(INTENT_EXTRA_BG_COLOR, bgColor);
		webViewIntent.putExtra(INTENT_EXTRA_PAGE_DATA, pageData);
		// This is the default for every caller; the public entry points then set the value they
		// need.
		webViewIntent.putExtra(INTENT_EXTRA_SET_RESULT, false);
		return webViewIntent;
	}

	/**
	 * 将传入的intent中的数据加载到Fragment中
	 *
	 * @param intent intent
	 * @param bean   用于承载Fragment的container的bean
	 */
	public static void loadWebViewInFragment(Intent intent, WebViewContainerBean bean) {
		Bundle dataBundle = new Bundle();
		// A null intent still attaches the fragment, just with an empty argument bundle.
		if (intent != null) {
			dataBundle.putString(INTENT_EXTRA_URL, intent.getDataString());
			// Only extras that are present get copied, so the fragment can tell an absent key from
			// one set to null or false.
			if (intent.hasExtra(INTENT_EXTRA_HEADER)) {
				dataBundle.putString(INTENT_EXTRA_HEADER, intent.getStringExtra(INTENT_EXTRA_HEADER));
			}
			if (intent.hasExtra(INTENT_EXTRA_BG_COLOR)) {
				dataBundle.putString(INTENT_EXTRA_BG_COLOR, intent.getStringExtra(INTENT_EXTRA_BG_COLOR));
			}
			if (intent.hasExtra(INTENT_EXTRA_PAGE_DATA)) {
				dataBundle.putString(INTENT_EXTRA_PAGE_DATA, intent.getStringExtra(INTENT_EXTRA_PAGE_DATA));
			}
			if (intent.hasExtra(INTENT_EXTRA_SET_RESULT)) {
				dataBundle.putBoolean(INTENT_EXTRA_SET_RESULT, intent.getBooleanExtra(INTENT_EXTRA_SET_RESULT, false));
			}
		}
		bean.fragment.setArguments(dataBundle);
		FragmentManager manager = bean.activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes whatever fragment the container already holds before adding this one.
		transaction.replace(bean.containerId, bean.fragment);
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so closing the activity on back is left entirely to the fragment.
		mFragment.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the fragment only after the activity's own handling in super.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bridge_webview_activity);
		// Turns off the opening animation; finish does the same for closing.
		overridePendingTransition(0, 0);
		mFragment = new BridgeWebViewFragment();
		loadWebViewInFragment(getIntent(), new WebViewContainerBean(mFragment, this, R.id
				.bridge_fragment_container));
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

	// The page itself lives in mFragment; the bridge's handlers reach it through these.

	public WebView getWebView() {
		return mFragment.getHostWebView();
	}

	public WebViewTitleBar getTitleBar() {
		return mFragment.getTitleBar();
	}

	public WMPTRWebView getPullToRefreshWebView() {
		return mFragment.getPullToRefreshWebView();
	}

	public Dialog getLoadingDialog() {
		return mFragment.getLoadingDialog();
	}

	public void enableDebug() {
		mFragment.openDebug();
	}

	public void disableDebug() {
		mFragment.closeDebug();
	}

	public void appendDebugLog(String log) {
		mFragment.appendDebugLog(log);
	}

	public void enableShake() {
		mFragment.registerShakeAndShake();
	}

	public void disableShake() {
		mFragment.unRegisterShakeAndShake();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
}
