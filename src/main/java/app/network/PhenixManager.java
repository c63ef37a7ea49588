/*
 * Singleton that sets up the Phenix image loader, installs Pexode decoders, and then creates
 * ImageInitBusinss. init returns early on a null Application or a null application context.
 * Otherwise it configures Phenix, applies PhenixConfig, installs decoders and binds Pexode to the
 * context. It then probes WebP support and registers a fixed image strategy before notifying that
 * configs changed.
 */
package app.network;

import android.app.Application;
import android.content.Context;

import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;

import me.ele.star.waimaihostutils.common.logging.Log;

/**
 * 图片加载器封装
 */

public class PhenixManager {
    public static final String TAG = "PhenixManager";

    private PhenixManager() {
    }

    /**
     * The holder class gives lazy, one-time creation of INSTANCE through class initialization.
     */
    public static PhenixManager getInstance() {
        return PhenixManagerHolder.getInstance();
    }

    public static class PhenixManagerHolder {
        public static final PhenixManager INSTANCE = new PhenixManager();

        private PhenixManagerHolder() {
        }

        public static PhenixManager getInstance() {
            return INSTANCE;
        }
    }


    public void init(Application application) {
        Log.d(TAG, "[init] enter");
        if (application == null) {
            return;
        }

        Context context = application.getApplicationContext();
        if (context == null) {
            return;
        }

        Log.d(TAG, "[init] Phenix.instance().with");
        com.taobao.phenix.intf.d.h().a(context);

        com.taobao.phenix.intf.d.h().a(true);
        com.taobao.phenix.common.d.a(4);
        // PhenixConfig.apply runs between the earlier Phenix setup calls and the final Phenix
        // call, so any settings it applies take part in that step.
        PhenixConfig.apply();
        com.taobao.phenix.intf.d.h().t();

        Log.d(TAG, "[init] Pexode.installDecoder");
        com.taobao.pexode.b.a(new com.taobao.pexode.decoder.a());
        com.taobao.pexode.b.a(com.taobao.phenix.intf.d.h().r().a());
        com.taobao.pexode.b.a(context);

        Log.d(TAG, "[init] ImageInitBusinss.newInstance");
        // WebP counts as supported only when both the basic and the extended WebP formats are
        // supported, and the result is captured once for the strategy below.
        final boolean isSupportWebP = com.taobao.pexode.b.c(ImageFormats.WEBP)
                && com.taobao.pexode.b.c(ImageFormats.WEBP_EXTENDED);
        // The strategy ignores namespace and key and always returns the supplied default value. It
        // also never reports a slow network, so image decisions depend only on the WebP probe.
        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String namespace, String key,
                    String defaultValue) {
                return defaultValue;
            }

            @Override
            public boolean isSupportWebP() {
                return isSupportWebP;
            }

            @Override
            public boolean isNetworkSlow() {
                return false;
            }
        });
        Log.d(TAG, "[init] notifyConfigsChange");
        // Notification follows creation, so the new instance picks up the strategy just supplied.
        ImageInitBusinss.getInstance().notifyConfigsChange();
    }
}
