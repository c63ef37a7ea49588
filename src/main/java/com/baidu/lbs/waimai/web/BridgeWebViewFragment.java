/*
 * Hosts a web page in a pull-to-refresh WebView and passes page and lifecycle events to a
 * BridgeManager, which owns the page-specific behaviour. onCreateView reads the fragment
 * arguments, sets up the WebView settings, clients and cookies, then either lets the BridgeManager
 * intercept the url or loads it. The page talks back through console messages: "WMAppReady" hands
 * pageData to the bridge, and JSON messages carry function results. Resume, pause, network
 * changes, shakes, activity results and EventBus events are forwarded to the bridge, and onDestroy
 * tears down the bridge, WebView, receiver and shake detector. The shared headerStyle value
 * decides which title bar is shown and when the progress bar and back button appear.
 */
package com.baidu.lbs.waimai.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.dialog.ViewDialog;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.FloatWebViewTitleBar;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.WebViewTitleBar;
import com.baidu.waimai.comuilib.log.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;
import gpt.PermissionHelper;

import org.json.JSONObject;

/**
 * Fragment whose state is built in onCreateView; most public methods assume onCreateView has run,
 * because they use its views and bridgeManager.
 */
public class BridgeWebViewFragment extends BaseFragment {
	/**
	 * 标题栏
	 */
	private WebViewTitleBar titleBar;
	/**
	 * header因滚动变为透明后显示的标题栏
	 */
	private FloatWebViewTitleBar floatTitleBar;
	/**
	 * 错误提示
	 */
	private ErrorView errorView;
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	/**
	 * 关闭按钮
	 */
	private ImageView closeButton;

	/**
	 * WebView
	 */
	private WebView webView;
	/**
	 * PTR WebView
	 */
	private WMPTRWebView pullToRefreshWebView;

	/**
	 * 调试日志开关按钮
	 */
	private Button consoleSwitchButton;
	/**
	 * 加载进度条
	 */
	private ProgressBar progressBar;

	/**
	 * Activity Context
	 */
	private Context context;

	/**
	 * JsBridge业务处理
	 */
	private BridgeManager bridgeManager;
	/**
	 * Emptied of its child views in onDestroy before the WebView itself is destroyed.
	 */
	private FrameLayout webviewContainer;

	private ViewGroup rootView;

	private WebSettings webSettings;

	/**
	 * Created in onCreateView; it only listens between registerShakeAndShake and
	 * unRegisterShakeAndShake or the first shake.
	 */
	private ShakeSoundController shakeDetector;

	/**
	 * 网络状态变化的监听器
	 */
	private BroadcastReceiver connectivityReceiver;

	/**
	 * 网页的地址
	 */
	private String url;
	/**
	 * 网页的标题栏样式，取值 0-4
	 */
	private String headerStyle = "1";

	/**
	 * webView正文显示区域的背景色
	 */
	private String bgColor = "#FFFFFF";
	// 此参数是否可以为网页提供结果
	private boolean canSetResult = false;

	// 页面数据，网页就绪时传给网页
	private String pageData;
	
	/**
	 * header高度
	 */
	private int headerHeight;
	/**
	 * Set by showDialogClose; while true, the delayed back-button reveal in onPageFinished is
	 * skipped so both buttons are not shown together.
	 */
	private boolean dialogCloseVisible = false;
	
	/**
	 * Collects lines only while debugEnabled is true; closeDebug replaces it with an empty
	 * builder.
	 */
	private StringBuilder debugLog = new StringBuilder();
	private boolean debugEnabled = false;

	/**
	 * True at start and after each navigation the WebView loads itself; onReceivedTitle applies
	 * only the first title after that and then clears it.
	 */
	private  boolean titleNeedsUpdate = true;
	/**
	 * Set once in onCreate and never reset, so every timing taken from it measures from fragment
	 * creation.
	 */
	private long pageStartTime = 0;
	
	/**
	 * These four sizes are applied to WebSettings in configureWebSettings.
	 */
	private int minFontSize = 8;
	private int minLogicalFontSize = 8;
	private int defaultFontSize = 16;
	private int defaultFixedFontSize = 13;
	/**
	 * Receives permission results through onRequestPermissionsResult below.
	 */
	private PermissionHelper permissionsManager = new PermissionHelper();

	public PermissionHelper getPermissionsManager() {
		return permissionsManager;
	}

