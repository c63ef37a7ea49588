/*
 * Sets up an embedded mini-program runtime once per process. init stores the application, passes
 * app metadata and a JSON list of extra bridge modules to the runtime bundle, binds service
 * interfaces to implementation classes, registers named JS bridges, and then wires an image loader
 * and an image strategy. All state is static and shared. getApplication returns null until init
 * has run. Because of the initialized flag, every init call after the first is ignored, even when
 * it passes a different application or config.
 */
package me.ele.android.windrunner;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import anet.channel.monitor.NetworkSpeed;

import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.image.ImageLoaderListener;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.adaptive.image.ImageResult;
import com.taobao.android.pissarro.external.Environment;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.weex.h;
import com.taobao.windmill.rt.util.e;
import com.taobao.windmill.service.r;
import com.taobao.windmill.service.s;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.service.ShareService;
import com.taobao.windmill.service.ViewFactory;

import app.network.ApiRegistry;
import app.network.LocationProvider;
import app.network.NavbarBehavior;
import app.network.NetworkSpeedMonitor;

import java.util.HashMap;
import java.util.Map;

import me.ele.android.enet.NetUtils;
import me.ele.android.windrunner.apiimpl.ContainerViewPlugin;
import me.ele.android.windrunner.apiimpl.HttpRequestHandler;
import me.ele.android.windrunner.apiimpl.LocationProviderImpl;
import me.ele.android.windrunner.apiimpl.MiniAlipayBridge;
import me.ele.android.windrunner.apiimpl.MiniLocationBridge;
import me.ele.android.windrunner.apiimpl.MiniPizzaBridge;
import me.ele.android.windrunner.apiimpl.MiniUserBriddge;
import me.ele.android.windrunner.apiimpl.MtopNetworkLoader;
import me.ele.android.windrunner.apiimpl.NavigationHandler;
import me.ele.android.windrunner.apiimpl.ShareHandler;
import me.ele.android.windrunner.apiimpl.StickerDownloader;
import me.ele.android.windrunner.apiimpl.WindmillConfigProvider;
import me.ele.android.windrunner.apiimpl.WindmillImageLoader;
import me.ele.android.windrunner.popup.MiniPopupBridge;
import me.ele.android.windrunner.popup.TransparentWMLActivity;

public class Windrunner {


    /**
     * Sent to the runtime as the "appName" entry of the init argument map.
     */
    private static final String APP_NAME = "ELMC";

    /**
     * Set once by init and never cleared, so this class is configured for the whole process.
     */
    private static boolean initialized;
    private static InitConfig config;
    private static Application application;

    /**
     * JSON object that maps each extra module name to its method names, passed as "extraModules".
     * The same module.method pairs are registered one by one during init.
     */
    private static final String EXTRA_MODULES = "{\"eleme_pizza\": [\"sendPizza\"], " +
            "\"eleme_pop\":[\"closePop\",\"prefetchPopAPI\"], " +
            "\"eleme_ads\":[\"genO2OClickIdBy\",\"commitO2OExpoEvent\"]}";


