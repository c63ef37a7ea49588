/*
 * Serves as the single entry point that hands out the SDK's feature modules. Each module is looked
 * up by class name through a PlatformSdkManager, with a named fallback class. initSDK must run
 * first: it stores the application context, builds and loads the manager, starts verification of
 * the app id and key, reads an optional debug config file and may start crash reporting. Every
 * public getter, instance or static, funnels into a private factory that asks the manager for a
 * fresh lookup on each call and returns null if the lookup throws. The message manager is the one
 * module kept in a field; it is built lazily and released by destory together with the context.
 */
package com.baidu.duersdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.constant.DebugConfig;
import com.baidu.duersdk.exception.DealExceptionInterface;
import com.baidu.duersdk.graph.GraphInterface;
import com.baidu.duersdk.im.IMInterface;
import com.baidu.duersdk.location.LocationInterface;
import com.baidu.duersdk.login.LoginInterface;
import com.baidu.duersdk.longconnect.LongConnectInterface;
import com.baidu.duersdk.message.MessageInterface;
import com.baidu.duersdk.message.MessageManager;
import com.baidu.duersdk.nlp.NlpInterface;
import com.baidu.duersdk.offlinemsg.OfflinemsgInterface;
import com.baidu.duersdk.openscheme.OpenSchemeInterface;
import com.baidu.duersdk.platformsdk.PlatformSdkManager;
import com.baidu.duersdk.resource.UIResourceInterface;
import com.baidu.duersdk.sdkconfig.SdkConfigInterface;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.share.ShareInterface;
import com.baidu.duersdk.specability.SpecAbilityInterface;
import com.baidu.duersdk.statusevent.StatusEventInterface;
import com.baidu.duersdk.statusevent.SystemInterface;
import com.baidu.duersdk.sysinfo.SysInfoInterface;
import com.baidu.duersdk.thirdstatic.ThirdStaticInterface;
import com.baidu.duersdk.tts.TTSInterface;
import com.baidu.duersdk.ui.UIInterface;
import com.baidu.duersdk.upload.UploadInterface;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.FileUtil;
import com.baidu.duersdk.voice.VoiceInterface;

import gpt.ExceptionLogger;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Duer SDK核心实现类
 */
public final class DuerSDKImpl implements DuerSDK {

    /**
     * Log tag used by every factory method below when a module lookup fails.
     */
    private static final String TAG = "DuerSDKImpl";

    /**
     * Created once, inside the first successful initSDK, and never cleared afterwards. While it is
     * still null, every module lookup throws NullPointerException, which the factories catch, so
     * they return null before initialization.
     */
    PlatformSdkManager platFormManager;

    /**
     * Application context. A non-null value marks the SDK as initialized and makes later initSDK
     * calls return at once; destory sets it back to null.
     */
    private Context mContext;
    /**
     * Built on first request by getmMessageManager and dropped by destory.
     */
    private MessageManager mMessageManager;
    static {
        // Runs when the class is first initialized, before mInstance below is assigned, because
        // static initializers execute in source order.
        AppLogger.w("TAG", "DuerSDKImpl-DuerSDK");
    }

    /**
     * Eagerly created single instance; every static accessor delegates to it.
     */
    private final static DuerSDKImpl mInstance = new DuerSDKImpl();

    public static DuerSDKImpl getInstance() {
        return mInstance;
    }

    @Override
    public void initSDK(Application context, String appId, String appKey) {

        // Locking on the class object means only one thread initializes even if several call
        // initSDK together; a later caller sees mContext set and returns.
        synchronized (DuerSDKImpl.class) {
            // A null context is ignored, and a repeat call after success does nothing, so only the
            // appId and appKey of the first successful call are ever verified.
            if (context == null || mContext != null) {
                return;
            }
            // Stored before anything else because initDebugInfo reads its files directory and
            // every module lookup passes it to the manager.
            mContext = context.getApplicationContext();
            if (mContext == null) {
                mContext = context.getApplicationContext();
            }
            // After destory the manager survives in its field, so a later initSDK reuses it
            // without running initLoadSDKs again.
            if (platFormManager == null) {
                platFormManager = new PlatformSdkManager();
                platFormManager.initLoadSDKs(mContext);
            }
            // Verification starts only after the manager is loaded, using the credentials given to
            // this call.
            SdkVerifyManager.getInstance().startVerifySdk(appId, appKey, new SdkVerifyManager.VerifyCallBack() {
                @Override
                public void onSucess() {

                }

                @Override
                public void onFailure(int errno, String errmsg) {

                }
            });

            //初始化调试环境
            initDebugInfo();
            // initDebugInfo runs just before this because it needs both mContext and the manager.
            // Crash reporting is initialized only when the config module asks for it, and initCrab
            // is given the Application passed in rather than mContext.
            if (getSdkConfig().getIsUseDefaultCrabInit())
                //默认初始化crab
                getThirdStaticImpl().initCrab(context, "YOUR_CRAB_APP_ID");
        }
    }

