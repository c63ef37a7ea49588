/*
 * Keeps one shared patch-management object that ties the patch SDK's fetcher, request building and
 * local version records together. The constructor registers an AndurilPatchManager subclass with
 * GrandSdk. The SDK then supplies the HTTP client through onSdkReady and reads the checked version
 * through getCurrentVersion. When the SDK calls onPatchChanged, a download starts and its result
 * goes to the current PatchHandler. The downloader and version store are created lazily on first
 * use and shared by all callers, who reach the object through getInstance.
 */
package me.ele.patch;

import android.content.Context;
import android.support.annotation.NonNull;

import app.network.AndurilPatchManager;
import app.network.PatchInfo;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.mt.grand.GrandSdk;
import me.ele.mt.grand.SdkContext;
import me.ele.patch.download.DownloadControl;
import me.ele.patch.exposed.PatchListener;
import me.ele.patch.manager.PatchManagerListener;

import java.util.concurrent.atomic.AtomicBoolean;

class PatchManager {
    /**
     * volatile so the double-checked locking in initialize publishes a fully constructed object to
     * other threads.
     */
    private static volatile PatchManager instance;
    private static Context appContext = Application.getApplicationContext();
    /**
     * Set only from onSdkReady, so downloadFromRequest works only after the SDK has reported
     * ready.
     */
    PatchRequester loader;
    private PatchDownloader downloader;
    private Context context;
    private PatchRequest.PatchRequestBuilder requestBuilderFactory;
    private VersionStore versionStore;
    private AndurilPatchManager fetcher;

    /**
     * Only the first call creates the object; later calls, even with another Context, have no
     * effect. The context passes through AppUtils.getAppContext before construction.
     */
    static void initialize(Context context) {
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager(AppUtils.getAppContext(context));
                }
            }
        }
    }

    static PatchManager getInstance() {
        // Falls back to the application context captured when the class was initialized, so
        // callers need not call initialize first.
        initialize(appContext);
        return instance;
    }

    private PatchManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        requestBuilderFactory = new PatchRequest.PatchRequestBuilder(this);

        fetcher = new AndurilPatchManager(context, BaseValueProvider.singleGson()) {
            // Shared by every onPatchChanged call of this fetcher and never reset, so only the
            // first download result is ever passed to a handler.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onSdkReady(@NonNull SdkContext grandContext) {
                PatchManager.this.loader =
                        new PatchRequester(PatchManager.this, grandContext.getSdk().newClient(true, false).build());
            }

            @Override
            protected String getCurrentVersion() {
                // Reports the last checked version, or null when none has been stored.
                return PatchManager.this.getVersionStore().getChecked();
            }

            @Override
            protected void onPatchChanged() {
                // The handler is read once, so its env, its type and the later onNewPatch call all
                // use the same object.
                final PatchHandler handler = getPatch();
                new PatchRequest.PatchRequestBuilder(PatchManager.this)
                        .setEnv(handler.getEnv()).setType(handler.getPatchType()).download(new PatchManagerListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(PatchInfo result) {
                        // compareAndSet lets only the first result through, even if several
                        // downloads finish concurrently.
                        if (started.compareAndSet(false, true)) {
                            handler.onNewPatch(result);
                        }
                    }
                });
            }
        };
        GrandSdk.getInstance().init(fetcher);
        this.context = context;
    }

    /**
     * Creates the downloader on first use; synchronized so concurrent callers share the same
     * instance.
     */
    private synchronized PatchDownloader getDownloader() {
        if (downloader == null) {
            downloader = new PatchDownloader(context);
        }
        return downloader;
    }

    final synchronized VersionStore getVersionStore() {
        if (versionStore == null) {
            versionStore = new VersionStore(context);
        }

        return versionStore;
    }

    /**
     * Uses the shared builder made in the constructor, whereas newRequestBuilder returns a fresh
     * one on each call.
     */
    DownloadControl createDownload(PatchFacade.PatchOptions options) {
        return requestBuilderFactory.downloadWith(options);
    }

    PatchRequest.PatchRequestBuilder newRequestBuilder() {
        return new PatchRequest.PatchRequestBuilder(this);
    }

    DownloadControl downloadFromRequest(PatchRequest request) {
        // Throws NullPointerException if onSdkReady has not yet set loader.
        return loader.request(request);
    }

    String getInstalledVersion() {
        return getVersionStore().getInstalled();
    }

    DownloadControl download(boolean ignoreCheckedVersion, PatchInfo result, PatchListener listener) {
        return getDownloader().download(ignoreCheckedVersion, result, listener);
    }

    /**
     * Copies the checked version into the installed slot, as VersionStore.markInstalled does.
     */
    void markInstalled() {
        getVersionStore().markInstalled();
    }

    void setCheckedVersion(String version) {
        getVersionStore().setChecked(version);
    }

    void clearDownloads() {
        getDownloader().cancel();
    }

    void addListener(PatchHandler listener) {
        // A null handler is rejected here, before it reaches the fetcher.
        if (listener == null) {
            throw new NullPointerException();
        }
        fetcher.setPatch(listener);
    }
}
