/*
 * Static entry point of the patch module, delegating to the PatchManager singleton for
 * initialisation, patch checks, downloads, handler registration and clearing. initWithConfig
 * checks for a patch right away, then re-checks whenever the config index reports a change to the
 * key for the chosen patch type. Results reach a listener kept in a static field, which each
 * initWithConfig call replaces. The deprecated options path keeps its settings in another static
 * field.
 */
package me.ele.patch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import app.network.PatchInfo;

import me.ele.config.freya.IndexManager;
import me.ele.config.freya.IndexObserverRegistry;
import me.ele.foundation.Application;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.exposed.PatchListener;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchManagerListener;

public class PatchFacade {

    private static final String INSTANT_FIX_PUSH = "instant_fix_push";
    private static final String ANDFIX_FIX_PUSH = "andfix_fix_push";
    private static final String REACT_NATIVE_FIX_PUSH = "react-native_fix_push";
    private static final String BOX_OTA_FIX_PUSH = "box_ota_fix_push";
    private static final String ROBUST_FIX_PUSH = "robust_fix_push";
    private static final String ANDURIL_TAG = "AndurilPatch";

    /**
     * Set only by the deprecated setOptions; getDownloader passes whatever is stored, including
     * null if setOptions was never called.
     */
    private static PatchOptions builder;
    /**
     * Listener from the latest initWithConfig call. Every check started by startRequest forwards
     * its results here, so earlier callers stop receiving them.
     */
    private static PatchManagerListener listener = null;

    @Deprecated
    public static void setOptions(PatchOptions builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder == null");
        }
        PatchFacade.builder = builder;
    }

    @Deprecated
    public static DownloadControl getDownloader() {
        return PatchManager.getInstance().createDownload(builder);
    }

    public static void init(Context context) {
        PatchManager.initialize(context);
    }

    public static PatchRequest.PatchRequestBuilder createBuilder() {
        return PatchManager.getInstance().newRequestBuilder();
    }

    public static DownloadControl downloadPatch(PatchInfo patchInfo, PatchListener listener) {
        // Defaults beta to true.
        return downloadPatch(true, patchInfo, listener);
    }

    /**
     * 主动下载补丁
     *
     * @param beta      是否测试版本
     * @param patchInfo 补丁信息（后台返回）
     * @param listener  下载结果回调
     * @return 下载控制，可用于取消
     */
    public static DownloadControl downloadPatch(boolean beta, PatchInfo patchInfo, PatchListener listener) {
        // Fails fast with IllegalArgumentException when either argument is null.
        if (patchInfo == null || listener == null) {
            throw new IllegalArgumentException("there is null parameter");
        }
        return PatchManager.getInstance().download(beta, patchInfo, listener);
    }

    /**
     * 注册补丁处理器
     */
    public static void registerHandler(PatchHandler handler) {
        PatchManager.getInstance().addListener(handler);
    }

    /**
     * 初始化Freya-config，并开始检测补丁
     *
     * @param context    上下文
     * @param beta       是否升级测试环境
     * @param appVersion app的版本
     * @param patchType  补丁类型
     * @param inListener 补丁下载结果监听
     */
    public static void initWithConfig(Context context, final boolean beta, String appVersion,
                                      final PatchType patchType, final PatchManagerListener inListener) {
        listener = inListener;
        startRequest(context.getApplicationContext(), beta, patchType); //这行放在第一个
        IndexManager.getInstance().init(context, appVersion, AppUtils.getInitParam(context));
        final String key = getPatchTypeKey(patchType);
        // The handler re-runs the same check, with the same beta flag and type, only when the
        // changed key equals this patch type's key. A type matching no branch gives an empty key.
        IndexManager.getInstance().registerIndexHandler(context, key, new IndexObserverRegistry.IndexListener() {
            @Override
            public void onIndexChanged(String changedKey, Object value) {
                if (key.equals(changedKey)) {
                    startRequest(context.getApplicationContext(), beta, patchType);
                }
            }
        });
    }

    public static void checkPatch() {
        PatchManager.getInstance().markInstalled();
    }

    public static void clearPatch() {
        PatchManager.getInstance().clearDownloads();
    }

    /**
     * Always sends patch version 0.0.0, so the request builder's fallback to the installed version
     * is not used; the environment and beta flag both follow beta.
     */
    private static void startRequest(Context context, boolean beta, PatchType patchType) {
        PatchFacade.createBuilder()
                .setEnv(beta ? PatchEnv.BETA : PatchEnv.PRODUCTION)
                .setBeta(beta)
                .setType(patchType)
                .setPatchVersion("0.0.0")
                .setBuildVersion(String.valueOf(AppUtils.getBuildVersion(context)))
                .download(new PatchManagerListener() {
                    @Override
                    public void onResult(PatchInfo patchInfo) {
                        Log.d(ANDURIL_TAG, "onNewPatch: " + patchInfo);
                        if (listener != null) {
                            listener.onResult(patchInfo);
                        }
                    }

                    @Override
                    public void onStart() {
                        // PatchRequester calls onStart when the server answers code 200 with no
                        // patch data. Here the absence of a patch therefore clears earlier
                        // downloads before the listener is told.
                        Log.e(ANDURIL_TAG, "onNoPatch: ");
                        clearPatch();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
    }

    /**
     * Maps a patch type to its config index key by comparing type strings. For example, ROBUST
     * gives robust_fix_push, and a type matching no branch gives an empty string.
     */
    private static String getPatchTypeKey(@NonNull PatchType type) {
        String key = "";
        String patchType = type.getPatchType();
        if (PatchType.PATCH_ANDFIX.getPatchType().equals(patchType)) {
            key = ANDFIX_FIX_PUSH;
        } else if (PatchType.PATCH_REACT_NATIVE.getPatchType().equals(patchType)) {
            key = REACT_NATIVE_FIX_PUSH;
        } else if (PatchType.PATCH_ANDFIX.getPatchType().equals(patchType)) {
            key = ANDFIX_FIX_PUSH;
        } else if (PatchType.BOX_OTA.getPatchType().equals(patchType)) {
            key = BOX_OTA_FIX_PUSH;
        } else if (PatchType.ROBUST.getPatchType().equals(patchType)) {
            key = ROBUST_FIX_PUSH;
        } else if (PatchType.INSTANT_FIX.getPatchType().equals(patchType)) {
            key = INSTANT_FIX_PUSH;
        }
        return key;
    }

    @Deprecated
    public static class PatchOptions {
        private PatchEnv env = PatchEnv.PRODUCTION;
        private PatchManagerListener listener;
        private boolean beta;
        /**
         * Evaluated when each PatchOptions is constructed.
         */
        private String version = String.valueOf(Application.getVersionCode());

        public PatchOptions(PatchEnv env) {
            this.env = env;
        }

        public PatchEnv getEnv() {
            return env;
        }

        public PatchManagerListener getListener() {
            return listener;
        }

        public PatchOptions setListener(PatchManagerListener listener) {
            // A null listener is ignored and the previous one kept; downloadWith still rejects
            // options whose listener was never set.
            if (listener != null) {
                this.listener = listener;
            }
            return this;
        }

        public PatchOptions setBeta(boolean beta) {
            this.beta = beta;
            return this;
        }

        public boolean isBeta() {
            return beta;
        }

        public String getVersion() {
            return version;
        }

        public PatchOptions setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
