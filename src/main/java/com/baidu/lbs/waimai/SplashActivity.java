/*
 * Runs the app's launch screen: it gates startup behind a privacy-policy consent dialog, then
 * starts location, device certification and runtime permission requests, shows a cached
 * time-limited promotional image, and finally routes to a destination page and finishes. Launch
 * targets from the intent's URI and from push-notification extras are collected into one static
 * dispatch bean, which the static dispatch methods read. The flow can end in several ways: a
 * delayed handler task, the permission manager's done callback, a tap on the promotional image or
 * the skip button, or an app restart after first-time consent. Each of these paths goes through
 * dispatchInSplash and finish.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.antispam.CertificationHelper;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.HotSaleFragment;
import com.baidu.lbs.waimai.manager.HomeTaskPreLoader;
import com.baidu.lbs.waimai.model.PushMessageModel;
import com.baidu.lbs.waimai.model.SplashDispatchBean;
import com.baidu.lbs.waimai.receiver.BatteryReceiver;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.util.LaunchTimeUtil;
import com.baidu.lbs.waimai.util.PrivacyProtocolUtil;
import com.baidu.lbs.waimai.widget.PrivatePermissionDialog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.CallbackRegistry;
import app.network.FormPostRequest;
import app.network.HttpTask;
import app.network.LocationCallback;
import app.network.SharedPrefsUtil2;
import app.network.SplashPermissionManager;
import app.network.UserSession;

import java.util.Calendar;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WMWebViewPreLoader;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.PrivacyManageModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileBase64Utils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含广告的启动页
 *
 */
public class SplashActivity extends BaseFragmentActivity {

    /**
     * Intent extra that marks a launch made through toSplash; only the value 1 counts, and it
     * limits dispatch to the promotional-image link.
     */
    public static final String KEY_ADD_EXPOSURE = "add_splash_exposure";
    private static final int NO_ADVERTISING_KEEP_TIME = 1000;//没有广告时停留的时间，单位ms

    /**
     * Built-in policy version, used when the server-provided version is missing or lower; the
     * consent checks compare it with the stored permitted version.
     */
    private static final int PRIVACY_PROTOCOL_VERSION = 64;//当前隐私协议版本号
    private static final String PRIVACY_PROTOCOL_LINK = "bdwm://native?pageName=webview&customNavControllerPush=1&url=https://static.example/c/static/rules/privacy_policy.html";//当前隐私协议link
    private static final String PRIVACY_PROTOCOL_CONTENT = "温馨提示亲，感谢您对美食外送一直以来的信任！我们依据最新的监管要求更新了「《美食外送隐私权政策》（点击了解更新后的详细内容）」，特向您说明如下：\n" +
            "1、为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
            "2、为保障您的账号与使用安全，您需要授权我们获取您的设备权限，您有权拒绝或取消授权，取消后将不影响您使用我们提供的其他服务；\n" +
            "3、为向您展示所在位置附近门店，您需要授权我们获取您的位置权限，您有权拒绝或取消授权，取消后将不影响您使用我们提供的其他服务；" +
            " \n4、我们会采取业界先进的安全措施保护您的信息安全；\n" +
            "5、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n" +
            "6、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。";//当前隐私协议内容

    /**
     * Fallback splash duration in ms, used when no cached delay is stored under
     * "key_post_delayed_time".
     */
    private static final int DEFAULT_START_UP_TIME = 1000;
    private BatteryReceiver mBatteryReceiver;

    private PrivacyManageModel model;

    private FrameLayout mAdvertisingLayout;
    private ImageView mNoAdvertisingImg;
    private TUrlImageView mActivityImage;
    private TextView mSkipButton;

    /**
     * Shared by the delayed auto-dispatch and the restart task; the click handlers clear it so a
     * pending auto-dispatch cannot run a second time after a manual dispatch.
     */
    private final Handler mHandler = new Handler();
    /**
     * Starts from the cached value read in onCreate; setTopImage lowers it to
     * NO_ADVERTISING_KEEP_TIME when no promotion is shown, and init reads it only after that call.
     */
    private int mActivityAnimTime = DEFAULT_START_UP_TIME;

    /**
     * Static, so one bean is shared by every instance and by the static dispatch helpers; onCreate
     * resets it, and startDispatch resets it again after a dispatch that has location data.
     */
    private static SplashDispatchBean mDispatchBean = new SplashDispatchBean();

