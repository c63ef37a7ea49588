/*
 * Turns the startup configuration response into home-screen state: preferences, plugin and bundle
 * updates, the welcome image, stop-service screens, promotion dialogs and home UI styling.
 * getStartUpOnRefresh and getStartUpOnForeground both fetch anti-cheat info first, then build a
 * StartUpRequest whose success callback runs the per-feature handlers only when the model has a
 * result and errorNo "0", and runs handleStopService for any non-null model. The sky-falling gift,
 * shake gift, explosion-care dialog, texiao and coupon-tip paths share public flags such as
 * mSkyFallingTaskIsRunning, mShakeTaskIsRunning and mTeXiaoH5Show, so each of these requests or
 * tips is skipped while another is running or showing. Gift requests that fail or return no gift
 * fall back to handleCoupon. The welcome-image and second-floor paths cache images through Phenix
 * and Fresco and keep their state in default shared preferences.
 */
package com.baidu.lbs.waimai.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.UpdateManager;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.dialog.SkyFallingGiftDialog;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.mvp.presenter.HomePresenter;
import com.baidu.lbs.waimai.fragment.mvp.presenter.OpenShopPresenter;
import com.baidu.lbs.waimai.hotfix.HotFixManager;
import com.baidu.lbs.waimai.hotfix.TinkerManager;
import com.baidu.lbs.waimai.model.CouponClosureModel;
import com.baidu.lbs.waimai.model.CouponTipModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponClosureTask;
import com.baidu.lbs.waimai.net.http.task.json.ShakeGiftTask;
import com.baidu.lbs.waimai.net.http.task.json.SkyFallingGiftTask;
import com.baidu.lbs.waimai.rank.EatWhatEmptyFragment;
import com.baidu.lbs.waimai.stopservice.StopNoticeActivity;
import com.baidu.lbs.waimai.stopservice.StopServiceActivity;
import com.baidu.lbs.waimai.util.ModelCacheUtils;
import com.baidu.lbs.waimai.util.PrivacyProtocolUtil;
import com.baidu.lbs.waimai.widget.ExplosionCareDialog;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.phenix.intf.Phenix;

import de.greenrobot.event.EventBus;

import app.network.DownloadManager2;
import app.network.HttpDnsResolver;
import app.network.HttpTask;
import app.network.ImageEvent;
import app.network.ResultConsumer;
import app.network.SharedPrefsUtil2;
import app.network.StartUpRequest;
import app.network.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.pulltorefresh.library.internal.FlipLoadingLayout;
import me.ele.star.router.reactnative.ReactBundleManager;
import me.ele.star.router.reactnative.ReactBundlePreLoader;
import me.ele.star.router.web.PluginRouter;
import me.ele.star.router.web.PluginUpdateChecker;
import me.ele.star.router.web.PluginUpdateManager;
import me.ele.star.router.web.PluginUpdateTask;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.thread.WMThreadPool;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.UrlDefineManager;

import org.json.JSONObject;

/**
 * One instance belongs to one HomeFragment and its presenter; all handlers report back to that
 * fragment and to the activity captured when the instance is built.
 */
public class HomeStartUpManager {

    /**
     * Measured in seconds (900), because handleTeXiaoH5 adds it to getServiceTime(), which
     * handleServiceTime treats as seconds by multiplying by 1000.
     */
    public static final long AUTO_SKIP_MAX_LONG_TIME = 15 * 60L; // 小于15分钟， 才自动跳过
    /**
     * Shake Control
     */
    public static final int SHAKE_TEXIAO_RESET = -1;
    /**
     * mShakeTeXiaoType holds these values: NOW makes dispatchShakeTeXiao route the explosion-care
     * link directly (trigger 2), WAIT makes it re-request startup data first (trigger 3), and
     * RESET (-1) matches the value handleTeXiaoH5 writes at the start of every call.
     */
    public static final int SHAKE_TEXIAO_NOW = 0;
    public static final int SHAKE_TEXIAO_WAIT = 1;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so this instance must
     * be built on a thread that has one; handleWelcomeImage posts its delayed work here.
     */
    public Handler mStartUpHandler = new Handler();
    /**
     * Milliseconds; used only on the refresh path, where handleWelcomeImage is called with delay
     * true; the foreground path posts with zero delay.
     */
    public static final int WELCOME_IMAGE_UPDATE_DELAY = 5000;
    /**
     * Passed as the first argument to every Phenix call in this class, so the welcome-image
     * download and the cleanup of the old image use the same module name.
     */
    public static final String MODULLE_NAME_START_UP_AD_IMAGE = "module_name_start_up_ad_image";

    public HomeFragment mHomeFragment;
    /**
     * Taken from getActivity() once, in the constructor, so it is null if the fragment was not
     * attached then; the request callbacks test it before building tasks.
     */
    public Activity mContext;
    public HomePresenter mHomePresenter;
    /**
     * Overwritten by every refresh or foreground request, so it holds only the most recent one;
     * callbacks read their own task through a one-element array instead.
     */
    public StartUpRequest mStartUpTask;
    /**
     * Created lazily by handleAppUpdate or appUpdateInstall, whichever runs first, and reused
     * afterwards.
     */
    public UpdateManager updateManager;

    public static final int STARTUP_DOWNLOAD_THREAD_NUM = 2;
    /**
     * Shared two-thread downloader handed to the RN bundle update, the weather zip and the
     * home-bottom zip, so those downloads share the same two threads.
     */
    public DownloadManager2 mDownloadManager = new DownloadManager2(STARTUP_DOWNLOAD_THREAD_NUM);

    /**
     * Registered again on every handleRNPluginUpdate call; a completed update forces a bundle
     * preload, an aborted one falls back to a normal preload, and exceptions are ignored.
     */
    public ReactBundleManager.ReactBundleUpdateListener mReactUpdateListener = new ReactBundleManager.ReactBundleUpdateListener() {
        @Override
        public void onComplete(StartUpModel.RNPlugin model) {
            ReactBundlePreLoader.getInstance(TinkerManager.getTinkerApplicationLike()).forcePreLoadBundles(model);
        }

        @Override
        public void onAbort(StartUpModel.RNPlugin model) {
            ReactBundlePreLoader.getInstance(TinkerManager.getTinkerApplicationLike()).preLoadBundles(model);
        }

        @Override
        public void onException(StartUpModel.RNPlugin model) {

        }
    };

    /**
     * The fragment must already be attached, because its activity is read here and never re-read
     * later.
     */
    public HomeStartUpManager(HomeFragment homeFragment, HomePresenter presenter) {
        mHomeFragment = homeFragment;
        mHomePresenter = presenter;
        mContext = homeFragment.getActivity();
    }