	/**
	 * Static, so all instances share it; whichever fragment last received setUserVisibleHint
	 * decides its value.
	 */
	public static boolean isWebViewVisible = false;

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		pageStartTime = System.currentTimeMillis();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent; the returned rootView becomes the fragment's view.
		rootView = (ViewGroup) inflater.inflate(R.layout.bridge_webview, null,
				false);

		pullToRefreshWebView = (WMPTRWebView) rootView
				.findViewById(R.id.ptr_webview);
		// Pulling starts disabled, so the refresh listener only fires after the mode is changed,
		// for example through getPullToRefreshWebView.
		pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onRefresh(PullToRefreshBase<WebView> refreshView) {
						bridgeManager.refresh();
					}
				});
		webView = pullToRefreshWebView.getRefreshableView();

		titleBar = (WebViewTitleBar) rootView.findViewById(R.id.title_bar);
		floatTitleBar = (FloatWebViewTitleBar) rootView.findViewById(R.id.float_title_bar);
		backButton = (ImageView) rootView.findViewById(R.id.only_back);
		closeButton = (ImageView) rootView
				.findViewById(R.id.webview_dialog_close);
		consoleSwitchButton = (Button) rootView
				.findViewById(R.id.console_switch);
		titleBar.setOnOperateListener(operateClickListener);
		backButton.setOnClickListener(operateClickListener);
		closeButton.setOnClickListener(operateClickListener);

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress_bar);

		webviewContainer = (FrameLayout) rootView
				.findViewById(R.id.webview_container);

		errorView = (ErrorView) rootView.findViewById(R.id.error);

		// Without arguments the fields keep their initial values, which match the defaults used
		// here.
		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("url", "");
			headerStyle = bundle.getString("header", "1");
			bgColor = bundle.getString("bgColor", "#FFFFFF");
			pageData = bundle.getString("pageData", "");
			canSetResult = bundle.getBoolean("canSetResult", false);
		}

		// Arguments must be read first, because configureWebSettings uses url to decide file
		// access, and all setup must finish before the first loadUrl below.
		configureWebSettings();

		setupWebViewClient();

		setupChromeClient();

		configureCookies();

		// 移除系统注入的JavaScript接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// Downloads are handed to an ACTION_VIEW intent; if no activity can handle it, the
		// exception is logged and nothing else happens.
		webView.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
		});

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// Login cookies are synced before the first load so the initial request already carries
		// them.
		if (PassportHelper.isSapiLoggedIn()) {
			PassportHelper.syncCookies();
		}

		// The bridge is created before loading because it may claim the url; when interceptUrl
		// returns true, this fragment loads nothing itself.
		bridgeManager = new BridgeManager(this);
		shakeDetector = new ShakeSoundController(context);
		if (!bridgeManager.interceptUrl(url)) {
			BannerStatUtil.processBannerUrl(url);
			// Local file urls get prepareLocalFile before beforeLoadUrl and the load.
			if(url.startsWith("file://")){
				bridgeManager.prepareLocalFile();
			}
			bridgeManager.beforeLoadUrl(url);
			webView.loadUrl(url);
		}

		// The header and background are applied after the load starts; the progress and error
		// callbacks read headerStyle when they run, not at this point.
		applyHeaderStyle();

		applyBackgroundColor();

		registerNetworkReceiver();

		return rootView;
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	public boolean isWebViewVisible() {
		return isWebViewVisible;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) { // 当前页面显示
			isWebViewVisible = true;
		} else { // 当前页面被隐藏
			isWebViewVisible = false;
		}
	}

	// 顶部标题栏样式
	private void applyHeaderStyle() {
		// An empty style becomes "1". "0" and "3" both give the blank style, "2" gives red, "4"
		// switches to the floating bar, and any other value, including "1", gives the default
		// style.
		headerStyle = Utils.isEmpty(headerStyle) ? "1" : headerStyle;
		if (headerStyle.equals("0")) {
			titleBar.setTitleStyle(WebViewTitleBar.TITLE_BLANK_STYLE);
		} else if (headerStyle.equals("2")) {
			titleBar.setTitleStyle(WebViewTitleBar.TITLE_RED_STYLE);
		} else if (headerStyle.equals("3")) {
			titleBar.setTitleStyle(WebViewTitleBar.TITLE_BLANK_STYLE);
		} else if (headerStyle.equals("4")) {
			// The fade range is twice the pixel value that dip2px returns for 45dp; the listener
			// passes the current scrollY and this range to setHeaderAlpha on every scroll.
			headerHeight = Utils.dip2px(getActivity(), 45)*2;
			webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					floatTitleBar.setHeaderAlpha(webView.getScrollY(), headerHeight);
				}
			});

			floatTitleBar.setTitleStyle(4);
			floatTitleBar.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
			floatTitleBar.setOnOperateListener(operateClickListener);
		} else {
			titleBar.setTitleStyle(WebViewTitleBar.TITLE_DEFAULT_STYLE);
		}
	}

	// 背景色
	private void applyBackgroundColor() {
		try {
			// Color.parseColor throws IllegalArgumentException on an unrecognised string; the
			// error is logged and the WebView keeps its own background.
			webView.setBackgroundColor(Color.parseColor(bgColor));
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}

	// 注册网络状态变化的监听器
	private void registerNetworkReceiver() {
		// Guards against registering a second receiver; onDestroy unregisters the one held here.
		if (connectivityReceiver != null) {
			return;
		}
		connectivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					// Connectivity changes that arrive before the bridge is ready are dropped, not
					// queued.
					if (bridgeManager.isBridgeReady()) {
						bridgeManager.onNetworkChanged();
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectivityReceiver,
				intentFilter);
	}

	private void configureWebSettings() {
		webSettings = webView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setMinimumFontSize(minFontSize);
		webSettings.setMinimumLogicalFontSize(minLogicalFontSize);
		webSettings.setDefaultFontSize(defaultFontSize);
		webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
		webSettings.setTextZoom(100);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDatabaseEnabled(true);
		String dbPath = getActivity().getApplicationContext()
									 .getDir("database", Context.MODE_PRIVATE)
									 .getPath();
		webSettings.setGeolocationDatabasePath(dbPath);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		String appCachePath = getActivity().getApplicationContext()
										   .getDir("cache", Context.MODE_PRIVATE)
										   .getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);

		// Pages see the default user agent followed by " wmapp/" and the app's version name.
		String userAgent = webSettings.getUserAgentString();
		userAgent += " wmapp/" + WMUtils.getVersionName(context);
		webSettings.setUserAgentString(userAgent);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The version-gated calls share one try block, so an exception skips the remaining calls
		// in it and is only logged.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(false);
			}
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}

		webSettings.setUseWideViewPort(true);
		

		// One flag, taken from UrlRouter for the starting url, controls content access, file
		// access and both file-URL access settings together.
		boolean enable = UrlRouter.canAccessFiles(url);
		webSettings.setAllowContentAccess(enable);
		webSettings.setAllowFileAccess(enable);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(enable);
			webSettings.setAllowUniversalAccessFromFileURLs(enable);
		}
	}

	private void configureCookies() {
		try {
			CookieSyncManager cookieSyncManager = CookieSyncManager
					.createInstance(context);
			// The sync runs before the cookie flags are set; the Lollipop check is needed because
			// setAcceptThirdPartyCookies was added in that API level.
			cookieSyncManager.sync();
			CookieManager.setAcceptFileSchemeCookies(true);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}

	private void setupChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Styles "0" and "3" never show the progress bar; other styles show it until
				// progress reaches 100 and then hide it.
				if (!headerStyle.equals("0") && !headerStyle.equals("3")) {
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					}
				} else {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
														   final GeolocationPermissions.Callback callback) {
				// OK grants the origin, while Cancel or dismissing the dialog denies it; retain is
				// false, so the grant is not remembered and the page is asked again next time.
				new AlertDialog.Builder(context)
						.setMessage("是否允许 " + origin + " 获取您的位置？")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(titleNeedsUpdate){
					titleNeedsUpdate = false;
					// onReceivedError loads about:blank, so a failed page gets this fallback title
					// instead of "about:blank".
					if("about:blank".equals(title)){
						title = "网页无法打开";
					}
					titleBar.setTitleTextOrIcon(title, "");
					floatTitleBar.setTitleTextOrIcon(title, "");
				}
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				// Returning true for every message keeps the WebView from doing its own console
				// handling.
				if (consoleMessage == null || consoleMessage.message() == null) {
					return true;
				}
				String message = consoleMessage.message();
				// The exact line "WMAppReady" is the page's readiness signal, and pageData is
				// handed over only then.
				if (message.equals("WMAppReady")) {
					bridgeManager.onAppReady(pageData);
				} else {
					handleConsoleMessage(message);
				}

				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	/**
	 * Expects JSON such as {"fnName":"onBack","return":"..."}; only "onBack" is acted on, and text
	 * that is not JSON throws and is ignored without logging.
	 */
	private void handleConsoleMessage(String message) {
		if (Utils.isEmpty(message)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(message);
			String fnName = WMUtils.getValue(jsonObject, "fnName");
			String returnValue = WMUtils.getValue(jsonObject, "return");
			if (Utils.isEmpty(fnName)) {
				return;
			}
			switch (fnName) {
			case "onBack":
				bridgeManager.onBackResult(returnValue);
				break;
			}
		} catch (Exception e) {
		}
	}

	private void setupWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Null check because a load can still finish after onDestroy has cleared
				// bridgeManager.
				if (bridgeManager != null) {
					bridgeManager.onPageFinished();
				}
				// Style "0" has no title bar, so the bare back button appears one second after
				// each page finishes, unless the close button is showing by then.
				if (headerStyle.equals("0")) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!dialogCloseVisible) {
								backButton.setVisibility(View.VISIBLE);
							}
						}
					}, 1000);
				}

				// Measured from onCreate, so for later navigations this logs the total time since
				// the fragment was created, not the load time of this page.
				long finishTime = System.currentTimeMillis();
				long warmTime = finishTime - pageStartTime;
				LogUtil.debug("onPageFinish Time", String.valueOf(warmTime));
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, final String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The broken page is replaced with about:blank and covered by the error view; the
				// retry button reloads failingUrl and hides the error view.
				webView.loadUrl("about:blank");
				// Connection and DNS failures show the network tip; every other error code shows
				// the server-error tip.
				if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
					errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
				} else {
					errorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
				}

				errorView.setBtnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						webView.loadUrl(failingUrl);
						errorView.setVisibility(View.GONE);
					}
				});

				if (headerStyle.equals("0")) {
					backButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// An empty url is blocked (true), "tel:" opens the dialer and is blocked, urls the
				// bridge handles are blocked, and all others load normally (false) and mark the
				// title for update.
				if (!TextUtils.isEmpty(url)) {
					if (url.startsWith("tel:")) {
						callPhone(url);
					} else if (bridgeManager.handleUrl(url)) {
						return true;
					}else{
						titleNeedsUpdate = true;
						return false;
					}
				}
				return true;
			}
		});
	}

	private void callPhone(String url) {
		// Drops the four characters of "tel:", so "tel:123" dials "123".
		String number = url.substring(4);
		com.baidu.lbs.waimai.util.Utils.dialPhone(getActivity().getApplicationContext(), number);
	}

	@Override
	public void onDestroy() {
		// The bridge is torn down first so its callbacks stop before the WebView is destroyed and
		// handed back to WMWebViewPreLoader.
		if (bridgeManager != null) {
			bridgeManager.destroy();
			bridgeManager = null;
		}

		if(webviewContainer!=null){
			webviewContainer.removeAllViews();
		}
		if (webView != null) {
			webView.destroy();
			WMWebViewPreLoader.getInstance().release(webView);
			webView = null;
		}

		if (connectivityReceiver != null) {
			getActivity().unregisterReceiver(connectivityReceiver);
		}

		//界面销毁时，解除震动监听
		if (shakeDetector != null) {
			shakeDetector.release();
			shakeDetector = null;
		}

		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	/**
	 * The three back and close ids all go back through the bridge; any other clicked view must
	 * carry its operation name as a String tag for onOperate.
	 */
	private View.OnClickListener operateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.only_back:
			case R.id.webview_dialog_close:
			case R.id.back:
				bridgeManager.goBack();
				break;
			case R.id.title_container:
				bridgeManager.onTitleClick();
				break;
			default:
				bridgeManager.onOperate((String) view.getTag());
				break;
			}
		}
	};

	/**
	 * Back handling is left to the bridge, which decides between page history and closing.
	 */
	public void onBackPressed() {
		bridgeManager.goBack();
	}

	public BridgeManager getBridgeManager() {
		return bridgeManager;
	}

	public WebView getHostWebView() {
		return webView;
	}

	public WebViewTitleBar getTitleBar() {
		return titleBar;
	}

	public FloatWebViewTitleBar getmFloatTitleBar() {
		return floatTitleBar;
	}

	public Dialog getLoadingDialog() {
		return loadingDialog;
	}

	public WMPTRWebView getPullToRefreshWebView() {
		return pullToRefreshWebView;
	}

	/**
	 * Shows the console switch; each tap opens a dialog with the lines collected since debug mode
	 * was turned on.
	 */
	public void openDebug() {
		debugEnabled = true;
		consoleSwitchButton.setVisibility(View.VISIBLE);
		new MessageToast(context, "debug模式开启").show();
		consoleSwitchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (debugEnabled) {
					showDebugDialog();
				}
			}
		});
	}

	public void closeDebug() {
		debugEnabled = false;
		consoleSwitchButton.setVisibility(View.GONE);
		debugLog = new StringBuilder();
		new MessageToast(context, "debug模式关闭").show();
	}

	/**
	 * Lines passed while debug mode is off are discarded, not buffered.
	 */
	public void appendDebugLog(String log) {
		if (debugEnabled) {
			debugLog.append(log).append("\n");
		}
	}

	/**
	 * Closes the whole host activity, not just this fragment.
	 */
	public void closeWebView() {
		getActivity().finish();
	}

	private void showDebugDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(
				R.layout.bridge_debug_dialog_content, null);
		ViewDialog dialog = new ViewDialog(getActivity(), view);
		dialog.setTitleVisible(false);
		dialog.setCancelable(true);
		TextView textView = (TextView) view.findViewById(R.id.debug_text);
		textView.setText(debugLog.toString());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setGravity(Gravity.CENTER);
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause reach the page only after the bridge reports ready.
		if(bridgeManager!=null && bridgeManager.isBridgeReady()){
			bridgeManager.onResume();
		}
		// Removes trace items at the activity-page level each time this fragment resumes.
		DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ACTIVITY_PAGE.mLevel);
	}

	public void registerShakeAndShake() {
		// Listening stops before onShake is forwarded, so one shake gives one callback;
		// registerShakeAndShake must be called again to re-arm it.
		shakeDetector.startListening(new ShakeSensorListener.ShakeListener() {
			@Override
			public void onShake() {
				//暂停震动监听
				shakeDetector.stopListening();
				bridgeManager.onShake();
			}
		});
	}

	public void unRegisterShakeAndShake() {
		shakeDetector.stopListening();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(bridgeManager!=null && bridgeManager.isBridgeReady()){
			bridgeManager.onPause();
		}
	}

	public boolean canSetResult() {
		return canSetResult;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK reaches the bridge; cancelled or other requests are
		// ignored.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			bridgeManager.onActivityResult(data);
		}
	}

	/**
	 * Registers once with EventBus; after that, every registered fragment, including the one that
	 * posts, receives notifyObserver broadcasts in onEvent.
	 */
	public void addPageObserver() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void notifyObserver(String data) {
		EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BRIDGE_EVENT, data));
	}

	/**
	 * The payload must be a JSON string with "name" and "observerData"; parse errors are logged
	 * and the event is dropped.
	 */
	public void onEvent(MessageEvent event) {
		if (event != null) {
			switch (event.getType()) {
				case BRIDGE_EVENT:
					if (event.getPayload() instanceof String) {
						try {
							String msg = (String) event.getPayload();
							JSONObject jsonObject = new JSONObject(msg);
							String noticeName = WMUtils.getValue(jsonObject,"name");
							String observerData = WMUtils.getValue(jsonObject,"observerData");
							bridgeManager.notifyObserver(noticeName,observerData);
						} catch (Exception e) {
							ExceptionLogger.log(e);
						}
					}
					break;
			}
		}
	}

	/**
	 * Returns an empty string if pageStartTime was never set.
	 */
	public String getPageStartTime() {
		if (pageStartTime > 0) {
			return String.valueOf(pageStartTime);
		}
		return "";
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * A non-negative top shows the close button at min(top + 25dp, webViewHeight - 32dp) so it
	 * stays inside the WebView; for example, with 25dp = 50px, 32dp = 64px and a 1000px WebView,
	 * top 980 gives min(1030, 936) = 936. A negative top hides it and restores the back button for
	 * style "0".
	 */
	public void showDialogClose(int top) {
		if (top >= 0) {
			dialogCloseVisible = true;
			int closeBtnSize = Utils.dip2px(context, 32);
			int webViewHeight = webView.getHeight();
			int offset = Utils.dip2px(context, 25);
			int topBoundary = webViewHeight - closeBtnSize;
			int t = Math.min(top + offset, topBoundary);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
			layoutParams.topMargin = t;
			closeButton.setLayoutParams(layoutParams);
			closeButton.setVisibility(View.VISIBLE);
			if (headerStyle.equals("0")) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			dialogCloseVisible = false;
			closeButton.setVisibility(View.GONE);
			if (headerStyle.equals("0")) {
				backButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
