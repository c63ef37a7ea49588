/*
 * Keeps one ReactInstanceManager for each JS bundle id, built on first request and cached until
 * clear. Subclasses supply the developer-mode flag and the package list. The main module name and
 * bundle file path come from ReactBundleManager, and the asset bundle is used when no file path
 * exists for an id. Delegates call hasInstance before forwarding lifecycle events so that no
 * manager is created as a side effect, and call getReactInstanceManager to create or reuse one.
 */
package me.ele.star.router.reactnative;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class WMReactNativeHost {

    public final Application mApplication;
    //所有ReactInstanceManager实例
    public HashMap<String, ReactInstanceManager> mReactInstanceManagerMap = new HashMap<>();

    public WMReactNativeHost(Application application) {
        mApplication = application;
    }

    /**
     * A null or empty id returns null and caches nothing.
     */
    public ReactInstanceManager getReactInstanceManager(String jsBundleId) {
        if (TextUtils.isEmpty(jsBundleId)) {
            return null;
        }
        try {
            if (mReactInstanceManagerMap == null) {
                mReactInstanceManagerMap = new HashMap<>();
            }
            // If creation throws, nothing is stored and null is returned, so the next call tries
            // again.
            if (mReactInstanceManagerMap.get(jsBundleId) != null) {
                return mReactInstanceManagerMap.get(jsBundleId);
            } else {
                ReactInstanceManager reactInstanceManager = createReactInstanceManager(jsBundleId);
                mReactInstanceManagerMap.put(jsBundleId, reactInstanceManager);
                return reactInstanceManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getReactInstanceManager this never creates a manager; it returns false after clear.
     */
    public boolean hasInstance(String jsBundleId) {
        // The map is null after clear()
        return mReactInstanceManagerMap != null && mReactInstanceManagerMap.get(jsBundleId) != null;
    }

    public void clear() {
        try {
            if (mReactInstanceManagerMap != null) {
                // Destroys every manager before dropping the map; if one destroy throws, the loop
                // stops and the map keeps all its entries.
                for (Map.Entry<String, ReactInstanceManager> entry : mReactInstanceManagerMap.entrySet()) {
                    ReactInstanceManager reactInstanceManager = entry.getValue();
                    reactInstanceManager.destroy();
                }
                mReactInstanceManagerMap.clear();
                mReactInstanceManagerMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReactInstanceManager createReactInstanceManager(String jsBundleId) {
        // Each manager starts in BEFORE_CREATE and reads the module name and developer flag once,
        // at build time.
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(mApplication)
                .setJSMainModuleName(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        // A bundle file path wins; otherwise the asset name must be non-null, or assertNotNull
        // throws and getReactInstanceManager returns null.
        String jsBundleFile = getJSBundleFile(jsBundleId);
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }

        // Exceptions from native module calls are printed and swallowed.
        builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                e.printStackTrace();
            }
        });

        return builder.build();
    }

    public @Nullable
    RedBoxHandler getRedBoxHandler() {
        // No custom red box handler by default; subclasses may override.
        return null;
    }

    public final Application getApplication() {
        return mApplication;
    }

    public UIImplementationProvider getUIImplementationProvider() {
        // A new default provider for each manager built.
        return new UIImplementationProvider();
    }

    /**
     * Returns whether this is a debug mode.
     */
    public abstract boolean getUseDeveloperSupport();

    /**
     * Returns a list of {@link ReactPackage} used by the app.
     */
    public abstract List<ReactPackage> getPackages();

    /**
     * Returns the name of the main module, as held by {@link ReactBundleManager}.
     */
    public String getJSMainModuleName() {
        return ReactBundleManager.getInstance().getJSMainModuleName();
    }

    /**
     * Returns the path of the JS bundle file for the given bundle id. If this is null, the bundle
     * named by {@link #getBundleAssetName()} is loaded from assets.
     */
    public @Nullable
    String getJSBundleFile(String jsBundleId) {
        return ReactBundleManager.getInstance().getJSBundleFile(jsBundleId);
    }

    /**
     * Returns the name of the bundle in assets, used when no bundle file is given.
     */
    public @Nullable
    String getBundleAssetName() {
        return "index.android.bundle";
    }
}
