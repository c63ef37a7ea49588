/*
 * Declares the table of pluggable modules as rows of three strings: the fully qualified
 * implementation class, a fallback class in the same package, and a load-timing flag taken from
 * the two constants below. Naming classes by string keeps the table free of compile-time
 * references, so a row can name an implementation that is absent from the build alongside a
 * fallback such as NullOfflinemsgImpl for the offline row. Of the nineteen rows, six carry the
 * initialization flag and thirteen the on-demand flag. The statusevent row names the same null
 * class in both the implementation and fallback positions.
 */
package com.baidu.duersdk.platformsdk;

/**
 * 该类表示得是当sdk初始化或者启动的时候会去自动加载的模块
 */
public class PlatformSdkConfig {
    /**
     * Flag for a row whose module is created while the SDK initializes; the statusevent,
     * sdkconfig, location, upload, thirdstatic and long connection rows carry it.
     */
    public final static String SDK_LOAD_INIT = "loadinit";//sdk初始化的时候加载
    /**
     * Flag for a row whose module is created only when first needed; the other thirteen rows carry
     * it, among them login, tts, voice and offlinemsg.
     */
    public final static String SDK_LOAD_WHENUSE = "loadwhenuse";//不是在sdk初始化的时候加载，而是在有用的时候再加载

    //所有自动加载的类都需要在下面的数组里面加入一项，每项有三个string，第一个是实现类，第二个是缺省类,第三个标示是初始化的时候加载还是用的时候加载
    public final static String[][] SDK_ARRAY = new String[][]{
            //statusevent
            {"com.baidu.duersdk.statusevent.NullStatusEventImpl", "com.baidu.duersdk.statusevent.NullStatusEventImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //sdkconfig
            {"com.baidu.duersdk.sdkconfig.SdkConfigImpl", "com.baidu.duersdk.sdkconfig.NullSdkConfigImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //location
            {"com.baidu.duersdk.location.LocationImpl", "com.baidu.duersdk.location.NullLocationImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //login
            {"com.baidu.duersdk.login.LoginImpl", "com.baidu.duersdk.login.NullLoginImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //specability
            {"com.baidu.duersdk.specability.SpecAbilityImpl", "com.baidu.duersdk.specability.NullSpecAbilityImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //tts
            {"com.baidu.duersdk.tts.TTSImpl", "com.baidu.duersdk.tts.NullTTSImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //voice
            {"com.baidu.duersdk.voice.VoiceImpl", "com.baidu.duersdk.voice.NullVoiceImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //im
            {"com.baidu.duersdk.im.IMImpl", "com.baidu.duersdk.im.NullIMImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //share
            {"com.baidu.duersdk.share.ShareImpl", "com.baidu.duersdk.share.NullShareImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //openscheme
            {"com.baidu.duersdk.openscheme.OpenSchemeImpl", "com.baidu.duersdk.openscheme.NullOpenSchemeImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //ui
            {"com.baidu.duersdk.ui.UIImpl", "com.baidu.duersdk.ui.NullUIImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //resource
            {"com.baidu.duersdk.resource.GetResImpl", "com.baidu.duersdk.resource.NullGetResImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //exception
            {"com.baidu.duersdk.exception.DealExceptionImpl", "com.baidu.duersdk.exception.NullDealExceptionImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //upload
            {"com.baidu.duersdk.upload.UploadImpl", "com.baidu.duersdk.upload.NullUploadImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //thirdstatic
            {"com.baidu.duersdk.thirdstatic.ThirdStaticImpl", "com.baidu.duersdk.thirdstatic.NullThirdStaticImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //offline
            {"com.baidu.duersdk.offlinemsg.OfflinemsgImpl", "com.baidu.duersdk.offlinemsg.NullOfflinemsgImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //graph
            {"com.baidu.duersdk.graph.GraphImpl", "com.baidu.duersdk.graph.NullGraphImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},
            //LongConnect
            {"com.baidu.duersdk.longconnect.LongConnectImpl", "com.baidu.duersdk.longconnect.NullLongConnectImpl", PlatformSdkConfig.SDK_LOAD_INIT},
            //System
            {"com.baidu.duersdk.statusevent.impl.SystemImpl", "com.baidu.duersdk.statusevent.impl.NullSystemImpl", PlatformSdkConfig.SDK_LOAD_WHENUSE},

    };
}