    /**
     * Guards only getStartUpOnForeground; it is set before the anti-cheat fetch and cleared by
     * either callback of the foreground request.
     */
    public boolean isCheckStartUpForegroundRunning = false;
    /**
     * Full startup pass used on refresh; unlike the foreground pass it has no re-entry guard and
     * also runs app update, patch, service-time, share-channel, user-guide and sky-falling
     * handlers.
     */
    public void getStartUpOnRefresh() {

        AntiCheatUtils.fetchCheatInfoWithDefaultCache(mContext, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                if (mContext == null) {
                    return;
                }

                // The one-element array lets the anonymous callback reach the task built in the
                // same statement, since a local cannot be read inside its own initializer, and
                // keeps pointing at this task even if mStartUpTask is replaced by a later request.
                final StartUpRequest[] task = new StartUpRequest[1];
                mStartUpTask = task[0] = new StartUpRequest(new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask mytask) {
                    }

                    @Override
                    public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
                        // Failures are only logged; nothing is retried and no handler runs.
                        ThrowableExtension.printStackTrace(exinfo);
                    }

                    @Override
                    public void onSuccess(HttpTask mytask) {
                        StartUpModel model = task[0].getModel();
                        if (model != null) {
                            // The feature handlers run only when the result is present and errorNo
                            // is exactly "0"; any other response skips straight to the
                            // stop-service check below.
                            if (model.getResult() != null && TextUtils.equals("0", model.getErrorNo())) {
                                handleWebPluginUpdate(model);
                                // With delay true the welcome-image comparison runs
                                // WELCOME_IMAGE_UPDATE_DELAY (5000 ms) after this callback, after
                                // every other handler here has returned.
                                handleWelcomeImage(model, true);
                                handleAppUpdate(model);
                                handlePatchUpdate(model);
                                handleBackgroundTime(model);
                                handleServiceTime(model);
                                handleSchemeMapUpate(model);
                                setHttpDnsSwitch(model);
                                setShareChannel(model);
                                handleEatWhat(model);
                                handleExplosionCare(model);
                                // isShakeMode false means a trigger-3 explosion care without a
                                // link shows no toast; only requestTeXiaoWait passes true.
                                handleTeXiaoH5(model, false);
                                // Sets mAllowReqSkyfallingGift from the model before asking for a
                                // gift; the gift request itself runs only after anti-cheat info
                                // arrives, and its callbacks call handleCoupon when no gift is
                                // shown.
                                handleSkyFallingGift(model);
                                handleShakeFallingGift(model);
                                // Called here as well as from the gift callbacks; it checks the
                                // busy flags itself, so it does nothing while a gift task is
                                // running or a gift dialog is showing.
                                handleCoupon();
                                handleUserGuide();
                                handleDefaultSearch(model);
                                handleOpenShop(model);
                                handleApplyAgent(model);
                                handleTopInfo(model);
                                handleHomePageUI(model);
                                handleRNPluginUpdate(model);
                                // 不喜欢反馈
                                handleDislikeOpen(model);

                                handleRealTimeMarketing(model);
                                handlePlan(model);
                                handleAppPermissionManager(model);
                                handlePrivacy(model);
                                updatePassSdkInfo();
                                handleZhinanTabIndicate(model);


                            }

                            // 停运处理
                            handleStopService(model);
                        }

                    }
                }, mContext, map);

                mStartUpTask.execute();
            }

        });
    }

    private void updatePassSdkInfo(){
        // Delegates to UserSession; the model is not consulted.
        UserSession.updatePassInfo();
    }

    /**
     * Stores new privacy-protocol info only when the server version is greater than the locally
     * permitted one and both content and link are non-empty; for example permitted 2 and server 3
     * saves, while server 2 or an empty link changes nothing.
     */
    private void handlePrivacy(StartUpModel model) {
        if (mContext == null) return;
        if (model == null) return;
        if (model.getResult() == null) return;
        if (model.getResult().getPrivacyManage() == null) return;
        String content = model.getResult().getPrivacyManage().getContent();
        int version = model.getResult().getPrivacyManage().getVersion();
        String link = model.getResult().getPrivacyManage().getLink();
        // 如果变化了就赶紧更新
        if (version > PrivacyProtocolUtil.getPrivacyProtocolPermittedVersion(mContext)) {
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(link)) {
                PrivacyProtocolUtil.setPrivacyProtocolInfo(mContext, content, version, model.getResult().getPrivacyManage().getPrivacySwitch(), link);
            }
        }
    }

    /**
     * Hides the indicator when the stored viewed id is non-empty and equals the stored activity
     * id; this decision reads only preferences, so the server's bdwm_chisha is looked at only in
     * the other branch.
     */
    private void handleZhinanTabIndicate(StartUpModel model) {
        String activityId = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_zhinan_activity_id","");
        String viewedId = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_zhinan_activity_id_viewed","");
        if(!TextUtils.isEmpty(viewedId) && viewedId.equals(activityId)){
            mHomeFragment.hideZhinanIndicate();
        }else {
            // getResult() is non-null here because both callers reach this handler only inside the
            // errorNo "0" branch.
            if(model.getResult().getBdwm_chisha() == null) return;
            if(!TextUtils.isEmpty(model.getResult().getBdwm_chisha().getActivity_id())){
                mHomeFragment.showZhinanIndicate(model.getResult().getBdwm_chisha().getPic_url());
                // Storing the new activity id lets a later pass compare it with the viewed id that
                // other code records.
                SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_zhinan_activity_id",
                        model.getResult().getBdwm_chisha().getActivity_id());
            }
        }
    }


    /**
     * Lighter pass run when the app returns to the foreground; it skips app update, patch check,
     * service time, share channel, eat-what, user guide, dislike switch, realtime marketing and
     * pass info, and retries the sky-falling gift through handleSkyfallingOnBack_Foreground.
     */
    public void getStartUpOnForeground() {
        if (isCheckStartUpForegroundRunning) {
            return;
        }
        // Set before the asynchronous fetch so a second call made while this one is pending
        // returns at once.
        isCheckStartUpForegroundRunning = true;
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(mContext, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                if (mContext == null) {
                    return;
                }
                final StartUpRequest[] task = new StartUpRequest[1];
                mStartUpTask = task[0] = new StartUpRequest(new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask mytask) {
                    }

                    @Override
                    public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
                        // Cleared on failure so the next foreground event can try again.
                        isCheckStartUpForegroundRunning = false;
                    }

                    @Override
                    public void onSuccess(HttpTask mytask) {
                        // Cleared first so that a later foreground call is not blocked even if a
                        // handler below throws.
                        isCheckStartUpForegroundRunning = false;
                        StartUpModel model = task[0].getModel();
                        if (model != null) {
                            if (model.getResult() != null && TextUtils.equals("0", model.getErrorNo())) {
                                // 需要更新插件
                                handleWebPluginUpdate(model);
                                // 更新启动页图片
                                handleWelcomeImage(model, false);

                                handleSchemeMapUpate(model);
                                setHttpDnsSwitch(model);
                                handleBackgroundTime(model);
                                // 爆炸关怀
                                handleExplosionCare(model);
                                // 特效
                                handleTeXiaoH5(model, false);
                                //这个重试只针对从后台切回前台
                                mAllowReqSkyfallingGift = model.allowRequestSkyfalling();
                                // Requests a gift only if mTryRequestSkyFalling is true and the
                                // fragment is visible and in the foreground, and then clears that
                                // flag, so each setting of it yields one retry.
                                handleSkyfallingOnBack_Foreground();
                                // 摇现金券
                                handleShakeFallingGift(model);
                                handleCoupon();
                                handleDefaultSearch(model);
                                handleOpenShop(model);
                                handleApplyAgent(model);
                                // top区的结果更新一下
                                handleTopInfo(model);
                                // 首页底部bar
                                handleHomePageUI(model);
                                handleRNPluginUpdate(model);
                                handleAppPermissionManager(model);
                                handlePlan(model);
                                handlePrivacy(model);
                                handleZhinanTabIndicate(model);
                            }

                            // 停运处理
                            handleStopService(model);
                        }
                    }
                }, mContext, map);
                mStartUpTask.execute();
            }

        });
    }

    /**
     * On the delayed main-thread tick, compares the model's image URL with key_image_url: no image
     * in the model resets the stored welcome-image keys, a different URL resets them and downloads
     * the new image, and the same URL only refreshes the other keys; for example stored "" and new
     * "u1" downloads, while stored "u1" and new "u1" refreshes.
     */
    private void handleWelcomeImage(final StartUpModel model, final boolean delay) {
        mStartUpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read inside the runnable, not when posting, so it reflects any write made during
                // the delay.
                String oldUrl = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_url","");
                if (model.getImageItem() == null || TextUtils.isEmpty(model.getImageItem().getImg())) {
                    if (!TextUtils.isEmpty(oldUrl)) {
                        Phenix.h().b(MODULLE_NAME_START_UP_AD_IMAGE, oldUrl);
                    }
                    // Resets delay, times, link, URL and id to their defaults so no stale
                    // welcome-image data stays after the server drops the image.
                    resumeSharedPreference();
                    return;
                }
                String imageUrl = model.getImageItem().getImg();
                // Past the early return imageUrl is non-empty, so the download branch is taken
                // exactly when it differs from the stored URL, including when nothing is stored
                // yet.
                if ((TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(oldUrl))
                    || (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(oldUrl))) {
                    //删除老图片实体
                    if (!TextUtils.isEmpty(oldUrl)) {
                        Phenix.h().b(MODULLE_NAME_START_UP_AD_IMAGE, oldUrl);
                    }
                    //清空上一次sharepreference数据
                    resumeSharedPreference();
                    //网络请求
                    downloadImage(model);
                } else {
                    //刷新sharedpreference值
                    refreshSharedPreference(model);
                }

            }
        }, delay ? WELCOME_IMAGE_UPDATE_DELAY : 0 );
    }

    /**
     * Writes each welcome-image key only when its value differs from the stored one; an empty
     * image id or link clears a stored non-empty value, and times are compared as raw numbers.
     */
    private void refreshSharedPreference(StartUpModel model) {
        if (model == null || model.getImageItem() == null) {
            return;
        }

        String oldImageId = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_id","");
        int oldDelayTime = SharedPrefsUtil2.getInt(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_post_delayed_time",0);
        String oldLinkedUrl = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_linked_url","");
        long oldStartTime = SharedPrefsUtil2.getLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_start_time",0L);
        long oldEndTime = SharedPrefsUtil2.getLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_end_time",0L);

        String newImageId = model.getImageItem().getImage_id();
        if (TextUtils.isEmpty(newImageId) && !TextUtils.isEmpty(oldImageId)) {
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_id","");
        } else if (!TextUtils.isEmpty(newImageId) && !newImageId.equals(oldImageId)) {
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_id",newImageId);
        }
        // Converts the server's seconds to milliseconds, e.g. show_time 4 becomes 4000 stored
        // under key_post_delayed_time, the same key resumeSharedPreference resets to 3000.
        int showTime = model.getImageItem().getShow_time() * 1000;
        if (showTime != oldDelayTime) {
            SharedPrefsUtil2.putInt(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_post_delayed_time",showTime);
        }

        String linkedUrl = model.getImageItem().getLink();
        if (TextUtils.isEmpty(linkedUrl) && !TextUtils.isEmpty(oldLinkedUrl)) {
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_linked_url","");
        } else if (!TextUtils.isEmpty(linkedUrl) && !linkedUrl.equals(oldLinkedUrl)) {
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_linked_url",linkedUrl);
        }

        long startTime = model.getImageItem().getStartTime();
        if (startTime != oldStartTime) {
            SharedPrefsUtil2.putLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_start_time",startTime);
        }
        long endTime = model.getImageItem().getEndTime();
        if (endTime != oldEndTime) {
            SharedPrefsUtil2.putLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_end_time",endTime);
        }

    }

    /**
     * Builds the encoded cache key from the stored URL the same way handleHomeSecondFloor does and
     * removes that entry from Fresco's main disk cache; nothing happens when no URL is stored.
     */
    private void clearCacheImage() {
        String oldUrl = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_url","");
        if (!TextUtils.isEmpty(oldUrl)) {
            ImageRequest imageRequest = ImageRequest.fromUri(oldUrl);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            ImagePipelineFactory.getInstance().getMainFileCache().remove(cacheKey);
        }
    }

    /**
     * Defaults: 3000 ms display time, start and end time 0, and empty link, URL and image id.
     */
    private void resumeSharedPreference() {
        SharedPrefsUtil2.putInt(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_post_delayed_time",(3 * 1000));
        SharedPrefsUtil2.putLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_start_time",0L);
        SharedPrefsUtil2.putLong(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_end_time",0L);
        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_linked_url","");
        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_url","");
        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_id","");

    }

    /**
     * Downloads only on Wi-Fi or 4G; on any other network status nothing is fetched and the keys
     * stay reset, so a later pass on a fast network retries.
     */
    private void downloadImage(final StartUpModel model) {
        if (model == null || model.getImageItem() == null) {
            return;
        }

        final String newUrl = model.getImageItem().getImg();
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }

        NetworkStatus status = NetworkMonitor.getInstance(mContext).getStatus();
        if (status == NetworkStatus.Wifi || status == NetworkStatus.FourG) {
            List<String> urlList = new ArrayList<String>();
            urlList.add(newUrl);
            Phenix.h().a(MODULLE_NAME_START_UP_AD_IMAGE, urlList)
                .b(new ResultConsumer<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent imageEvent) {
                        return false;
                    }
                })
                .a(new ResultConsumer<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent imageEvent) {
                        // Only a successful event records the URL and then copies the id, display
                        // time, link and time window from the same model.
                        if (imageEvent != null && imageEvent.success) {
                            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext), "key_image_url", newUrl);
                            refreshSharedPreference(model);
                        }
                        return false;
                    }
                }).a();
        }
    }

    private void handleWebPluginUpdate(StartUpModel model) {
        // Passes the whole model; the manager reads whatever plugin data it needs.
        PluginUpdateManager.getInstance().updateFromModel(model);
    }

    private void handleRNPluginUpdate(StartUpModel model) {
        // The same listener object is registered on every call before the update starts, so
        // completion callbacks can arrive for this update.
        ReactBundleManager.getInstance().registerBundleUpdateListener(mReactUpdateListener);
        // getResult() is non-null here because both callers reach it only inside the errorNo "0"
        // branch.
        ReactBundleManager.getInstance().startUpdate(model.getResult().getRNPlugins(), mDownloadManager);
    }

    private void handleDislikeOpen(StartUpModel model) {
        // Only negfeedback == 1 turns the option on; a missing switch block or any other value
        // turns it off.
        if(model.getSwitch() != null && model.getSwitch().getNegfeedback()==1){
            mHomeFragment.isDislikeOpen(true);
        }else{
            mHomeFragment.isDislikeOpen(false);
        }
    }

    private void handleAppUpdate(StartUpModel model) {
        if (updateManager == null) {
            updateManager = new UpdateManager(mContext);
        }
        // Reuses one UpdateManager so appUpdateInstall later acts on the same instance that
        // handled the update check.
        updateManager.updateIfFastNetWork(true, model);
    }

    /**
     * Public entry for installing a downloaded package; creates the manager if no startup pass has
     * run yet.
     */
    public void appUpdateInstall() {
        if (updateManager == null) {
            updateManager = new UpdateManager(mContext);
        }
        updateManager.installApkAfterDownload();
    }

    private void handlePatchUpdate(StartUpModel model) {
        // A new HotFixManager is built per call; nothing from it is kept on this instance.
        HotFixManager hotFixManager = new HotFixManager(mContext);
        hotFixManager.check(model);
    }

    /**
     * Copies the three server intervals into AppSettings as given, with no range checks.
     */
    private void handleBackgroundTime(StartUpModel model) {
        long interval = model.getTime_interval();
        long refresh = model.getRefresh();
        long startUpImageInterval = model.getLaunchImageInterval();
        AppSettings.setRefreshInterval(mContext, refresh);
        AppSettings.setTimeInterval(mContext, interval);
        AppSettings.setLaunchImageInterval(mContext, startUpImageInterval);
    }

    /**
     * Server time is in seconds, local time in milliseconds; the offset is recorded only when it
     * exceeds one minute either way, e.g. server 100000 s and local 99,910,000 ms give 90,000 ms,
     * which is recorded, while 30,000 ms is left unrecorded and any earlier offset stays.
     */
    private void handleServiceTime(StartUpModel model) {
        long serviceTime = model.getResult().getServiceTime();
        long offset = serviceTime * 1000L - System.currentTimeMillis();
        if (offset > 60 * 1000 || offset < -60 * 1000) {
            StatReporter2.setTimeOffset(offset);
        }
    }

    /**
     * 更新快捷协议
     * @param model
     */
    private void handleSchemeMapUpate(StartUpModel model) {
        UrlDefineManager.getInstance().updateUrlDefines(model);
    }

    /**
     * 处理HTTPDNS服务开关
     * <p/>
     * 0：关闭 1：打开
     */
    private void setHttpDnsSwitch(StartUpModel model) {
        // Defaults to 0 (off); the catch also covers a model whose getSwitch() is null, so any
        // failure leaves HTTPDNS disabled.
        int st = 0;
        try {
            st = model != null ? model.getSwitch().getHttpdns() : 0;
        } catch (Exception e) {
        }
        // Only the value 1 enables it; 2 or any other value counts as off.
        boolean enableHttpDns = (st == 1) ? true : false;

        HttpDnsResolver.setEnabled(enableHttpDns);
    }

    private void setShareChannel(StartUpModel model) {
        // A null channel leaves the previously saved share channel untouched.
        if(model != null && model.getResult() != null && model.getResult().getChannel()!=null) {
            AppSettings.saveShareChannel(mContext, model.getResult().getChannel());
        }
    }

    private void handleEatWhat(final StartUpModel model) {
        // getResult() is non-null because only the refresh pass calls this inside the errorNo "0"
        // branch.
        StartUpModel.BdwmChisha bdwmChisha = model.getResult().getBdwm_chisha();
        if (bdwmChisha != null) {
            EatWhatEmptyFragment.setEatWhatStartUpModel(bdwmChisha);
            // The static hand-off to EatWhatEmptyFragment happens on the calling thread, and the
            // cache write is handed to WMThreadPool.
            WMThreadPool.execute(() -> ModelCacheUtils.saveZhiNanModel(bdwmChisha));
        }
    }

    /**
     * A missing stop-service block closes both screens first; the code switch then decides the
     * final state: 101 shows the full stop screen, 111 shows the notice, anything else closes
     * both.
     */
    private void handleStopService(StartUpModel model) {
        if (model.getStopService() == null) {
            StopServiceActivity.toClose();
            StopNoticeActivity.toClose();
        }
        switch (model.getStopServiceCode()) {
            case 101:  // 全部停服
                StopNoticeActivity.toClose();
                StopServiceActivity.toStopService(mContext, model.getStopServiceTitle(), model.getStopServiceContent());
                break;
            case 111:  // 停服通知
                StopServiceActivity.toClose();
                // mIsShowStopNotif is set here and not cleared in this class, so this instance
                // opens the notice once unless other code resets the flag.
                if (!mIsShowStopNotif) {
                    StopNoticeActivity.toStopNotif(mContext, model.getStopServiceContent());
                    mIsShowStopNotif = true;
                }
                break;
            default:
                StopServiceActivity.toClose();
                StopNoticeActivity.toClose();
                break;
        }
    }

    /**
     * Public latch for the 111 stop notice; see handleStopService.
     */
    public boolean mIsShowStopNotif = false;

    /**
     * 爆炸关怀
     */
    public ExplosionCareDialog mExplosionCareDialog;

    /**
     * Returns early while the dialog is already showing; otherwise shows it only for trigger 0,
     * and every other trigger is left to handleTeXiaoH5.
     */
    public void handleExplosionCare(StartUpModel model) {
        if (mHomeFragment == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (isExplosionCareShowing()) {
            return;
        }
        // Runs before the explosion-care data is inspected, even when the model has none;
        // handleTeXiaoH5 issues the same -1 call before it may pass a positive delay for trigger
        // 4.
        mHomeFragment.autoSkipOnTime(-1, "");
        StartUpModel.ExplosionCare explosionCare = model.getExplosionCare();
        if (explosionCare == null) {
            return;
        }

        // 0表示立即弹出
        if (explosionCare.getTrigger() == 0) {
            if (mHomeFragment != null) {
                // The shake texiao is hidden first so the dialog is not shown on top of it.
                mHomeFragment.hideShakeTexiao();
            }
            if (null == mExplosionCareDialog && null != mContext) {
                mExplosionCareDialog = new ExplosionCareDialog(mContext, explosionCare.getContent(), explosionCare.getBgUrl(), explosionCare.getLinkUrl());
            }
            if (null != mExplosionCareDialog) {
                mExplosionCareDialog.show();
            }
        }
    }

    public boolean isExplosionCareShowing() {
        // False when no dialog has been built yet, which lets the other guards treat that case as
        // not showing.
        return mExplosionCareDialog != null && mExplosionCareDialog.isShowing();
    }

    /**
     * 天降开关
     */
    public boolean mAllowReqSkyfallingGift = false;

    /**
     * Sets the switch before requesting, because requestSkyFallingGift rechecks
     * mAllowReqSkyfallingGift and would refuse otherwise.
     */
    private void handleSkyFallingGift(StartUpModel model) {
        if(model!=null && model.allowRequestSkyfalling()) {
            mAllowReqSkyfallingGift = true;
            requestSkyFallingGift(model.getCityId());
        }else{
            mAllowReqSkyfallingGift = false;
        }
    }

    /**
     * Set in the callback's onStart and cleared in both result callbacks; between
     * requestSkyFallingGift and onStart it is still false.
     */
    public boolean mSkyFallingTaskIsRunning = false;

    /**
     * 天降请求
     *
     * @param cityId
     */
    private void requestSkyFallingGift(final String cityId) {
        // Skips the request while the explosion-care dialog shows, a gift task runs, the city id
        // is empty, the server switch is off, or a texiao has been started in the current
        // handleTeXiaoH5 cycle.
        if (this.isExplosionCareShowing() || mSkyFallingTaskIsRunning || TextUtils.isEmpty(cityId) || !mAllowReqSkyfallingGift || mTeXiaoH5Show) {
            return;
        }

        AntiCheatUtils.fetchCheatInfoWithDefaultCache(mContext, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> ehtCheatInfo) {
                if (mContext != null) {
                    // The callback later reads its model from mSkyFallingGiftTask, so the field is
                    // assigned before execute.
                    mSkyFallingGiftTask = new SkyFallingGiftTask(HomeStartUpManager.this.mSkyFallingCallback, mContext, cityId, ehtCheatInfo);
                    mSkyFallingGiftTask.execute();
                }
            }
        });
    }

    public SkyFallingGiftTask mSkyFallingGiftTask;
    /**
     * Maps a shown gift to a dialog type: logged-in with coupons is 0, logged-in without coupons
     * is 3 (old-user toast), logged out is 2; shake gifts use 1.
     */
    public HttpCallBack mSkyFallingCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask mytask) {
            mSkyFallingTaskIsRunning = true;
        }

        @Override
        public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
            // The running flag is cleared before handleCoupon, whose guard would otherwise skip
            // the coupon tip.
            mSkyFallingTaskIsRunning = false;
            mDialogType = 0;
            mShowSkyGift = false;
            handleCoupon();
        }

        @Override
        public void onSuccess(HttpTask mytask) {
            // Cleared before any branch for the same reason: both showGiftDialog and handleCoupon
            // paths rely on the task no longer counting as running.
            mSkyFallingTaskIsRunning = false;
            SkyFallingGiftModel model = mSkyFallingGiftTask.getModel();
            // A gift is shown only for errorNo "0", showGift() true and an attached fragment; any
            // other outcome falls back to the coupon tip.
            if (model != null
                && "0".equals(model.getErrorNo())
                && model.showGift()
                && mHomeFragment != null) { // 天降
                mSkyFallingGiftModel = model;
                if (UserSession.isLoggedIn()) { // 已登陆
                    if (Utils.isNotEmpty(model.getCoupons())) {
                        mDialogType = 0;
                    } else {
                        mDialogType = 3;
                    }
                } else { // 未登陆
                    mDialogType = 2;
                }
                mShowSkyGift = true;
                showGiftDialog();
            } else { // 未天降
                handleCoupon();
            }
        }
    };
    /**
     * Shared by sky-falling and shake results; whichever callback succeeds last decides what
     * showGiftDialog displays.
     */
    public SkyFallingGiftModel mSkyFallingGiftModel;
    public SkyFallingGiftDialog mSkyFallingGiftDialog;

    /**
     * 0 sky-falling with coupons, 1 shake gift, 2 logged-out sky-falling, 3 old-user toast; also
     * picks the statistics event in mCouponItemClickListener.
     */
    public int mDialogType;
    /**
     * Pending-show flag: set by a successful gift callback and consumed by the first
     * showGiftDialog call that finds the fragment visible.
     */
    public boolean mShowSkyGift = false;
    //---------------------天降相关 over ---------------------
    /**
     * 展示天降弹窗
     */
    public void showGiftDialog() {
        // Any exception is logged and swallowed, so a failed dialog creation does not reach the
        // HTTP callback.
        try {
            if (mSkyFallingGiftModel == null || !mShowSkyGift) {
                return;
            }

            // Leaves mShowSkyGift true when the fragment is hidden, so a later showGiftDialog call
            // can still display the pending gift.
            if (!mHomeFragment.mIsVisibleToUser) {
                return;
            }
            // Cleared before the type checks, so the gift is presented at most once per result
            // even when it turns out to be the type-3 toast.
            mShowSkyGift = false;

            if (mDialogType == 3) {
                new CustomToast(mContext, "您是老用户，不能享受新用户优惠了，谢谢关注~").show();
                return;
            }
            if (isSkyFallingGiftDialogShowing()) {
                return;
            }
            if (mContext != null) {
                // A new dialog is built per display, using the coupon click listener and the
                // current dialog type.
                mSkyFallingGiftDialog = new SkyFallingGiftDialog(mContext, mSkyFallingGiftModel, mCouponItemClickListener, mDialogType);
                mSkyFallingGiftDialog.show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean isSkyFallingGiftDialogShowing() {
        // False when no gift dialog has been created yet.
        return mSkyFallingGiftDialog != null && mSkyFallingGiftDialog.isShowing();
    }

    /**
     * Returns 0 when no gift dialog exists; the value is sent as show_time in the coupon click
     * statistics.
     */
    public long getGiftStartShowTime() {
        if (mSkyFallingGiftDialog != null) {
            return mSkyFallingGiftDialog.getStartShowTime();
        }

        return 0;
    }

    /**
     * Foreground retry of the sky-falling gift; returns at once when the fragment is missing or a
     * gift dialog is already on screen.
     */
    public void handleSkyfallingOnBack_Foreground() {
        if (mHomeFragment == null || isSkyFallingGiftDialogShowing()) {
            return;
        }
        try {
            if (mTryRequestSkyFalling
                && mAllowReqSkyfallingGift
                && mHomeFragment.mIsVisibleToUser
                && mHomeFragment.forground
                && !mTeXiaoH5Show) {
                // Cleared before the request so repeated foreground events do not resend it;
                // requestSkyFallingGift applies its own guards afterwards.
                mTryRequestSkyFalling = false;
                requestSkyFallingGift(UserSession.getCityId());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Public retry flag read by handleSkyfallingOnBack_Foreground.
     */
    public boolean mTryRequestSkyFalling = false;

    public CouponClosureTask mClosureTask;

    /**
     * Handles a coupon click in the gift dialog: the view tag must be a non-empty String coupon
     * id, the closure request runs with a loading dialog, and on success the result URL is routed
     * and the gift dialog dismissed.
     */
    public View.OnClickListener mCouponItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View referClick) {
            try {
                if (mHomeFragment == null) {
                    return;
                }
                int connectState = NetworkUtils.getNetworkType(mContext);
                // A network type of 0 is treated as offline; only a toast is shown and no request
                // is sent.
                if (connectState == 0) {
                    Toast.makeText(mContext, "当前无网络", Toast.LENGTH_SHORT).show();
                } else {
                    if (referClick.getTag() != null && referClick.getTag() instanceof String) {
                        String couponId = (String) referClick.getTag();
                        if (!TextUtils.isEmpty(couponId)) {
                            mClosureTask = new CouponClosureTask(new HttpCallBack() {
                                @Override
                                public void onStart(HttpTask mytask) {

                                }

                                @Override
                                public void onSuccess(HttpTask mytask) {
                                    if (mHomeFragment == null) {
                                        return;
                                    }
                                    mHomeFragment.dismissLoadingDialog();
                                    CouponClosureModel model = mClosureTask.getModel();
                                    String errorMsg = "";
                                    // A non-zero errorNo with an empty message does not toast; it
                                    // falls through to the URL check and is routed if the result
                                    // carries a URL.
                                    if (!model.getErrorNo().equals("0") && !TextUtils.isEmpty(model.getErrorMsg())) {
                                        errorMsg = model.getErrorMsg();
                                        CustomToast customToast = new CustomToast(mContext, errorMsg);
                                        customToast.show();
                                    } else if (model.getResult() != null && !TextUtils.isEmpty(model.getResult().getUrl())) {
                                        String url = model.getResult().getUrl();
                                        UrlRouter.route(url, mContext);
                                        // Only native-scheme links are traced, with the shop id
                                        // taken from the URL.
                                        if (!TextUtils.isEmpty(url) && url.startsWith("bdwm://native")) {
                                            String shopId = WebRouter.getShopId(url);
                                            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-15", "", shopId);
                                            StatReporter2.sendEventSimple("homepg.hongbao", "click");
                                        }
                                        mSkyFallingGiftDialog.dismissDialog();
                                    }
                                }

                                @Override
                                public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
                                    // Failures only close the loading dialog and show a retry
                                    // toast; the gift dialog stays open.
                                    mHomeFragment.dismissLoadingDialog();
                                    new CustomToast(mContext, "当前网络异常，请稍后重试").show();
                                }
                            }, mContext, couponId);
                            mClosureTask.execute();
                            // The loading dialog opens after execute; each callback branch that
                            // reaches the fragment dismisses it.
                            mHomeFragment.showLoadingDialog();
                            // JSONObject.put declares JSONException, which the surrounding catch
                            // handles along with any other failure.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject onclickObject = new JSONObject();
                            onclickObject.put("show_time", getGiftStartShowTime());
                            onclickObject.put("coupon_id", couponId);
                            jsonObject.put("common", onclickObject);
                            // Only types 0 and 1 send a statistics event; clicks in type 2 dialogs
                            // send none.
                            if (mDialogType == 0) {
                                StatReporter2.sendEvent("tianjiang.usepot.click", mHomeFragment.getLastReference(), "click", jsonObject.toString());
                            } else if (mDialogType == 1) {
                                StatReporter2.sendEvent("yaoyiyaoquanmd.click", mHomeFragment.getLastReference(), "click", jsonObject.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    };

    public ShakeGiftTask mShakeGiftTask;
    public boolean mShakeTaskIsRunning = false;
    /**
     * Server switch for shake gifts, set from the startup model and then updated by each
     * successful shake response.
     */
    public boolean mIsAllowShakeGift;

    /**
     * True only when the model, its switch block and reqShakeGift() are all present and true.
     */
    private void handleShakeFallingGift(StartUpModel model) {
        mIsAllowShakeGift = (model != null && model.getSwitch() != null &&
            model.getSwitch().reqShakeGift()) ? true : false;
    }

    /**
     * 获取摇一摇优惠
     */
    public void requestShakeGift() {
        // Shake gifts need a logged-in user and no explosion-care dialog, sky-falling task, gift
        // dialog or shake task in progress.
        if (mHomeFragment == null
            || isExplosionCareShowing()
            || mSkyFallingTaskIsRunning
            || isSkyFallingGiftDialogShowing()
            || mShakeTaskIsRunning
            || !mIsAllowShakeGift
            || !UserSession.isLoggedIn()) {
            return;
        }
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(mContext, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> ehtCheatInfo) {
                if (mContext != null) {
                    // The callback reads its result through mShakeGiftTask, so the field is
                    // assigned before execute.
                    mShakeGiftTask = new ShakeGiftTask(mShakeGiftCallback, mContext, ehtCheatInfo);
                    mShakeGiftTask.execute();
                }
            }
        });
    }

    /**
     * A shake response can turn the switch off through getAllowShakeGift(); a shown gift uses
     * dialog type 1, and every other outcome falls back to the coupon tip.
     */
    public HttpCallBack mShakeGiftCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask mytask) {
            mShakeTaskIsRunning = true;
        }

        @Override
        public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
            // Type 1 is recorded although nothing is shown, and mShowSkyGift is cleared so no
            // earlier pending gift is displayed.
            mShakeTaskIsRunning = false;
            mDialogType = 1;
            mShowSkyGift = false;
            handleCoupon();
        }

        @Override
        public void onSuccess(HttpTask mytask) {
            // Cleared first so handleCoupon's guard passes on the fallback path.
            mShakeTaskIsRunning = false;
            SkyFallingGiftModel model = mShakeGiftTask.getModel();
            if (model != null
                && "0".equals(model.getErrorNo())
                && mHomeFragment != null) {
                mIsAllowShakeGift = model.getAllowShakeGift();
                if (model.showGift()) {
                    mSkyFallingGiftModel = model;
                    mDialogType = 1;
                    mShowSkyGift = true;
                    showGiftDialog();
                    return;
                }
            }
            handleCoupon();
        }
    };
    //---------------------摇现金相关 over ---------------------

    //---------------------爆炸关怀特效相关 start ---------------------
    public static String mSkyData;

    /**
     * Static, so the value outlives this manager; it holds the last non-empty sky data from a
     * display-1 or display-2 html config, and display 3 leaves it unchanged.
     */
    public static String getSkyData() {
        return mSkyData;
    }

    /**
     * True once startAutoTeXiao launches in the current handleTeXiaoH5 cycle; it blocks
     * sky-falling requests until the next handleTeXiaoH5 call resets it.
     */
    public boolean mTeXiaoH5Show = false;
    /**
     * Read by dispatchShakeTeXiao; -1 matches SHAKE_TEXIAO_RESET, so a shake does nothing until a
     * trigger 2 or 3 sets it.
     */
    public int mShakeTeXiaoType = -1;

    /**
     * Two independent parts: the startup html config may auto-launch a texiao, then the
     * explosion-care trigger sets up the shake mode or a timed auto skip. Display 1 launches once
     * per activity id, display 2 once per calendar day, display 3 on every call; triggers 2 and 3
     * show the shake texiao, 4 schedules a skip, and null or trigger 0 or below hides it.
     */
    public void handleTeXiaoH5(StartUpModel model, boolean isShakeMode) {
        // Both flags are reset at every call, so a texiao launched on an earlier pass does not
        // block this one.
        mTeXiaoH5Show = false; // RESET
        mShakeTeXiaoType = -1; // RESET
        if (mHomeFragment != null) {
            mHomeFragment.autoSkipOnTime(-1, "");
            if (model == null) {
                return;
            }
            StartUpModel.ExplosionCare explosionCare = model.getExplosionCare();
            StartUpModel.StartUpHtml startUpHtml = model.getStartUpHtml();
            if (startUpHtml != null
                && !TextUtils.isEmpty(startUpHtml.getLinkUrl())
                && !isExplosionCareShowing()) {
                int display = startUpHtml.getDisplay();
                SharedPreferences preferences = SharedPrefsUtil2.getDefaultPrefs(mContext);
                // The key "home_texiao_activity" plus the activity id holds either a yyyy/MM/dd
                // date or an explosion-care start time, depending on which path of startAutoTeXiao
                // wrote it.
                String time = SharedPrefsUtil2.getString(preferences, "home_texiao_activity" + startUpHtml.getActivityId(), "");
                if (display == 1) {
                    mSkyData = TextUtils.isEmpty(startUpHtml.getSkyData()) ? mSkyData : startUpHtml.getSkyData();
                    // Any stored value, whatever its content, means display 1 has already launched
                    // for this activity id.
                    if (TextUtils.isEmpty(time)) {
                        startAutoTeXiao(startUpHtml.getLinkUrl(), startUpHtml.getActivityId(), "");
                    }
                } else if (display == 2) {
                    mSkyData = TextUtils.isEmpty(startUpHtml.getSkyData()) ? mSkyData : startUpHtml.getSkyData();
                    // 当天没有显示过才显示
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    Date current = new Date();
                    // Compares today's yyyy/MM/dd string with the stored one, so a launch on a
                    // previous day allows another today.
                    if (!dateFormat.format(current).equals(time)) {
                        startAutoTeXiao(startUpHtml.getLinkUrl(), startUpHtml.getActivityId(), "");
                    }
                } else if (display == 3) {
                    // 连续，无条件展示
                    startAutoTeXiao(startUpHtml.getLinkUrl(), startUpHtml.getActivityId(), "noSave");
                }
            }

            // 摇一摇爆炸关怀
            if (explosionCare == null || explosionCare.getTrigger() <= 0) { // 0在handleExplosionCare中处理
                mHomeFragment.hideShakeTexiao();
                return;
            }
            // trigger 2立即处理，3重新请求后处理, 4定时自动跳转
            int trigger = explosionCare.getTrigger();
            // Trigger values 1 and above 4 match none of these branches and leave the shake texiao
            // and mShakeTeXiaoType untouched.
            if (2 == trigger) {
                mShakeTeXiaoType = SHAKE_TEXIAO_NOW;
                mHomeFragment.showShakeTexiao(explosionCare);
            } else if (3 == trigger) {
                mShakeTeXiaoType = SHAKE_TEXIAO_WAIT;
                mHomeFragment.showShakeTexiao(explosionCare);
                // Without a link, trigger 3 only toasts, and only when called from the shake
                // re-request.
                if (TextUtils.isEmpty(explosionCare.getLinkUrl())) {
                    if (isShakeMode && !TextUtils.isEmpty(explosionCare.getToast())) {
                        new CustomToast(mContext, explosionCare.getToast()).show();
                    }
                } else {
                    String beginTime = explosionCare.getStartTime();
                    SharedPreferences defPrefs = SharedPrefsUtil2.getDefaultPrefs(mContext);
                    String savedBeginTime = SharedPrefsUtil2.getString(defPrefs, "home_texiao_activity" + explosionCare.getActivityId(), "");
                    // A stored start time equal to this activity's start time means it already
                    // launched; a new start time for the same id launches again.
                    if (!savedBeginTime.equals(beginTime)) { //和每个活动的启动时间一致，则表示弹过了
                        startAutoTeXiao(explosionCare.getLinkUrl(), explosionCare.getActivityId(), explosionCare.getStartTime());
                    }
                }
            } else if (4 == trigger) { // 自动跳转
                mHomeFragment.hideShakeTexiao();
                String beginTime = explosionCare.getStartTime();
                if (!TextUtils.isEmpty(beginTime)) {
                    // Begin time and service time are both seconds; the difference is turned into
                    // milliseconds for the fragment.
                    long beginTimeL = Long.valueOf(beginTime);
                    long serviceTime = model.getResult().getServiceTime();
                    // 当前要在时间戳之后，时间戳在当前时间之后15分钟之内
                    if (serviceTime > 0 && beginTimeL > 0
                        && serviceTime <= beginTimeL
                        && serviceTime + AUTO_SKIP_MAX_LONG_TIME >= beginTimeL) {
                        mHomeFragment.autoSkipOnTime((beginTimeL - serviceTime) * 1000, explosionCare.getLinkUrl());
                    }
                }
            }
        }
    }

    /**
     * 立即启动特效
     *
     * @param url
     */
    private void startAutoTeXiao(String url, String activityId, String activityBeginTime) {
        // Returns without recording anything when a texiao already launched this cycle or the
        // fragment is hidden or in the background, so the same activity can launch on a later
        // pass.
        if (mTeXiaoH5Show) {
            return;
        }
        if (!mHomeFragment.mIsVisibleToUser) {
            return;
        }
        if (!mHomeFragment.forground) {
            return;
        }
        // Set even when the url is empty, so an empty link still blocks sky-falling requests for
        // this cycle.
        mTeXiaoH5Show = true; // set true
        if (!TextUtils.isEmpty(url)) {
            // Plugin links whose local plugin is not ready are routed only after an update
            // attempt; all other links are routed at once.
            if (url.startsWith("bdwm://plugin") && !PluginRouter.isLocalPluginReady(url)) {
                startAutoPlugin(url);
            } else {
                UrlRouter.route(url, mContext);
            }
        }

        // An empty begin time stores today's date (used by display 1 and 2), "noSave" stores
        // nothing (display 3), and any other value stores that start time (trigger 3).
        if (TextUtils.isEmpty(activityBeginTime)) { // 不用开始时间判断则用天
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date current = new Date();
            SharedPreferences defPrefs = SharedPrefsUtil2.getDefaultPrefs(mContext);
            SharedPrefsUtil2.putString(defPrefs, "home_texiao_activity" + activityId, dateFormat.format(current));
        } else if (!"noSave".equals(activityBeginTime)) { // 用开始时间判断
            SharedPreferences defPrefs = SharedPrefsUtil2.getDefaultPrefs(mContext);
            SharedPrefsUtil2.putString(defPrefs, "home_texiao_activity" + activityId, activityBeginTime);
        }
    }

    /**
     * When a plugin update is already running, waits for it and routes on success; if it fails, or
     * none is running, asks PluginUpdateChecker for this url and routes only on its success, doing
     * nothing on failure.
     */
    private void startAutoPlugin(final String url) {
        boolean updating = PluginUpdateManager.getInstance().isUpdating();
        if (updating) {
            PluginUpdateManager.getInstance().addListener(new PluginUpdateManager.UpdateListener() {
                @Override
                public void onUpdateSuccess() {
                    UrlRouter.route(url, mContext);
                }

                @Override
                public void onUpdateFailure() {
                    PluginUpdateChecker.getInstance().checkUpdate(mContext, url, new PluginUpdateTask.UpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            UrlRouter.route(url, mContext);
                        }

                        @Override
                        public void onUpdateFailure() {
                        }
                    });
                }
            });
        } else {
            PluginUpdateChecker.getInstance().checkUpdate(mContext, url, new PluginUpdateTask.UpdateListener() {
                @Override
                public void onUpdateSuccess() {
                    UrlRouter.route(url, mContext);
                }

                @Override
                public void onUpdateFailure() {
                }
            });
        }
    }

    public StartUpRequest mTeXiaoSingleTask;
    /**
     * Milliseconds of the last accepted requestTeXiaoWait call, used for its throttle.
     */
    public long mLastRequestTeXiaoTime = 0L;

    private void requestTeXiaoWait() {
        long currentTime = System.currentTimeMillis();
        // Accepts at most one request per three seconds, e.g. last at 10,000 ms and now 12,000 ms
        // is ignored, while 13,500 ms proceeds; the time is taken before the request, so a failed
        // request still blocks for the window.
        if (currentTime - mLastRequestTeXiaoTime > 3 * 1000) {
            mLastRequestTeXiaoTime = currentTime;
        } else {
            return;
        }
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(mContext, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                if (mContext == null) {
                    return;
                }
                // The extra true argument is passed to StartUpRequest, and success runs only
                // handleTeXiaoH5, not the other startup handlers.
                mTeXiaoSingleTask = new StartUpRequest(new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask mytask) {
                    }

                    @Override
                    public void onException(HttpTask mytask, EXCEPTION_TYPE extype, Exception exinfo) {
                    }

                    @Override
                    public void onSuccess(HttpTask mytask) {
                        StartUpModel model = mTeXiaoSingleTask.getModel();
                        if (model != null && model.getResult() != null && TextUtils.equals("0", model.getErrorNo())) {
                            // isShakeMode true lets a trigger-3 response without a link show its
                            // toast.
                            handleTeXiaoH5(model, true);
                        }
                    }
                }, mContext, map, true);
                mTeXiaoSingleTask.execute();
            }
        });
    }

    /**
     * Prevents overlapping shake launches; every exit path of requestTeXiaoNow clears it,
     * including the asynchronous plugin-update callbacks.
     */
    public boolean mShakeTexiaoIsRunning = false;

    private void requestTeXiaoNow(StartUpModel.ExplosionCare explosionCare) {
        if (mShakeTexiaoIsRunning) {
            return;
        }
        mShakeTexiaoIsRunning = true;
        final String url = explosionCare.getLinkUrl();
        // An empty link clears the flag immediately and routes nothing.
        if (TextUtils.isEmpty(url)) {
            mShakeTexiaoIsRunning = false;
            return;
        }
        // Clears the flag only when the plugin check reports back, so shakes during the update are
        // ignored.
        if (url.startsWith("bdwm://plugin") && !PluginRouter.isLocalPluginReady(url)) {
            PluginUpdateChecker.getInstance().checkUpdate(mContext, url, new PluginUpdateTask.UpdateListener() {
                @Override
                public void onUpdateSuccess() {
                    UrlRouter.route(url, mContext);
                    mShakeTexiaoIsRunning = false;
                }

                @Override
                public void onUpdateFailure() {
                    mShakeTexiaoIsRunning = false;
                }
            });
        } else {
            UrlRouter.route(url, mContext);
            mShakeTexiaoIsRunning = false;
        }
    }

    /**
     * dispatch shake call.
     */
    public void dispatchShakeTeXiao(StartUpModel.ExplosionCare explosionCare) {
        // Any other value, including SHAKE_TEXIAO_RESET, makes the shake do nothing.
        if (mShakeTeXiaoType == SHAKE_TEXIAO_NOW) {
            requestTeXiaoNow(explosionCare);
        } else if (mShakeTeXiaoType == SHAKE_TEXIAO_WAIT) {
            requestTeXiaoWait();
        }
    }
    //---------------------爆炸关怀特效相关 over ---------------------


    private void handleCoupon() {
        // The coupon tip waits until no explosion-care dialog, gift task or gift dialog is active
        // and a presenter is present; the gift callbacks call this again once they finish.
        if (mHomeFragment != null
            && !isExplosionCareShowing()
            && !mSkyFallingTaskIsRunning
            && !isSkyFallingGiftDialogShowing()
            && !mShakeTaskIsRunning && mHomePresenter != null) {
            // Uses whatever home data the presenter holds now; a null home model shows nothing.
            HomeModel homeModel = mHomePresenter.getHomeModel();
            if (homeModel != null) {
                processShowCoupon(homeModel.getCoupon_info());
            }
        }
    }

    /**
     * Counts coupons not yet shown and sums their amounts, shows a one-coupon or multi-coupon tip,
     * then saves the current ids as shown; for example unseen amounts 3.5 and 2 give count 2,
     * total 5.5 and the multi-coupon text with a null id.
     */
    private void processShowCoupon(ArrayList<CouponTipModel> coupon_info) {
        if (coupon_info != null) {
            int coupon_num = 0;
            double coupon_total_price = 0;
            String onlyOneId = "";
            String oldIds;
            int size = coupon_info.size();
            String[] ids = new String[size];
            int index = 0;
            oldIds = AppSettings.getShownCouponIds(mContext);
            for (CouponTipModel tip : coupon_info) {
                ids[index] = tip.getId();
                // With no stored ids every coupon counts but onlyOneId stays empty, so a single
                // first-time coupon is reported with an empty id.
                if (TextUtils.isEmpty(oldIds)) {
                    coupon_total_price += tip.getAmount();
                    coupon_num++;
                } else {
                    // contains is a substring test on the stored id string, so an id that appears
                    // inside a stored one counts as already shown.
                    if (!oldIds.contains(ids[index])) {
                        coupon_total_price += tip.getAmount();
                        onlyOneId = tip.getId();
                        coupon_num++;
                    }
                }
                index++;
            }
            // The total is rounded to two decimals before formatting, which keeps floating-point
            // sums such as 0.1 + 0.2 from showing extra digits.
            String amount = Utils.formatPrice(String.valueOf(WMUtils.round(coupon_total_price, 2)));
            if (coupon_num == 1) {
                mHomeFragment.updateCouponTipState("恭喜你获得了1张价值" + amount + "元的红包", onlyOneId);
            } else if (coupon_num > 1) {
                mHomeFragment.updateCouponTipState("恭喜你获得" + coupon_num + "张总价值" + amount + "元的红包", null);
            }
            // Runs even when no coupon was new, and stores every id from the current list, so
            // these coupons are not tipped again.
            AppSettings.setShownCouponIds(mContext, ids);
        }
    }


    private void handleUserGuide() {
        // Uses the same busy checks as handleCoupon, minus the presenter and shake-task-only
        // cases, before posting the guide event.
        if (mHomeFragment != null
            && !mSkyFallingTaskIsRunning
            && !isExplosionCareShowing()
            && !isSkyFallingGiftDialogShowing()
            && !mShakeTaskIsRunning) {
            // Delivered through the default EventBus to subscribers of HOME_USER_GUIDE; nothing
            // here waits for a reply.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HOME_USER_GUIDE));
        }
    }

    private void handleDefaultSearch(StartUpModel model) {
        // Needs a non-null word; the show text and the whole search-word object go to the
        // presenter.
        if (model.getDefaultSearchWord() != null && model.getDefaultSearchWord().getWord() != null) {
            mHomePresenter.setDefaultSearchWord(model.getDefaultSearchWord().getShow_text(), model.getDefaultSearchWord());
        }
    }

    private void handlePlan(StartUpModel model) {
        // getResult() is non-null because both callers reach this only inside the errorNo "0"
        // branch.
        mHomePresenter.setPlan(model.getResult().getCliententry_shoplist_style());
    }

    private void handleAppPermissionManager(StartUpModel model) {
        if (model == null || model.getResult() == null) return;
        String permissionManager = model.getResult().getApp_permission_manager();
        if (!TextUtils.isEmpty(permissionManager)) {
            // Uses the application context from UserSession, not mContext, and stores nothing when
            // it is null.
            Context appContext = UserSession.getAppContext();
            if (appContext == null) return;
            SharedPreferences defPrefs = SharedPrefsUtil2.getDefaultPrefs(appContext);
            SharedPrefsUtil2.putString(defPrefs, "key_app_permission_manager", permissionManager);
        }
    }


    public StartUpModel.OpenShop mOpenShop;

    private void handleOpenShop(StartUpModel model) {
        // A missing open_shop block leaves mOpenShop at its previous value but hides the
        // error-view entry.
        if (model.getResult().getOpen_shop() != null) {
            mOpenShop = model.getResult().getOpen_shop();
            // The presenter singleton receives the same object, so other screens read the latest
            // config.
            OpenShopPresenter.getInstance().setOpenShop(mOpenShop);
            if (mHomeFragment != null) {
                if (!TextUtils.isEmpty(mOpenShop.getUrl())) {
                    mHomeFragment.showOpenShopOnErrorView(true);
                } else {
                    mHomeFragment.showOpenShopOnErrorView(false);
                }
            }
        } else {
            if (mHomeFragment != null) {
                mHomeFragment.showOpenShopOnErrorView(false);
            }
        }
    }

    public StartUpModel.ApplyAgent mApplyAgent;

    private void handleApplyAgent(StartUpModel model) {
        // A missing apply_agent block leaves mApplyAgent unchanged but hides the entry on the
        // error view.
        if (model.getResult().getApply_agent() != null) {
            mApplyAgent = model.getResult().getApply_agent();
            if (mHomeFragment != null) {
                if (!TextUtils.isEmpty(mApplyAgent.getApplyLink())) {
                    mHomeFragment.showApplyAgentOnErrorView(true);
                } else {
                    mHomeFragment.showApplyAgentOnErrorView(false);
                }
            }
        } else {
            if (mHomeFragment != null) {
                mHomeFragment.showApplyAgentOnErrorView(false);
            }
        }
    }

    public boolean needShowOpenShop() {
        // Same test handleOpenShop uses to decide the error-view entry.
        return (mOpenShop != null && !TextUtils.isEmpty(mOpenShop.getUrl()));
    }

    public boolean needApplyAgent() {
        return (mApplyAgent != null && !TextUtils.isEmpty(mApplyAgent.getApplyLink()));
    }

    private void handleRealTimeMarketing(StartUpModel model) {
        if (model.getResult() != null) {
            // Only the refresh pass calls this; the foreground pass leaves the polling as it is.
            HomeMarketingFloatManager.getInstance().startRealTimePolling(model.getResult().getRealtime());
        }
    }

    public StartUpModel.ApplyAgent getApplyAgent() {
        return mApplyAgent;
    }


    public String getOpenShopUrl() {
        // Dereferences mOpenShop directly; needShowOpenShop returns true only when it is non-null
        // with a non-empty URL.
        return mOpenShop.getUrl();
    }

    /**
     * 处理运营
     *
     * @param model
     */
    private void handleTopInfo(StartUpModel model) {
        // info_type chooses the pull-to-refresh header style: "0" default, "1" weather after its
        // zip downloads, "2" yunying image plus the second floor; any other value changes nothing.
        if (model.getResult() == null || model.getResult().getTopInfo() == null) {
            return;
        }
        final StartUpModel.TopInfo topInfo = model.getResult().getTopInfo();
        // infoType 为空，则为"0"
        String infoType;
        if (TextUtils.isEmpty(topInfo.getInfo_type())) {
            infoType = "0";
        } else {
            infoType = topInfo.getInfo_type();
        }
        // No header layout means no list yet; nothing is switched until a later pass.
        PullToRefreshListView listView = mHomeFragment.getListView();
        if (listView == null || listView.getHeaderLayout() == null) {
            return;
        }
        // The header layout is cast to FlipLoadingLayout, the type whose loading style is switched
        // below.
        final FlipLoadingLayout ptrLoadingLayout = (FlipLoadingLayout) listView.getHeaderLayout();
        // 0-默认文案  1-天气云效果   2-运营活动
        if (infoType.equals("0")) {
            ptrLoadingLayout.switchLoadingType(FlipLoadingLayout.WM_PULL_LOADING_TYPE.HOME_DEFAULT, null);
            mHomeFragment.setPTRInterceptor(null);
            mHomeFragment.initHomeSecondFloor(null, false);
        } else if (infoType.equals("1")) {
            // Asynchronous: the header switches to the weather style only after the zip is ready,
            // and a failure keeps the current style.
            HomeWeatherZipManager.getInstance().updateWeatherZip(mDownloadManager, topInfo, mContext, new HomeWeatherZipManager.OnHomeWeatherUpdateListener() {
                @Override
                public void onUpdateSuccess(String result) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("weatherPicDir", result);
                    ptrLoadingLayout.switchLoadingType(FlipLoadingLayout.WM_PULL_LOADING_TYPE.HOME_WEATHER, params);
                    mHomeFragment.setPTRInterceptor(null);
                    mHomeFragment.initHomeSecondFloor(null, false);
                }

                @Override
                public void onUpdateFailure() {
                }
            });
        } else if (infoType.equals("2")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("yunyingPic", topInfo.getYunying_pic());
            ptrLoadingLayout.switchLoadingType(FlipLoadingLayout.WM_PULL_LOADING_TYPE.HOME_YUNYING, params);
            // The second floor is prepared only for type "2"; types "0" and "1" reset it with a
            // null topInfo.
            handleHomeSecondFloor(topInfo);
        }
    }

    /**
     * True when the stored yunying_pre_time date is not today's yyyy/MM/dd string, including when
     * nothing is stored.
     */
    private boolean showYunYngPre() {
        String lastOpenDate = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext), "yunying_pre_time", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date current = new Date();
        return !dateFormat.format(current).equals(lastOpenDate);
    }

    private void showYunYingTop(FlipLoadingLayout ptrLoadingLayout, final StartUpModel.TopInfo topInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("yunyingPic", topInfo.getYunying_pic());
        ptrLoadingLayout.switchLoadingType(FlipLoadingLayout.WM_PULL_LOADING_TYPE.HOME_YUNYING, params);
        // The interceptor fires once the pull passes 230 dp converted to pixels, routes to the
        // yunying URL, records trace and statistics, and returns true; shorter pulls return false.
        mHomeFragment.setPTRInterceptor(new OnHomePullToRefreshInterceptor() {
            @Override
            public boolean onIntercept(int offset) {
                if (offset >= Utils.dip2px(mContext, 230.0F)) {
                    UrlRouter.route(topInfo.getYunying_url(), mContext);
                    DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-35-1",
                        topInfo.getYunying_url());
                    StatReporter2.sendEventSimple("homepg.secondfloor", "click");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 处理UI
     * @param model
     */
    private void handleHomePageUI(StartUpModel model) {
        // A missing homepage_ui block resets the bottom bar to its default style.
        if (model.getResult() == null || model.getResult().getHomepage_ui() == null) {
            handleHomePageBottom(false,null);
            return;
        }
        StartUpModel.HomePageUI homePageUI = model.getResult().getHomepage_ui();
        StartUpModel.HomePageBottom bottom = homePageUI.getBottom();
        // The dynamic style is used only when a zip URL is present; otherwise the bottom bar is
        // reset.
        if (bottom != null && !TextUtils.isEmpty(bottom.getZip_url())) {
            handleHomePageBottom(true, bottom);
        } else {
            handleHomePageBottom(false, bottom);
        }
        homePageUI.getHead();
    }

    private void handleHomePageBottom(boolean dynamic, final StartUpModel.HomePageBottom model) {
        if (dynamic) {
            // Downloads the bottom-bar zip, then restyles the tabs with its path, bar colour and
            // unselected/selected colours, but only when the context is a WaimaiActivity; failures
            // are ignored.
            HomePageBottomZipManager.getInstance().updateHomePageBottomZip(mDownloadManager, model, mContext, new HomePageBottomZipManager.OnHomePageBottomUpdateListener() {
                @Override
                public void onUpdateSuccess(String path) {
                    if(mContext instanceof WaimaiActivity) {
                        ((WaimaiActivity) mContext).getWaimaiFragment().getBottomBar().startUpdateTabStyle(path, model.getNavigation_bar_color(),
                                new String[]{model.getUnselected_color(), model.getSelected_color()});
                    }
                }

                @Override
                public void onUpdateFailure() {

                }
            });
        } else {
            ((WaimaiActivity)mContext).getWaimaiFragment().getBottomBar().resetTabStyle();
        }
    }

    /**
     * Requires a non-empty yunying URL; the image comes from yunying_pic, and the second floor is
     * built only when both this path and the fragment's home data are ready.
     */
    private void handleHomeSecondFloor(StartUpModel.TopInfo topInfo) {
        if (topInfo == null || TextUtils.isEmpty(topInfo.getYunying_url())) {
            return;
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().build();
        ImageRequest imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(topInfo.getYunying_pic()))
            .setImageDecodeOptions(decodeOptions)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setProgressiveRenderingEnabled(true)
            .build();

        // The encoded cache key identifies the disk entry for this request in Fresco's main file
        // cache, which is checked before any download.
        CacheKey currentCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(currentCacheKey)) {

            // getResult() is read at once, without waiting, so it may still be null; then no
            // bitmap is decoded, but handleSecondFloorDataReady still runs below.
            DataSource<Boolean> isInDiskCacheSource = imagePipeline.isInDiskCache(imageRequest);

            Boolean isInDiskCache = isInDiskCacheSource.getResult();

            if (isInDiskCache != null && isInDiskCache) {
                // 读取磁盘缓存
                FileBinaryResource diskCachedResource =
                    (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(currentCacheKey);

                // 读取资源值
                if (diskCachedResource != null) {
                    File localFile = diskCachedResource.getFile();
                    // Decodes the cached file on the calling thread straight into the fragment's
                    // background bitmap.
                    mHomeFragment.secondFloorBg = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                }
            }

            // 处理二楼数据
            handleSecondFloorDataReady(topInfo);
        } else {

            // Tells the fragment the second floor is pending, with no topInfo, while the image is
            // fetched.
            mHomeFragment.initHomeSecondFloor(null, true);
            // 预下载，载入二楼图片
            DataSource<Void> dataSource = imagePipeline
                .prefetchToDiskCache(imageRequest, this);

            // Subscribed on the UI-thread executor, so the refetch and the fragment update run on
            // the main thread; prefetch failures are ignored, leaving the second floor pending.
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> dataSource) {
                    // Intermediate results are skipped; the refetch starts only after the prefetch
                    // has finished.
                    if (!dataSource.isFinished()) {
                        return;
                    }

                    // 重新读取图片
                    refetchSecondFloorImage(imagePipeline, imageRequest, topInfo);
                }

                @Override
                protected void onFailureImpl(DataSource<Void> dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance()); // 展示在主线程
        }


    }

    /**
     * 处理二楼数据后的逻辑
     *
     * @param topInfo
     */
    final void handleSecondFloorDataReady(StartUpModel.TopInfo topInfo){
        // Two-flag handshake with the fragment: when its home data is already ready the second
        // floor is built now, otherwise topInfo is stored on the fragment.
        mHomeFragment.secondFloorExposeFlagStartupReady = true;
        if (mHomeFragment.secondFloorExposeFlagHomeDataReady && mHomeFragment.secondFloorExposeFlagStartupReady) {
            mHomeFragment.initHomeSecondFloor(topInfo, false);
        } else {
            mHomeFragment.mTopInfo = topInfo;
        }
    }

    /**
     * 重新拉取二楼图片
     * @param imagePipeline
     * @param imageRequest
     * @param topInfo
     */
    final void refetchSecondFloorImage(ImagePipeline imagePipeline, ImageRequest imageRequest, final StartUpModel.TopInfo topInfo) {
        // Decodes the image that the prefetch has just put in the disk cache and uses it only if
        // it is a CloseableBitmap.
        DataSource<CloseableReference<CloseableImage>>
            fetchedDataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        fetchedDataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableImage> imageCloseableReference = dataSource.getResult();

                // A null result or a non-bitmap image leaves the background unset and does not
                // mark the startup side ready.
                if (imageCloseableReference != null && imageCloseableReference.get() instanceof CloseableBitmap) {
                    CloseableBitmap cb = (CloseableBitmap) imageCloseableReference.get();
                    mHomeFragment.secondFloorBg = cb.getUnderlyingBitmap();

                    // 处理二楼数据
                    handleSecondFloorDataReady(topInfo);
                }

            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance()); // 展示在主线程
    }

    /**
     * Implementations receive the pull offset; showYunYingTop compares it with 230 dp in pixels
     * and returns true once it has routed, false otherwise.
     */
    public interface OnHomePullToRefreshInterceptor {
        boolean onIntercept(int offset);
    }
}
