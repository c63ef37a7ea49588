/*
 * Hosts a WebView activity that loads app web pages and bridges them to native features. The
 * static openWebView and openOrderPage build the start intent and append query parameters to the
 * URL. onCreate then configures the WebView and registers a Javascript interface named "android"
 * that is backed by the shared static messageHandler. It loads the URL by GET, or by POST with the
 * login token when the query asks for it. Native code reaches the page through callJs, using
 * function names held in static fields, while share data lives in static fields filled by
 * setShareInfo and cleared on back and destroy. An intent extra switches the activity into
 * online-service mode, which changes the buttons, registers a connectivity receiver and reports
 * page visibility on resume and pause.
 */
package com.baidu.lbs.waimai.web;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.listener.PayListener;
import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.BitmapUtil;
import org.apache.http.client.utils.URLEncodedUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.widget.ButtonTouchListener;
import com.baidu.lbs.waimai.widget.WXShareLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WMWebView extends BaseActivity {

	/**
	 * Shared by all instances: each onCreate replaces it with a handler bound to the newest
	 * activity, and onDestroy clears its queue and sets it to null.
	 */
	public static Handler messageHandler = null;

	/**
	 * Written only by openWebView, so it holds the parameter list of the most recent launch.
	 */
	private static List<NameValuePair> requestParams;

	/**
	 * Names of page Javascript functions; callJs invokes them as name(argument).
	 */
	public static String shareCallbackName = "";
	public static String loginCallbackName = "";
	public static String locationCallbackName = "";
	public static String cityCallbackName = "";
	public static String backCallbackName = "";
	public static String refreshCallbackName = "";
	public static String pageStateCallbackName = "";
	public static String photoCallbackName = "";
	public static String payCallbackName = "";
	public static String closeCallbackName = "";
	public static String imageCallbackName = "";
	public static String errorCallbackName = "";

	/**
	 * Filled by setShareInfo and reset to "" by resetShareContent.
	 */
	static String shareTitle = "";
	static String shareDesc = "";
	static String shareLink = "";
	static String shareImageUrl = "";

	/**
	 * Base address openOrderPage uses when it is given no url.
	 */
	public static String serviceUrl = "http://support.example/app/waimai/";
	/**
	 * Intent extra key and value that mark online-service mode, tested in onCreate, onResume,
	 * onPause and onBackPressed.
	 */
	private static String currentContentKey = "CURRENT_CONTENT";
	private static String onlineServiceValue = "ONLINE_SERVICE";

	private FrameLayout webContainer;
	WebView webView;
	public TextView titleView; // main text view
	ImageView backButton; // left button
	TextView shareButton;
	String pageParam;
	ProgressBar progressBar;

	private WebSettings webSettings;
	private WebAppInterface jsInterface;

	private BroadcastReceiver connectivityReceiver;
	private View titleBar;

	IWXAPI wxApi;

	String originalUrl;
	// the page's title, shared as the message title when the page gives none
	String currentUrl = "";
	// where the page goes back to after a payment (openPay's "url")
	String emptyTitle = "";
	// the back button's data from setBack
	String lastPath = "";
	// Javascript functions the page names in its "backAct" and "refAct" query parameters
	static String pauseCallbackName = "";
	static String resumeCallbackName = "";
	WXShareLayout wxShareLayout;
	/**
	 * Built at construction with this activity, so it exists before onCreate runs.
	 */
	final PayResultCallback payCallback = new PayResultCallback(this);
	String tempPath = "";
	String tempText = "";
	/**
	 * At most one started task is kept; handlePhotoPath replaces it only when it is not running.
	 */
	ImageUploadTask uploadTask;

	/**
	 * Font sizes applied to the WebView settings in onCreate.
	 */
	private static int minFontSize = 8;

	private static int minLogicalFontSize = 8;

	private static int defaultFontSize = 16;

	private static int defaultFixedFontSize = 13;

	// 去掉前4个字符后交给Utils处理
	static void dialPhone(WMWebView activity, String url) {
		// For "tel:123456" the number is "123456"; a url shorter than four characters makes
		// substring throw.
		String number = url.substring(4);
		Utils.dialPhone(activity.getApplicationContext(), number);
	}

	// 上传任务未在运行时才启动新的上传
	static void handlePhotoPath(WMWebView activity, String path) {
		if (activity.uploadTask == null || activity.uploadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// A PENDING or FINISHED task is replaced by a new one, because an AsyncTask can
			// execute only once.
			activity.uploadTask = activity.new ImageUploadTask((byte) 0);
			activity.uploadTask.execute(new File[] { new File(path) });
		}
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	public static void openWebView(final Context context, Boolean hideRightButton, Boolean isVip, String urlString) {
		// An empty url returns early and starts no activity.
		if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.isEmpty(urlString)) {
			return;
		}
		List<NameValuePair> defaultParams = new ArrayList<NameValuePair>();
		defaultParams.add(new BasicNameValuePair("resid", "1001"));
		defaultParams.add(new BasicNameValuePair("from", "na-android"));
		defaultParams.add(new BasicNameValuePair("os", com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils.getSystemVersion()));
		defaultParams.add(new BasicNameValuePair("sv", com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils.getVersionName(context)));
		defaultParams.add(new BasicNameValuePair("cuid", CommonParam.getCUID(context)));
		defaultParams.add(new BasicNameValuePair("model", com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils.getModel(context)));
		defaultParams.add(new BasicNameValuePair("screen", com.baidu.lbs.waimai.waimaihostutils.utils.Utils.getScreen(context)));
		defaultParams.add(new BasicNameValuePair("channel", SystemUtil.getChannelID(context)));
		defaultParams.add(new BasicNameValuePair("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId()));
		requestParams = defaultParams;
		String url = urlString + "?" + URLEncodedUtils.format(requestParams, "UTF-8");

		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		// Read back in onCreate; "hotRedTitleBackGround" is not set here, so it defaults to false
		// there.
		intent.putExtra("hideRightButton", hideRightButton);
		intent.putExtra("isVip", isVip);
		intent.setClass(context, WMWebView.class);
		context.startActivity(intent);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_webview);
		// The WeChat API is created and registered before any share can run.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		originalUrl = pageParam = "";
		messageHandler = new JsMessageHandler(this);

		shareButton = (TextView) findViewById(R.id.share);
		webContainer = (FrameLayout) findViewById(R.id.global_webview_container);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back);
		titleBar = findViewById(R.id.title_bar);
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
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		// Geolocation permissions are stored in the app-private "database" directory.
		final String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		backButton.setOnClickListener(new BackClickListener(this));

		try {
			// Over-scroll is turned off from API 14 on, and software layering is used on API 19
			// only; a failure here is printed and the rest of setup continues.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.setWebViewClient(new PageLoadClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		if (PassportHelper.isLoggedIn()) {
			PassportHelper.refreshLogin();
		}

		Intent intent = getIntent();
		Boolean hideRightButton = intent.getBooleanExtra("hideRightButton", false);
		Boolean hotRedTitleBackGround = intent.getBooleanExtra("hotRedTitleBackGround", false);
		Boolean isVip = intent.getBooleanExtra("isVip", false);
		if (hideRightButton) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}

		// 非VIP
		if (!isVip) {
			// VIP pages keep the text the layout gives the share button.
			shareButton.setText("分享");
		}
		// 红色标题栏背景
		if (hotRedTitleBackGround) {
			SystemBarUtils.tintSystemBar(this, getResources().getColor(R.color.custom_pottery_red), false);
			titleBar.setBackgroundColor(getResources().getColor(R.color.custom_pottery_red));

			shareButton.setVisibility(View.GONE);

			backButton.setImageResource(R.drawable.global_actionbar_left_arrow_white_selector);
			titleView.setTextColor(getResources().getColor(R.color.custom_white));
		}
		shareButton.setOnTouchListener(new ButtonTouchListener());

		jsInterface = new WebAppInterface(this, messageHandler);
		// Page script reaches jsInterface as "android"; the next three lines remove those other
		// names from the WebView.
		webView.addJavascriptInterface(jsInterface, "android");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		webView.setDownloadListener(new WebDownloadListener(this));

		String urlString = intent.getDataString();
		originalUrl = urlString;
		if (!TextUtils.isEmpty(urlString)) {
			Uri uri = Uri.parse(urlString);
			String needbduss = uri.getQueryParameter("needbduss");
			String needlocation = uri.getQueryParameter("needlocation");
			String needcity = uri.getQueryParameter("needcity");

			// 增加location
			if (needlocation != null && needlocation.equals("1")) {
				urlString += "&lng=" + ShopAddressTask.CallbackAddressParams.getInstance().getLng();
				urlString += "&lat=" + ShopAddressTask.CallbackAddressParams.getInstance().getLat();
			}

			// 增加cityid
			if (needcity != null && needcity.equals("1")) {
				urlString += "&cityid=" + ShopAddressTask.CallbackAddressParams.getInstance().getCityId();
			}

			// With needbduss=1 the page is fetched by POST with the body "bduss=<token>", encoded
			// by getBytes in the platform default charset.
			if (needbduss != null && needbduss.equals("1")) {

				String postData = "bduss=" + PassportHelper.getBDUSS();
				webView.postUrl(urlString, (postData).getBytes());
			} else {
				webView.loadUrl(urlString);
			}
		} else {
			webView.loadUrl("");
		}

		shareButton.setOnClickListener(new ShareClickListener(this));

		if (onlineServiceValue.equals(getIntent().getStringExtra(currentContentKey))) {

			shareButton.setVisibility(View.INVISIBLE);

			ImageView serviceListButton = (ImageView) $(R.id.right);
			serviceListButton.setVisibility(View.VISIBLE);

			serviceListButton.setOnClickListener(new ServiceListClickListener(this));

			connectivityReceiver = new ConnectivityReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectivityReceiver, filter);

			backButton.setOnClickListener(new OnlineServiceBackClickListener(this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// In service mode the page's state callback gets "false" on resume and "true" in onPause,
		// and the "service_remind" preference is cleared; the trace removal runs in every mode.
		if (onlineServiceValue.equals(getIntent().getStringExtra(currentContentKey))) {
			callJs(pageStateCallbackName, "false");
			android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("service_remind", false).apply();
		}
		DATraceManager.getInstance().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ACTIVITY_PAGE.mLevel);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (onlineServiceValue.equals(getIntent().getStringExtra(currentContentKey))) {
			callJs(pageStateCallbackName, "true");
		}
	}

	/**
	 * Returns "" for null; otherwise each entry becomes a JSON member, and a key that fails is
	 * printed and skipped, so {picture=abc} gives {"picture":"abc"}.
	 */
	static String hashtableToJson(Hashtable<String, ?> hash) {
		String jsonString = "";
		if (hash != null) {
			JSONObject json = new JSONObject();
			for (String key : hash.keySet()) {
				try {
					json.put(key, hash.get(key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			jsonString = json.toString();
		}
		return jsonString;
	}

	/**
	 * imageUrl must be non-null, since "" skips the thumbnail download; the image is fetched on
	 * the calling thread. Message 5 reports an outdated WeChat and message 7 reports that it is
	 * missing, each with a toast.
	 */
	public final void shareToWeChat(final String domain, String url, String title, String desc, String imageUrl) {
		if (wxApi.isWXAppInstalled()) {
			int api = wxApi.getWXAppSupportAPI();
			if (api < 0x21020001) {
				messageHandler.sendEmptyMessage(5);
				Toast.makeText(this, "微信版本过低", Toast.LENGTH_SHORT).show();
				return;
			}

			// 初始化一个WXWebpageObject，填写url
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage message = new WXMediaMessage(webpageObject);
			message.title = title;
			message.description = desc;
			Bitmap shareBitmap = null;
			if (!imageUrl.equals("")) {
				try {
					URL url2 = new URL(imageUrl);
					shareBitmap = BitmapFactory.decodeStream(url2.openStream());
				} catch (Exception e) {
					e.printStackTrace();
					shareBitmap = null;
				}
			}

			// A failed or skipped download falls back to the launcher icon, so thumbData is always
			// set.
			if (shareBitmap == null) {
				shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.waimai_launcher);
			}

			// bitmapToPngBytes recycles shareBitmap, so it cannot be used after this line.
			message.thumbData = bitmapToPngBytes(shareBitmap);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Same form as buildTransaction("webpage"): the prefix plus the current milliseconds.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			// Only "1" selects the timeline; any other value sends to a chat.
			req.scene = domain.equals("1") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		} else {
			messageHandler.sendEmptyMessage(7);// 未安装微信
			Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * argument is inserted verbatim, so callJs("cb", "false") loads "javascript:cb(false)" and a
	 * string argument must arrive already quoted or as JSON. The load is posted to the UI thread
	 * so background code such as uploadImage can call this; the null check covers a call after
	 * onDestroy has dropped webView.
	 */
	public final void callJs(String function, String argument) {
		final String str = (new StringBuilder("javascript:")).append(function).append("(").append(argument).append(")").toString();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.loadUrl(str);
				}
			}
		});
	}

	static void resetShareContent() {
		shareTitle = "";
		shareDesc = "";
		shareLink = "";
		shareImageUrl = "";
	}

	static String buildTransaction(String type) {
		// Two calls within the same millisecond return the same value.
		return type + System.currentTimeMillis();
	}

	/** Shares the page to WeChat: scene 0 a chat, 1 the timeline; its thumbnail loads first. */
	static void shareToWeixin(WMWebView activity, int scene) {
		// ShareThumbTask runs asynchronously, so this returns before anything is sent.
		new ShareThumbTask(activity, scene).execute();
	}

	public static void setShareInfo(JSONObject json) {
		// All four fields are cleared first, so a key that is absent or null leaves its field as
		// "".
		resetShareContent();
		if (!json.isNull("title")) {
			shareTitle = json.optString("title");
		}
		if (!json.isNull("desc")) {
			shareDesc = json.optString("desc");
		}
		if (!json.isNull("link")) {
			shareLink = json.optString("link");
		}
		if (!json.isNull("imgUrl")) {
			shareImageUrl = json.optString("imgUrl");
		}
	}

	@Override
	protected void onDestroy() {
		// Sets the result extra change01=1000 and removes the WebView from its container before
		// destroying it. Any exception is swallowed so super.onDestroy still runs.
		try {
			Intent intent = new Intent();
			intent.putExtra("change01", "1000");
			setResult(RESULT_OK, intent);
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
			}
			if (webContainer != null) {
				webContainer.removeAllViews();
			}
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			// 清空Handler
			messageHandler.removeCallbacksAndMessages(null);
			resetShareContent();
			BannerStatUtil.clear();
			messageHandler = null;
		} catch (Exception e1) {
		}
		super.onDestroy();
	}

	/**
	 * PNG is lossless, so the quality value 80 has no effect. The input bitmap is recycled, so the
	 * caller must not reuse it.
	 */
	static byte[] bitmapToPngBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);
		bmp.recycle();
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Service mode hands back handling to the back button's current listener; otherwise web
		// history is used first, and share data is cleared only when the activity finishes.
		if (onlineServiceValue.equals(getIntent().getStringExtra(currentContentKey))) {
			backButton.performClick();
		} else {
			if (webView != null && webView.canGoBack()) {
				Log.e("test", "if");
				webView.goBack();
			} else {
				Log.e("test", "else");
				BannerStatUtil.clear();
				resetShareContent();
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 选择照片
	public final void choosePhoto() {
		// PhotoChooserCallback receives the chosen photo.
		ChoosePhotoUtilActivity.startPhotoChoose(webView.getContext(), new PhotoChooserCallback(this));
	}

	/**
	 * Reads the chosen image and hands it to the page as {"picture": base64} through
	 * imageCallbackName. Files under 1,000,000 bytes are encoded directly; larger ones are reduced
	 * by BitmapUtil, written as "small_<name>" in the public DCIM folder, encoded, and the copy is
	 * then deleted.
	 */
	final class ImageUploadTask extends AsyncTask<File, Integer, Void> {
		/**
		 * Path of the reduced copy; it is deleted when the task ends or is cancelled.
		 */
		private String compressedPath;

		private ImageUploadTask() {
			compressedPath = "";
		}

		@Override
		protected final void onPreExecute() {
			showLoadingDialog();
			// The cancel listener receives this task, so cancelling the dialog can reach the task.
			loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		}

		@Override
		protected final Void doInBackground(File... params) {
			return uploadImage(params);
		}

		@Override
		protected final void onCancelled(Void result) {
			super.onCancelled(result);
			if (!TextUtils.isEmpty(compressedPath)) {
				com.baidu.lbs.waimai.waimaihostutils.utils.Utils.deleteFile(compressedPath);
			}
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Restores cancelability, which uploadImage may have left off, before dismissing.
			loadingDialog.setCancelable(true);
			dismissLoadingDialog();
		}

		private String buildPictureJson(String str) {
			Hashtable<String, Object> json = new Hashtable<String, Object>();
			json.put("picture", str);
			return WMWebView.hashtableToJson(json);
		}

		private Void uploadImage(File... files) {
			File file = files[0];
			long size = file.length();
			// An 800,000-byte file takes the direct branch, while a 3,000,000-byte file is reduced
			// toward the 1,000,000 limit first.
			if (size < 1000000) {
				String base64 = com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils.imgFile2Base64Str(file.getAbsolutePath());
				if (!TextUtils.isEmpty(base64)) {
					callJs(imageCallbackName, buildPictureJson(base64));
				}
			} else {
				try {
					// The dialog cannot be cancelled while the reduced copy is written; if bmp is
					// null it stays so until onPostExecute.
					loadingDialog.setCancelable(false);
					Bitmap bmp = BitmapUtil.getUploadImage(file.getAbsolutePath(), 1000000);
					if (bmp != null) {
						compressedPath = BitmapUtil.writeToFile(bmp,
								(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "small_" + file.getName())).getAbsolutePath());
						if (!TextUtils.isEmpty(compressedPath)) {
							String base64 = com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils.imgFile2Base64Str(compressedPath);
							loadingDialog.setCancelable(true);
							if (!TextUtils.isEmpty(base64)) {
								callJs(imageCallbackName, buildPictureJson(base64));
							}
						} else {
							loadingDialog.setCancelable(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Deletes the reduced copy even when encoding failed; the direct branch leaves
			// compressedPath empty.
			if (!TextUtils.isEmpty(compressedPath)) {
				com.baidu.lbs.waimai.waimaihostutils.utils.Utils.deleteFile(compressedPath);
			}
			return null;
		}

		ImageUploadTask(byte msg) {
			this();
		}
	}

	public static void openOrderPage(final Context context, String orderId, String url) {
		final Intent intent = new Intent();
		try {
			// Empty values become "", so orderId "42" with city id "131" gives
			// "<base>?order=42&cityid=131".
			intent.setData(Uri.parse((TextUtils.isEmpty(url) ? serviceUrl : url) + "?order="
					+ (TextUtils.isEmpty(orderId) ? "" : orderId) + "&cityid="
					+ (TextUtils.isEmpty(ShopAddressTask.CallbackAddressParams.getInstance().getCityId()) ? "" : ShopAddressTask.CallbackAddressParams.getInstance().getCityId())));
			// Brings an existing instance forward instead of stacking a new one; the extra on the
			// next line puts the page in online-service mode.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(currentContentKey, onlineServiceValue);
			intent.setClass(context, WMWebView.class);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created at construction, like payCallback.
	 */
	PayListener payListener = new WebPayListener(this);

	public void onEvent(MessageEvent event) {
		if (event != null) {
			// A null event is ignored, and only VIPPAGEREFRESH acts, by reloading the current
			// page.
			switch (event.getType()) {
			case VIPPAGEREFRESH:
				webView.reload();
				break;
			default:
				break;
			}
		}
	}
}