    public static void init(Application application, InitConfig config) {
        if (initialized) {
            return;
        }
        Windrunner.application = application;
        Windrunner.config = config;

        // The flag is set before any setup step runs. If a later step throws, later init calls
        // still return early instead of repeating setup.
        initialized = true;

        Map<String, String> mArg = new HashMap<String, String>();

        mArg.put("appVersion", NetUtils.getAppVersion(application));
        mArg.put("appName", APP_NAME);
        mArg.put("weexVersion", h.h);
        mArg.put("appGroup", "AliApp");
        mArg.put("extraModules", EXTRA_MODULES);

        // Each call passes a dotted module.method string from EXTRA_MODULES together with two
        // further strings.
        e.a("eleme_pizza.sendPizza", "eleme", "sendPizza");
        e.a("eleme_pop.closePop", "eleme", "closePop");
        e.a("eleme_pop.prefetchPopAPI", "eleme", "prefetchPopAPI");
        e.a("eleme_ads.commitO2OExpoEvent", "alimama", "commitO2OExpoEvent");
        e.a("eleme_ads.genO2OClickIdBy", "alimama", "genO2OClickIdBy");

        // The bundle receives the application and the argument map before any service binding or
        // bridge registration happens.
        com.taobao.windmill.bundle.a.a().a(application, mArg);
        initWindmillService();

        // The default location provider is added only when nothing is registered yet, so a
        // provider registered by the host before init is kept.
        if (ServiceRegistry.get(LocationProvider.class) == null) {
            ServiceRegistry.register(LocationProvider.class, new LocationProviderImpl());
        }

        // The first two bridges are registered with true and the remaining three with false.
        ApiRegistry.register("alipay", MiniAlipayBridge.class, true);
        ApiRegistry.register("user", MiniUserBriddge.class, true);

        ApiRegistry.register("location", MiniLocationBridge.class, false);
        ApiRegistry.register("eleme_pop", MiniPopupBridge.class, false);
        ApiRegistry.register("eleme_pizza", MiniPizzaBridge.class, false);

        // The image loader runs after initWindmillService because its adapter looks up the image
        // service bound there.
        initImageLoader();
        initImageStrategy();
    }

    /**
     * Parses the string with Uri.parse and returns the bundle's boolean result unchanged.
     */
    public static boolean openUrl(Context context, String url) {
        return com.taobao.windmill.bundle.c.a().a(context, Uri.parse(url));
    }

    /**
     * Package-private. Passes the parsed URL and the raw data string to the transparent activity
     * and returns its boolean result.
     */
    static boolean openPopup(Context context, String url, String data) {
        return TransparentWMLActivity.start(context, Uri.parse(url), data);
    }

    /**
     * Binds each service interface to an implementation class. Classes are passed rather than
     * instances.
     */
    private static void initWindmillService() {
        com.taobao.windmill.d.a(com.taobao.windmill.service.i.class, WindmillImageLoader.class);
        com.taobao.windmill.d.a(s.class, NavigationHandler.class);
        com.taobao.windmill.d.a(ShareService.class, ShareHandler.class);
        com.taobao.windmill.d.a(NavigatorBar2.class, NavbarBehavior.class);

        com.taobao.windmill.d.a(ViewFactory.class, ContainerViewPlugin.class);
        com.taobao.windmill.d.a(r.class, WindmillConfigProvider.class);
        com.taobao.windmill.d.a(com.taobao.windmill.service.h.class, HttpRequestHandler.class);
    }

    private static void initImageLoader() {
        // Adapts the picker's image loading to the image service bound in initWindmillService.
        // Both display overloads ignore ImageOptions.
        Environment.instance().setImageLoader(new ImageLoader() {
            @Override
            public void display(String s, ImageOptions imageOptions, ImageView imageView) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(imageView, s, null);
            }

            @Override
            public void display(final String s, ImageOptions imageOptions, final ImageLoaderListener imageLoaderListener) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class)
                        .a(s, null, new com.taobao.windmill.service.i.a() {
                    @Override
                    public void onImageFinish(Drawable drawable) {
                        // With a null listener the load still runs, but its result is dropped.
                        // Only the finished drawable is reported, wrapped with the requested URL.
                        if (imageLoaderListener != null) {
                            ImageResult imageResult = new ImageResult();
                            imageResult.setDrawable(drawable);
                            imageResult.setUrl(s);
                            imageLoaderListener.onSuccess(imageResult);
                        }
                    }
                });
            }
        }).setDownloader(new StickerDownloader()
        ).setNetworkLoader(new MtopNetworkLoader());
    }

    private static void initImageStrategy() {
        // getConfigString always returns the caller's default, WebP is always reported as
        // unsupported, and the network counts as slow only when the speed monitor reports Slow.
        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String namespace, String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public boolean isSupportWebP() {
                return false;
            }

            @Override
            public boolean isNetworkSlow() {
                return NetworkSpeedMonitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });

        // 图片设置
        ImageInitBusinss.getInstance().notifyConfigsChange();
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static Application getApplication() {
        return application;
    }
}