    /**
     * Resets logging flags, then reads an optional JSON file to turn logging back on, choose which
     * tags are written to file, switch offline mode and pass voice debug settings on. A missing or
     * empty file leaves logging off. Any exception stops further parsing but keeps whatever was
     * already applied.
     */
    private void initDebugInfo() {
        // Flags are cleared first so settings from an earlier run of this method do not carry over
        // when the file is absent.
        AppLogger.setDEBUG(false);
        AppLogger.setDEBUG_WRITEFILE(false);
        try {
            // Resolved under the app's private files directory, so the file sits at
            // baidu/duersdk/sdkconfig.txt inside it.
            File logParamFile = new File(mContext.getFilesDir(), "baidu/duersdk/sdkconfig.txt");
            if (!logParamFile.isFile() || !logParamFile.exists()) {
                return;
            }
            String configPathString = FileUtil.getFileOutputString(logParamFile.getPath());

            if (TextUtils.isEmpty(configPathString)) {
                return;
            }

            JSONObject configJSON = new JSONObject(configPathString);
            // optString yields an empty string for absent keys, so each missing option simply
            // counts as not set.
            String openLogTagString = configJSON.optString("openLog");
            String openWriteLogTagString = configJSON.optString("openWriteLog");
            String appOffline = configJSON.optString("appOffline");
            String appOfflineUrl = configJSON.optString("appOfflineUrl");

            // Only the exact text true enables a flag; values such as TRUE or 1 leave it off.
            if (!TextUtils.isEmpty(openLogTagString) && "true".equals(openLogTagString)) {
                AppLogger.setDEBUG(true);
            }

            if (!TextUtils.isEmpty(openWriteLogTagString) && "true".equals(openWriteLogTagString)) {
                AppLogger.setDEBUG_WRITEFILE(true);
                String openAllTagString = configJSON.optString("openWriteAllLog");
                // With openWriteAllLog set to true, every tag is written to file and the
                // writeLogTag list is not read.
                if (!TextUtils.isEmpty(openAllTagString) && "true".equals(openAllTagString)) {
                    AppLogger.setDEBUG_WRITEFILE_ALL(true);
                } else {
                    //解析多个writeLogTag
                    JSONArray jsonArray = configJSON.optJSONArray("writeLogTag");
                    // Each listed tag becomes an entry in AppLogger.DEBUG_LOGTAGMAP. For example,
                    // writeLogTag ["A","B"] adds A and B, both mapped to true. A missing array
                    // skips the loop entirely.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        String temp = jsonArray.getString(i);
                        AppLogger.DEBUG_LOGTAGMAP.put(temp, "true");
                    }
                }
            }

            // Offline mode changes only when both keys are non-empty. appOffline true with a URL
            // turns it on and stores that URL; any other appOffline value with a URL turns it off;
            // a missing URL leaves the current setting untouched.
            if (!TextUtils.isEmpty(appOffline) && !TextUtils.isEmpty(appOfflineUrl)) {
                if ("true".equals(appOffline)) {
                    getSdkConfig().setIsOffline(true);
                    getSdkConfig().setOfflineServerUrl(appOfflineUrl);
                } else {
                    getSdkConfig().setIsOffline(false);
                }
            }

            //解析debugconfig
            JSONObject debugconfig = configJSON.optJSONObject("duer_voice");
            // The duer_voice object, when present, is handed whole to DebugConfig.
            if (debugconfig != null)
                DebugConfig.getInstance().setDebugConfig(debugconfig);

        } catch (Exception e) {
            // Catches any exception from reading or parsing, for example a malformed JSON body;
            // settings applied before the failure remain in effect.
            ExceptionLogger.log(e);
        }
    }

    /**
     * 获取语音合成类
     */
    @Override
    public TTSInterface getSpeech() {
        // Like the other interface getters, it delegates to a private factory and returns null
        // when the lookup throws.
        return getmTTSImpl();
    }

    /**
     * 获取语音识别类
     */
    @Override
    public VoiceInterface getVoiceRecognize() {
        return getmVoiceImpl();
    }

    /**
     * 获取消息引擎类
     */
    @Override
    public MessageInterface getMessageEngine() {
        // Unlike the other module getters, this returns the single stored MessageManager instead
        // of running a manager lookup.
        return getmMessageManager();
    }

    /**
     * 获取Upload接口
     */
    @Override
    public UploadInterface getUpload() {
        return getmUploadImpl();
    }

    /**
     * 获取图谱接口
     */
    @Override
    public GraphInterface getGraph() {
        return getmGraphImpl();
    }

    /**
     * 获取定位接口类
     */
    @Override
    public LocationInterface getBDLocation() {

        return getmLocationImpl();
    }

    /**
     * 获取登录接口类
     */
    @Override
    public LoginInterface getBDLogin() {
        return getmLoginImpl();
    }
    /**
     * 获取长连接接口类
     */
    @Override
    public LongConnectInterface getLongConnectService() {
        // Goes through the static getLongConnect, which reaches this same singleton's factory.
        return getLongConnect();
    }

    /**
     * 获取statusevent
     */
    @Override
    public StatusEventInterface getStatusEvent() {
        return getmStatusEventImpl();
    }


    /**
     * 获取nlp抽象接口
     */
    @Override
    public NlpInterface getNlp() {
        return getmNlpImpl();
    }

    /**
     * 获取sysinfo
     */
    @Override
    public SysInfoInterface getSysInfo() {
        return getmSysInfoImpl();
    }

    /**
     * Returns null before initSDK and after destory.
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * Lazily creates the manager with the current mContext; if first called before initSDK, it is
     * built with a null context.
     */
    public MessageManager getmMessageManager() {
        if (mMessageManager == null) {
            mMessageManager = new MessageManager(mContext);
        }
        return mMessageManager;
    }

    /**
     * Static shortcut to the singleton's message manager.
     */
    public static MessageManager getMessage() {
        return getInstance().getmMessageManager();
    }
    /**
     * 释放com.baidu.duersdk内部各种资源
     */
    @Override
    public void destory() {
        // The platform manager is destroyed but kept in its field, and mContext is cleared so a
        // later initSDK call passes its guard and initializes again.
        platFormManager.destory();
        mContext = null;
        // The message manager is released and nulled so the next getmMessageManager call builds a
        // new one with whatever context is current then.
        if (mMessageManager != null) {
            mMessageManager.destory();
            mMessageManager = null;
        }
    }

    /**
     * All private factories share this pattern: ask the manager for the primary class, with the
     * Null-prefixed class as fallback, cast to the interface and return it. Nothing is stored in
     * this class, so each call performs a new getSDK request. Any exception, including a failed
     * cast or a null manager, is logged and becomes a null result.
     */
    private LoginInterface getmLoginImpl() {
        LoginInterface loginInterface = null;
        try {
            loginInterface = (LoginInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.login.LoginImpl", "com.baidu.duersdk.login.NullLoginImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmLoginImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return loginInterface;
    }


    private NlpInterface getmNlpImpl() {
        NlpInterface nlpInterface = null;
        try {
            nlpInterface = (NlpInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.nlp.NlpImpl", "com.baidu.duersdk.nlp.NullNlpImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmNlpImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return nlpInterface;
    }

    private SysInfoInterface getmSysInfoImpl() {
        SysInfoInterface sysInfoInterface = null;
        try {
            // Both names given are the Null sys info class, so that class is requested whether or
            // not the fallback is used.
            sysInfoInterface = (SysInfoInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.sysinfo.NullSysInfoImpl", "com.baidu.duersdk.sysinfo.NullSysInfoImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmSysInfoImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return sysInfoInterface;
    }

    private StatusEventInterface getmStatusEventImpl() {
        StatusEventInterface statusEventInterface = null;
        try {
            // As with sys info, the primary and fallback names are the same Null status event
            // class.
            statusEventInterface = (StatusEventInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.statusevent.NullStatusEventImpl", "com.baidu.duersdk.statusevent.NullStatusEventImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmStatusEventImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return statusEventInterface;
    }

    private LocationInterface getmLocationImpl() {
        LocationInterface locationInterface = null;
        try {
            locationInterface = (LocationInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.location.LocationImpl", "com.baidu.duersdk.location.NullLocationImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmLocationImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return locationInterface;
    }

    private LongConnectInterface getmLongConnectImpl() {
        LongConnectInterface longConnectInterface = null;
        try {
            longConnectInterface = (LongConnectInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.longconnect.LongConnectImpl", "com.baidu.duersdk.longconnect.NullLongConnectImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmLongConnectImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return longConnectInterface;
    }

    private TTSInterface getmTTSImpl() {
        TTSInterface ttsInterface = null;
        try {
            ttsInterface = (TTSInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.tts.TTSImpl", "com.baidu.duersdk.tts.NullTTSImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmTTSImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return ttsInterface;

    }

    private VoiceInterface getmVoiceImpl() {

        VoiceInterface voiceInterface = null;
        try {
            voiceInterface = (VoiceInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.voice.VoiceImpl", "com.baidu.duersdk.voice.NullVoiceImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmVoiceImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return voiceInterface;

    }

    /**
     * Requests the same two classes as getmSdkConfigImpl, so getConst and getSdkConfig lead to
     * identical lookups.
     */
    private SdkConfigInterface getmSdkConstImpl() {
        SdkConfigInterface sdkConfigInterface = null;
        try {
            sdkConfigInterface = (SdkConfigInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.sdkconfig.SdkConfigImpl", "com.baidu.duersdk.sdkconfig.NullSdkConfigImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmSdkConstImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return sdkConfigInterface;
    }

    private GraphInterface getmGraphImpl() {
        GraphInterface graphInterface = null;
        try {
            graphInterface = (GraphInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.graph.GraphImpl", "com.baidu.duersdk.graph.NullGraphImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmGraphImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return graphInterface;

    }

    private SpecAbilityInterface getmSpecAbilityImpl() {
        SpecAbilityInterface specAbilityInterface = null;
        try {
            specAbilityInterface = (SpecAbilityInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.specability.SpecAbilityImpl", "com.baidu.duersdk.specability.NullSpecAbilityImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmSpecAbilityImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return specAbilityInterface;

    }

    /**
     * Called during initSDK through initDebugInfo and the crash reporting check, so it is first
     * used once platFormManager has been created.
     */
    private SdkConfigInterface getmSdkConfigImpl() {

        SdkConfigInterface sdkConfigInterface = null;
        try {
            sdkConfigInterface = (SdkConfigInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.sdkconfig.SdkConfigImpl", "com.baidu.duersdk.sdkconfig.NullSdkConfigImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmSdkConfigImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return sdkConfigInterface;
    }

    private IMInterface getmImImpl() {

        IMInterface imInterface = null;
        try {
            imInterface = (IMInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.im.IMImpl", "com.baidu.duersdk.im.NullIMImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmImImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return imInterface;
    }


    private ShareInterface getmShareImpl() {
        ShareInterface shareInterface = null;
        try {
            shareInterface = (ShareInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.share.ShareImpl", "com.baidu.duersdk.share.NullShareImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmShareImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return shareInterface;
    }

    private OpenSchemeInterface getmOpenSchemeImpl() {
        OpenSchemeInterface openSchemeInterface = null;
        try {
            openSchemeInterface = (OpenSchemeInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.openscheme.OpenSchemeImpl", "com.baidu.duersdk.openscheme.NullOpenSchemeImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getmOpenSchemeImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return openSchemeInterface;
    }

    private DealExceptionInterface getDealExceptionImpl() {
        DealExceptionInterface dealExceptionInterface = null;
        try {
            dealExceptionInterface = (DealExceptionInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.exception.DealExceptionImpl", "com.baidu.duersdk.exception.NullDealExceptionImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getDealExceptionImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return dealExceptionInterface;
    }

    private UIInterface getUIImpl() {
        UIInterface uiInterface = null;
        try {
            uiInterface = (UIInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.ui.UIImpl", "com.baidu.duersdk.ui.NullUIImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getUIImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return uiInterface;
    }

    private UIResourceInterface getResImpl() {
        UIResourceInterface impl = null;
        try {
            impl = (UIResourceInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.resource.GetResImpl", "com.baidu.duersdk.resource.NullGetResImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getResImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return impl;
    }

    private SystemInterface getSystemImpl() {
        SystemInterface systemInterface = null;
        try {
            // These class names sit in the statusevent.impl package, and a failure is logged under
            // the interface name rather than the method name.
            systemInterface = (SystemInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.statusevent.impl.SystemImpl", "com.baidu.duersdk.statusevent.impl.NullSystemImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "SystemInterface", e.getCause());
            ExceptionLogger.log(e);
        }
        return systemInterface;
    }

    private UploadInterface getmUploadImpl() {
        UploadInterface uploadInterface = null;

        try {
            uploadInterface = (UploadInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.upload.UploadImpl", "com.baidu.duersdk.upload.NullUploadImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getUploadImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return uploadInterface;
    }

    private ThirdStaticInterface getThirdStaticImpl() {
        ThirdStaticInterface thirdStaticInterface = null;
        try {
            thirdStaticInterface = (ThirdStaticInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.thirdstatic.ThirdStaticImpl", "com.baidu.duersdk.thirdstatic.NullThirdStaticImpl");
        } catch (Exception e) {
            // Failures are logged under the label getThirdPlatImpl, which differs from the method
            // name; search for that text when tracing them.
            AppLogger.e(TAG, "getThirdPlatImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return thirdStaticInterface;
    }

    private OfflinemsgInterface getOfflinemsgImpl() {
        OfflinemsgInterface offlinemsgInterface = null;

        try {
            offlinemsgInterface = (OfflinemsgInterface) platFormManager.getSDK(mContext, "com.baidu.duersdk.offlinemsg.OfflinemsgImpl", "com.baidu.duersdk.offlinemsg.NullOfflinemsgImpl");
        } catch (Exception e) {
            AppLogger.e(TAG, "getOfflinemsgImpl", e.getCause());
            ExceptionLogger.log(e);
        }
        return offlinemsgInterface;
    }

    /**
     * Static accessors let callers reach modules without holding the instance. Each call runs its
     * factory again, so it returns null whenever the lookup fails at that moment.
     */
    public static SdkConfigInterface getConst() {
        return getInstance().getmSdkConstImpl();
    }

    public static SpecAbilityInterface getSpecAbility() {
        return getInstance().getmSpecAbilityImpl();
    }

    /**
     * Called inside initSDK and initDebugInfo, where it runs under the initialization lock.
     */
    public static SdkConfigInterface getSdkConfig() {
        return getInstance().getmSdkConfigImpl();
    }

    public static LoginInterface getLogin() {
        return getInstance().getmLoginImpl();
    }

    public static LocationInterface getLocation() {
        return getInstance().getmLocationImpl();
    }

    public static LongConnectInterface getLongConnect() {
        return getInstance().getmLongConnectImpl();
    }

    public static TTSInterface getTTS() {
        return getInstance().getmTTSImpl();
    }

    public static VoiceInterface getVoice() {
        return getInstance().getmVoiceImpl();
    }

    public static IMInterface getIM() {
        return getInstance().getmImImpl();
    }

    public static ShareInterface getShare() {
        return getInstance().getmShareImpl();
    }

    public static OpenSchemeInterface getOpenScheme() {
        return getInstance().getmOpenSchemeImpl();
    }

    public static DealExceptionInterface getDealExp() {
        return getInstance().getDealExceptionImpl();
    }

    public static ThirdStaticInterface getThirdStatic() {
        return getInstance().getThirdStaticImpl();
    }

    public static OfflinemsgInterface getOfflinemsg() {
        return getInstance().getOfflinemsgImpl();
    }

    public static UIResourceInterface getRes() {
        return getInstance().getResImpl();
    }

    @Override
    public SystemInterface getSystem() {
        // Although this is an instance override, it routes through getInstance, which returns this
        // same singleton.
        return getInstance().getSystemImpl();
    }
}