    private SplashClickListener mSplashClickListener = new SplashClickListener();

    /**
     * When the permission flow completes, the listener dispatches and finishes, just as the
     * delayed task in init does when all permissions were already granted.
     */
    private final SplashPermissionManager mPermissionsManager = new SplashPermissionManager(this,
            new SplashPermissionManager.DoneListener() {
                @Override
                public void onSplashPermissionsDone() {
                    dispatchInSplash();
                    finish();
                }
            });

    /**
     * Snapshot taken in onCreate; when it is true, init schedules the timed dispatch, and when it
     * is false, requestPermission starts the permission flow instead.
     */
    private boolean mAllPermissionGranted = false;
    /**
     * Refreshed in requestPermission and startLocation, since the permission flow can grant
     * location after onCreate.
     */
    private boolean mLocationPermissionGranted = false;

    /**
     * On a location fix it starts preloading home-page data; failures are ignored.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onSuccess(double lat, double lng) {
            //获取定位成功后就开始预加载会们的数据
            HomeTaskPreLoader.getPreLoader().preLoad(SplashActivity.this);
        }

        @Override
        public void onFail(int errCode) {
        }
    };
    /**
     * Set only by init, so onResume does not request permissions while the consent dialog is still
     * waiting for an answer.
     */
    private boolean isPrivacyPermited;

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else so a preload-intercepted event that arrives during
        // startup reaches onEvent.
        EventBus.getDefault().register(this);
        mPermissionsManager.configure(UserSession.isPermissionManager());
        mLocationPermissionGranted = mPermissionsManager.hasLocationPermissions();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.global_splash);
        mAdvertisingLayout = (FrameLayout) findViewById(R.id.advertising_layout);
        mNoAdvertisingImg = (ImageView) findViewById(R.id.no_advertising_iv);
        mActivityImage = (TUrlImageView) findViewById(R.id.im_splash);
        mActivityImage.setOnClickListener(mSplashClickListener);
        mSkipButton = (TextView) findViewById(R.id.skip);
        mSkipButton.setOnClickListener(mSplashClickListener);

        // Clears any targets left from an earlier instance, because the bean is static; initData
        // in onStart then fills it again from the intent.
        mDispatchBean.reset();
        // 读取缓存的mActivityAnimTime
        mActivityAnimTime = SharedPrefsUtil2.getInt(SharedPrefsUtil2.getDefaultPrefs(getApplicationContext()),
                "key_post_delayed_time",
                DEFAULT_START_UP_TIME);

        mAllPermissionGranted = mPermissionsManager.hasRequiredPermissions();
        // When this is true, consent goes through reqPrivacyPermission, whose dialog restarts the
        // app after the user accepts; the other branch shows the dialog in place and continues
        // with init.
        boolean needDisplayPrivateContent = PrivacyProtocolUtil.isDisplayPrivacyProtocol(this);
        if (needDisplayPrivateContent) {
            reqPrivacyPermission();
        } else {
            int permittedVersion = PrivacyProtocolUtil.getPrivacyProtocolPermittedVersion(this);
            int privacyVersion = PrivacyProtocolUtil.getPrivacyProtocolPermissionVersion(this);//接口返回的版本号
            // A dialog is needed when the newer of the server version and the built-in version
            // exceeds the permitted one. For example, permitted 64 and server 70 shows the server
            // text at version 70; permitted 64 and server 0 gives max 64, which is not above 64,
            // so init runs; permitted 0 and server 0 caches and shows the built-in text at 64.
            if (Math.max(privacyVersion, PRIVACY_PROTOCOL_VERSION) > permittedVersion) {
                String privacyPermissionSwitch = PrivacyProtocolUtil.getPrivacyProtocolSwitch(this);
                boolean hasPrivacyVersion = privacyVersion >= PRIVACY_PROTOCOL_VERSION;
                // The server text is used only when its version is at least the built-in one and
                // its switch is exactly "on"; a newer server version whose switch is not "on"
                // counts as consent and goes straight to init.
                if (hasPrivacyVersion && "on".equals(privacyPermissionSwitch)) {
                    showDialog(PrivacyProtocolUtil.getPrivacyProtocolContent(this), PrivacyProtocolUtil.getPrivacyProtocolLink(this), privacyVersion, false);
                } else if (!hasPrivacyVersion) {//如果没隐私版本 ,设置缓存
                    PrivacyProtocolUtil.setPrivacyProtocolInfo(this, PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_VERSION, "on", PRIVACY_PROTOCOL_LINK);
                    showDialog(PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_LINK, PRIVACY_PROTOCOL_VERSION, false);
                } else {//开关是关闭状态，默认同意
                    init();
                }
            } else {
                init();
            }
        }
    }

    /**
     * Called after consent is known. It marks privacy as permitted, starts location at most once,
     * prepares the top image, and, only when every required permission was already granted,
     * schedules the dispatch. Otherwise the permission manager's done listener handles the
     * dispatch.
     */
    private void init() {
        isPrivacyPermited = true;
        // Together with the next block, startLocation runs once in every case except a toSplash
        // launch without location permission. In that case it is skipped, so the receiver, the
        // certification request and the launch timer are not started.
        if (mLocationPermissionGranted) {
            startLocation();
        }
        if (!isAddExposure()) {

            if (!mLocationPermissionGranted) {
                startLocation();
            }

        }
        setTopImage();
        if (mAllPermissionGranted) {
            // Captured after setTopImage has run, so a launch without a promotion waits
            // NO_ADVERTISING_KEEP_TIME (1000 ms), not the cached delay.
            final int animTime = mActivityAnimTime;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchInSplash();
                    finish();
                }
            }, animTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this is true only if init ran synchronously in onCreate; after
        // dialog consent, the dialog callback calls requestPermission directly.
        if (isPrivacyPermited) {
            requestPermission();
        }

    }

    /**
     * Starts the permission flow at most once, since the manager's started flag blocks repeats on
     * later resumes. It then refreshes the location flag and preloads the web view.
     */
    private void requestPermission() {
        if (!mAllPermissionGranted && !mPermissionsManager.getRequestStarted()) {
            Logger.debug("---on splash processing---");
            mPermissionsManager.startPermissionFlow();
        }

        mLocationPermissionGranted = mPermissionsManager.hasLocationPermissions();
        WMWebViewPreLoader.getInstance().preload();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the splash exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
    }

    /**
     * True only for intents created by toSplash (extra equal to 1); a missing extra defaults to 0
     * and returns false.
     */
    private boolean isAddExposure() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra(KEY_ADD_EXPOSURE, 0) == 1;
        }
        return false;
    }

    /**
     * The null check means the battery receiver is registered at most once per instance, and
     * onDestroy unregisters it.
     */
    private void startLocation() {
        if (mBatteryReceiver == null) {
            mBatteryReceiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(mBatteryReceiver, intentFilter);
        }
        if (!mLocationPermissionGranted) {
            mLocationPermissionGranted = mPermissionsManager.hasLocationPermissions();
        }

        // A location request is made only with permission and when the device is either offline or
        // reports a network type other than 0. Certification and the launch timer start whether or
        // not location is requested.
        if (mLocationPermissionGranted
                && (!Utils.isNetworkConnected(this) || NetworkUtils.getNetworkType(this) != 0)) {
            UserSession.requestLocation(mLocationCallback);
        }
        requestCertification();
        //添加冷启动计时开始的节点
        LaunchTimeUtil.onLaunchBegin();
    }

    @Override
    public void onStart() {
        super.onStart();
        // initData runs on every start, so a new intent set by onNewIntent is parsed again. Any
        // exception is swallowed so a malformed intent cannot stop the splash.
        StatusBarUtils.setStatusBarDarkMode(this, true);
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached promotional image only inside its time window and reports an exposure
     * statistic either way. Any exception is printed and otherwise ignored.
     */
    public void setTopImage() {
        try {
            String imageUrl = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(this),
                    "key_image_url",
                    "");
            long startTime = SharedPrefsUtil2.getLong(SharedPrefsUtil2.getDefaultPrefs(this), "key_start_time", 0L);
            long endTime = SharedPrefsUtil2.getLong(SharedPrefsUtil2.getDefaultPrefs(this), "key_end_time", 0L);
            // Times are compared in seconds. The window is open at both ends: with start 100 and
            // end 200, only 101 to 199 show the image, and an empty URL never shows it.
            long curTime = Calendar.getInstance().getTimeInMillis() / 1000;
            if (TextUtils.isEmpty(imageUrl) || curTime <= startTime || curTime >= endTime) {
                // 活动不满足曝光条件
                mActivityAnimTime = NO_ADVERTISING_KEEP_TIME;
                mSkipButton.setVisibility(View.GONE);
                StatReporter2.sendStatistic("kaijipingpg", "ready");
                return;
            }
            mNoAdvertisingImg.setVisibility(View.GONE);
            mAdvertisingLayout.setVisibility(View.VISIBLE);
            mActivityImage.setImageUrl(imageUrl);

            String image_id = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(this),
                    "key_image_id",
                    "");
            JSONObject dataJson = new JSONObject();
            // The statistic payload has the form {"common":{"image_id":...}}; the same nesting is
            // used for the click and push statistics below.
            dataJson = StatReporter2.putJsonValue(dataJson, "image_id", image_id);
            JSONObject commonJson = StatReporter2.putJsonValue(new JSONObject(), "common", dataJson);
            StatReporter2.sendEvent("kaijipingpg", getLastReference(), "ready", commonJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty on purpose to swallow the back key, so the splash can only end through one of the
     * dispatch paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the static dispatch bean from the launching intent. URI targets are read first and
     * push-notification data second, so a push payload overwrites the URI's tag, URL and data.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // The host, not the scheme, is checked here. A "waimai" host carries a tag and
                // Base64-encoded JSON data, while a "native" or "plugin" host is kept whole as a
                // routable URL.
                String scheme = uri.getHost();
                if (TextUtils.equals(scheme, "waimai")) {
                    String tag = uri.getQueryParameter("tag");
                    mDispatchBean.setTag(tag);
                    String data1 = uri.getQueryParameter("data");
                    if (!TextUtils.isEmpty(data1)) {
                        try {
                            // Malformed JSON is logged and ignored, which leaves the data unset
                            // while the tag still applies.
                            mDispatchBean.setData(new JSONObject(FileBase64Utils.decodeBase64Text(data1)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals(scheme, "native") || TextUtils.equals(scheme, "plugin")) {
                    mDispatchBean.setSchemeUrl(intent.getDataString());
                }
            }

            String messageJson = "";
            if (intent.hasExtra("taco_notificaton_data")) {
                messageJson = intent.getStringExtra("taco_notificaton_data");
                Logger.info("PushMessageModel:" + messageJson);
            }

            if (!TextUtils.isEmpty(messageJson)) {
                PushMessageModel model = PushMessageModel.fromJson(messageJson);
                if (model != null) {
                    mDispatchBean.setSchemeUrl(model.getUrl());
                    mDispatchBean.setTag(model.getTag());
                    // The type is stored as a string, so a numeric type such as 3 becomes "3".
                    mDispatchBean.setType(model.getType() + "");
                    String data = model.getData();
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            mDispatchBean.setData(new JSONObject(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Campaign push clicks are traced and reported only when the payload carries
                    // an activity id.
                    if (!TextUtils.isEmpty(model.getActivityId())) {
                        JSONObject dataJson = new JSONObject();
                        dataJson = StatReporter2.putJsonValue(dataJson, "activity_id",
                                model.getActivityId());
                        JSONObject commonJson = StatReporter2.putJsonValue(new JSONObject(), "common", dataJson);
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE
                                .mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-26-1", "", "");
                        StatReporter2.sendStatisticRequest("push.click", "click", commonJson.toString());
                    }
                }
            }
        }
    }

    /**
     * The common exit for every path; a toSplash launch uses the narrower dispatch, which only
     * follows a promotional-image link.
     */
    private void dispatchInSplash() {
        if (isAddExposure()) {
            startDispatchForAddExposure(this);
        } else {
            startDispatch(this);
        }
    }

    /**
     * With location data, it routes only when the user tapped the promotion, so a skipped or
     * timed-out toSplash launch opens no page and simply finishes back to the previous screen.
     * Without location data it goes home, and the bean is left unreset.
     */
    private static void startDispatchForAddExposure(Context context) {
        if (hasAppStart()) {
            //有定位信息
            if (mDispatchBean.isActivityDispatch()) {
                //dispatch to activity
                toActivityPage(context);
            }
            mDispatchBean.reset();
        } else {
            HomeFragment.toHome(context, isPreloadIntercepted);
        }
    }

    /**
     * Requires known location and address coordinates. A promotion tap routes to its link;
     * otherwise the URI or push targets are used. Without coordinates it goes home with the
     * preload flag, and the bean is not reset, so getDispatchBean and isDispatchToHome still see
     * the targets.
     */
    public static void startDispatch(Context context) {
        if (hasAppStart()) {
            //有定位信息
            if (mDispatchBean.isActivityDispatch()) {
                //dispatch to activity
                toActivityPage(context);
            } else {
                toNormalPage(context);
            }
            mDispatchBean.reset();
        } else {
            HomeFragment.toHome(context, isPreloadIntercepted);
        }
    }

    private static boolean hasAppStart() {
        // All four coordinates must be strictly positive; a value of 0, the unset case, sends
        // dispatch to home.
        return (UserSession.getLocationLat() > 0 && UserSession.getLocationLng() > 0) &&
                (UserSession.getAddressLat() > 0 && UserSession.getAddressLng() > 0);
    }

    /**
     * True when no scheme URL, tag or promotion link was collected; a set tag alone is enough to
     * make it false.
     */
    public static boolean isDispatchToHome() {
        return TextUtils.isEmpty(mDispatchBean.getSchemeUrl()) &&
                TextUtils.isEmpty(mDispatchBean.getTag()) &&
                TextUtils.isEmpty(mDispatchBean.getActivityLinkUrl());
    }

    /**
     * Destination codes that toNextPage passes to HomeFragment.jumpFromHome when no address is
     * known.
     */
    public enum DestPage {
        NONE(0),
        WM_LIST(1),
        BLD_LSIT(2);
        public int value;

        DestPage(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private static void toActivityPage(Context context) {
        UrlRouter.route(mDispatchBean.getActivityLinkUrl(), context);
    }

    /**
     * Tries the scheme URL first and falls back to tag-based routing only when UrlRouter.route
     * returns false.
     */
    private static void toNormalPage(Context context) {
        if (!UrlRouter.route(mDispatchBean.getSchemeUrl(), context)) {
            toNextPage(context, mDispatchBean.getTag(), mDispatchBean.getType(), mDispatchBean.getData());
        }
    }

    /**
     * Maps a numeric tag to a destination page, with data fields supplying ids and filters. Any
     * exception is printed and swallowed, so a failure leaves the user where they are.
     */
    public static void toNextPage(Context context, String tag, String type, JSONObject data) {
        try {
            if (TextUtils.isEmpty(tag)) {
                HomeFragment.toHome(context, isPreloadIntercepted);
            } else {
                // Unparseable tags become 100, which reaches the default branch and goes home; for
                // example, "abc" goes home.
                int iTag = NumberUtils.parseInt(tag, 100);
                switch (iTag) {
                    case 5:
                    case 6: {
                        toOrderDetail(context, CommonUtils.getJsonString(data, "order_id"), "");
                        break;
                    }
                    case 2: {// 餐厅列表
                        // Store lists need a known address; without one, the user is sent home
                        // with a DestPage code so the list can be opened from there.
                        if (UserSession.getAddressLat() > 0 && UserSession.getAddressLng() > 0) {
                            ShopListFragment.toDishStoreList(context,
                                    CommonUtils.getJsonString(data, "taste"),
                                    CommonUtils.getJsonString(data, "promotion"),
                                    CommonUtils.getJsonString(data, "title"),
                                    CommonUtils.getJsonString(data, "id"));
                        } else {
                            HomeFragment.jumpFromHome(context, DestPage.WM_LIST.value(),
                                    CommonUtils.getJsonString(data, "taste"),
                                    CommonUtils.getJsonString(data, "promotion"));
                        }
                        break;
                    }
                    case 8: {// 便利店列表
                        if (UserSession.getAddressLat() > 0 && UserSession.getAddressLng() > 0) {
                            // Tag 8 uses the fixed taste value "10" with no promotion, and tag 10
                            // below uses the promotion "express" with no taste.
                            ShopListFragment.toDishStoreList(context,
                                    "10",
                                    "",
                                    CommonUtils.getJsonString(data, "title"),
                                    CommonUtils.getJsonString(data, "id"));
                        } else {
                            HomeFragment.jumpFromHome(context, DestPage.BLD_LSIT.value(), "", "");
                        }
                        break;
                    }
                    case 10:{
                        ShopListFragment.toDishStoreList(context,
                                "",
                                "express",
                                CommonUtils.getJsonString(data, "title"),
                                CommonUtils.getJsonString(data, "id"));
                        break;
                    }
                    case 1: {// 优惠券
                        RouteBuilder.obtainBuilder("atme").setContext(context).setActionName("coupon").build().call();
                        break;
                    }
                    case 7: {// 评价, 跳评论列表
                        RouteBuilder.obtainBuilder("shopmenu").setContext(context).setActionName("myComment").build().call();
                        break;
                    }
                    case 16:
                        toOrderDetail(context, CommonUtils.getJsonString(data, "order_id"), "");
                        break;
                    case 11: // 热销榜
                        HotSaleFragment.toHotSaleActivity(context);
                        break;
                    // These tags are known but open no page, so the splash just finishes.
                    case 3:
                    case 4:
                    case 13:
                    case 15:
                        break;
                    case 14: // VIP开通页面
                        // When VIP purchase is disabled, tag 14 does nothing. A logged-out user is
                        // sent through login first, and the URL is routed only if the registered
                        // callback reports success.
                        if (!Utils.isVipBuyDisabled) {
                            final String vipUrl = CommonUtils.getJsonString(data, "url");
                            if (UserSession.isLogin()) {
                                UrlRouter.route(vipUrl, context);
                            } else {
                                CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        UrlRouter.route(vipUrl, context);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                                UserSession.login(context);
                            }
                        }
                        break;
                    case 9:
                        HomeFragment.toHome(context, isPreloadIntercepted);
                        break;
                    default: {
                        // 其它都跳首页
                        HomeFragment.toHome(context, isPreloadIntercepted);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that passes an empty type.
     */
    public static void toNextPage(Context context, String tag, JSONObject data) {
        toNextPage(context, tag, "", data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
        // Nulled so the callback cannot preload for a destroyed instance.
        mLocationCallback = null;
        // Checked first because onEvent may have already unregistered after a preload-intercepted
        // event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initData in the next onStart, and isAddExposure, read
        // the new launch data.
        setIntent(intent);
    }

    /**
     * Sends the device-id-based certification string with the application context, so the request
     * does not hold this activity. A response body of exactly "1" means success; any other body is
     * reported as an error, and a transport exception is only logged.
     */
    private void requestCertification() {
        final Context context = WaimaiApplicationLike.getInstance().getApplicationContext();
        FormPostRequest request = new FormPostRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if ("1".equals(((FormPostRequest) task).getResponseString())) {
                    Logger.log("encrypt", "首次认证成功");
                } else {
                    Utils.reportError(context,
                            "certification", "首次认证失败");
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                Logger.log("encrypt", "首次认证异常");
            }
        }, context, CertificationHelper.getCertString(Utils.getDeviceId(context)));

        request.execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public static SplashDispatchBean getDispatchBean() {
        return mDispatchBean;
    }

    /**
     * Reopens the splash as an exposure launch; a null context is ignored.
     */
    public static void toSplash(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(SplashActivity.KEY_ADD_EXPOSURE, 1);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to the manager, which fires the done listener and so dispatches and
        // finishes.
        mPermissionsManager.notifyResults(requestCode, permissions, grantResults);
    }

    private static void toOrderDetail(Context context, String orderId, String from) {
        // Runs asynchronously with an empty "from" value for every caller in this class.
        RouteBuilder.obtainBuilder("home").setContext(context).setActionName("orderDetail2").addParam("order_id", orderId).addParam("from", from).build().callAsync();
    }

    /**
     * A tap on the image dispatches only when a link is cached, and an empty link leaves the timer
     * running. Both buttons first cancel the pending delayed dispatch so it cannot fire after a
     * manual dispatch has finished the screen.
     */
    public class SplashClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_splash:
                    mDispatchBean.setActivityLinkUrl(SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(getApplicationContext()),
                            "key_linked_url",
                            ""));
                    if (!TextUtils.isEmpty(mDispatchBean.getActivityLinkUrl())) {
                        String image_id = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(SplashActivity.this),
                                "key_image_id",
                                "");
                        JSONObject dataJson = new JSONObject();
                        dataJson = StatReporter2.putJsonValue(dataJson, "image_id", image_id);
                        JSONObject commonJson = StatReporter2.putJsonValue(new JSONObject(), "common", dataJson);
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-24-1", "", "");
                        StatReporter2.sendStatisticRequest("kaijiping", "click", commonJson.toString());

                        mHandler.removeCallbacksAndMessages(null);
                        // Marks the dispatch as coming from the promotion, so dispatch follows the
                        // activity link instead of the URI or push targets.
                        mDispatchBean.setActivityClick();
                        dispatchInSplash();
                        finish();
                    }
                    break;
                case R.id.skip: //跳过
                    mHandler.removeCallbacksAndMessages(null);
                    dispatchInSplash();
                    finish();
                    break;
            }
        }
    }

    @Override
    public String getUTPageName() {
        return "Page_StartUp";
    }

    /**
     * Static and null until the first intercept event, after which it holds "1" and is passed to
     * every home navigation in this class.
     */
    private static String isPreloadIntercepted;


    //处理预加载拦截事件
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // Unregisters after the first intercept, so later events are not received by this
        // instance.
        if (event.getType() == MessageEvent.Type.ON_PRELOAD_INTERCEPTED) {
            isPreloadIntercepted = "1";
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the consent dialog. A refusal does nothing here. Acceptance either restarts the app
     * (first-time consent) or records the version and continues with init and the permission
     * request, with no restart.
     */
    private void showDialog(String content, String link, final int putVersion, final boolean needRestartApp) {
        PrivatePermissionDialog dialog = new PrivatePermissionDialog(this, content, link, putVersion, new PrivatePermissionDialog.PermitCallback() {
            @Override
            public void isPermit(boolean permit, int permittedVersion) {
                if (permit) {
                    if (needRestartApp) {
                        restartApp(permittedVersion);
                    } else {
                        handlePrivacy(permittedVersion);
                        init();
                        requestPermission();
                    }
                }
            }
        });
        dialog.show();
        // Not cancelable, so the user must answer the dialog to leave it.
        dialog.setCancelable(false);
    }

    /**
     * Guards restartApp so repeated accept callbacks record consent and restart only once.
     */
    private boolean isClickForPermission = false;

    /**
     * Relaunches the app's launcher entry from the session context. It returns quietly when there
     * is no context, package manager or launch intent. NEW_TASK is needed when the context is not
     * an Activity, and CLEAR_TOP drops activities above an existing instance.
     */
    public static class RestartRunnable implements Runnable {

        private RestartRunnable() {
        }

        @Override
        public void run() {
            Context context = UserSession.getContext();
            if (context == null || context.getPackageManager() == null) {
                return;
            }

            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Chooses the dialog text for first-time consent. The server text is used only when its
     * version is newer than the permitted one and both its content and link are non-empty; in
     * every other case the built-in text is cached and shown at version 64. Every branch restarts
     * on acceptance.
     */
    private void reqPrivacyPermission() {
        String privacyContent = PrivacyProtocolUtil.getPrivacyProtocolContent(this);
        String privacyLink = PrivacyProtocolUtil.getPrivacyProtocolLink(this);
        int privacyVersion = PrivacyProtocolUtil.getPrivacyProtocolPermissionVersion(this);

        if (privacyVersion > PrivacyProtocolUtil.getPrivacyProtocolPermittedVersion(this)) {
            if (TextUtils.isEmpty(privacyContent) || TextUtils.isEmpty(privacyLink)) {//如果没隐私版本,设置缓存
                PrivacyProtocolUtil.setPrivacyProtocolInfo(this, PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_VERSION, "on", PRIVACY_PROTOCOL_LINK);
                showDialog(PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_LINK, PRIVACY_PROTOCOL_VERSION, true);
            } else {
                showDialog(privacyContent, privacyLink, privacyVersion, true);
            }
        } else {
            PrivacyProtocolUtil.setPrivacyProtocolInfo(this, PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_VERSION, "on", PRIVACY_PROTOCOL_LINK);
            showDialog(PRIVACY_PROTOCOL_CONTENT, PRIVACY_PROTOCOL_LINK, PRIVACY_PROTOCOL_VERSION, true);
        }
    }


    /**
     * Records acceptance by clearing the last-deny flag and storing the version the dialog
     * reported.
     */
    private void handlePrivacy(int permittedVersion) {
        PrivacyProtocolUtil.setIsLastDeny(SplashActivity.this, false);
        PrivacyProtocolUtil.setPermittedPrivacyProtocolVersion(SplashActivity.this, permittedVersion);
    }

    /**
     * Saves consent, initializes the remaining SDKs, and posts the relaunch so it runs after this
     * activity has called finish.
     */
    private void restartApp(int permittedVersion) {
        if (!isClickForPermission) {
            isClickForPermission = true;
            handlePrivacy(permittedVersion);
            WaimaiApplicationLike.initSecondSdk();
            mHandler.post(new RestartRunnable());
            finish();
        }
    }
}
