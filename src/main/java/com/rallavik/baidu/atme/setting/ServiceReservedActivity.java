/*
 * Shows the service terms as a fixed help page in a WebView, with a back button that leaves
 * through WMUtils.backWithAnim. onCreate inflates the layout and wires the back button, then
 * initWebView configures the settings and loads the page.
 */
package com.rallavik.baidu.atme.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.baidu.atme.AtmeResources;

/**
 * 服务条款
 */
public class ServiceReservedActivity extends BaseFragmentActivity {

	private WebView webView;
	private ImageButton backButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AtmeResources.Layout.atme_global_service_reserved);

		backButton = (ImageButton)findViewById(AtmeResources.Id.back);
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				WMUtils.backWithAnim(ServiceReservedActivity.this);
			}
		});

		webView = (WebView)findViewById(AtmeResources.Id.my_webview);
		// Must follow the lookup above, because initWebView reads the webView field.
		initWebView();
	}

	@Override
	protected boolean allowSkipPage() {
		return false;
	}

	private void initWebView(){
		WebSettings webSettings = webView.getSettings();
		//禁用密码保存与自动填写表单
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// JavaScript is turned on so that the loaded page's scripts can run.
		webSettings.setJavaScriptEnabled(true);
		//设置缩放
		webSettings.setSupportZoom(false);
		// 布局方式
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webView.loadUrl("http://help.example/static/forapp/serviceItem.html");
	}

	@Override
	public String getCurrentReference() {
		return null;
	}
}
