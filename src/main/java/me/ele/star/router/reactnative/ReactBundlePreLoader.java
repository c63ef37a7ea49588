/*
 * Starts React contexts in the background for each listed plugin, once until reset. getInstance
 * lazily builds a single preloader around the application's WMReactNativeHost. preLoadBundles asks
 * the host for each plugin's ReactInstanceManager and starts context creation where it has not
 * begun, and forcePreLoadBundles runs reset before calling it again.
 */
package me.ele.star.router.reactnative;

import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.react.ReactInstanceManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class ReactBundlePreLoader {

    /**
     * Created on the first getInstance call; later calls ignore their application argument.
     */
    public static ReactBundlePreLoader mPreLoader;

    /**
     * Set after a preload attempt even when it threw, so later preLoadBundles calls return at once
     * until reset.
     */
    public boolean mHasPreLoad = false;

    public WMReactNativeHost mReactNativeHost;

    private ReactBundlePreLoader() {
        InstantFixClassMap.get(2923, 19036);
    }

    private ReactBundlePreLoader(WMReactNativeHost reactNativeHost) {
        InstantFixClassMap.get(2923, 19037);
        mReactNativeHost = reactNativeHost;
    }

    public static ReactBundlePreLoader getInstance(WMReactApplication application) {
        IncrementalChange change = InstantFixClassMap.get(2923, 19038);
        if (change != null) {
            return (ReactBundlePreLoader) change._access$dispatch(19038, application);
        }
        if (mPreLoader == null) {
            mPreLoader = new ReactBundlePreLoader(application.getReactNativeHost());
        }
        return mPreLoader;
    }

    public void preLoadBundles(StartUpModel.RNPlugin rnPlugin) {
        IncrementalChange change = InstantFixClassMap.get(2923, 19039);
        if (change != null) {
            change._access$dispatch(19039, this, rnPlugin);
            return;
        }
        if (mHasPreLoad) {
            return;
        }
        // Below API 21, or with a null plugin or an empty list, the method returns before
        // mHasPreLoad is set, so a later call tries again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (rnPlugin == null) {
            return;
        }
        List<StartUpModel.RNPluginUpdateBean> itemList = rnPlugin.getPlugin_list();
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        try {
            for (StartUpModel.RNPluginUpdateBean item : itemList) {
                ReactInstanceManager reactInstanceManager = mReactNativeHost.getReactInstanceManager(item.getPlugin_id());
                // Managers whose context has already started are left alone, so calling this again
                // does not start a second creation.
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Error error) {
            ThrowableExtension.printStackTrace(error);
        }
        mHasPreLoad = true;
    }

    public void forcePreLoadBundles(StartUpModel.RNPlugin rnPlugin) {
        IncrementalChange change = InstantFixClassMap.get(2923, 19040);
        if (change != null) {
            change._access$dispatch(19040, this, rnPlugin);
            return;
        }
        // reset clears mHasPreLoad, so preLoadBundles runs its checks instead of returning early.
        reset();
        preLoadBundles(rnPlugin);
    }

    public void reset() {
        IncrementalChange change = InstantFixClassMap.get(2923, 19041);
        if (change != null) {
            change._access$dispatch(19041, this);
            return;
        }
        mReactNativeHost.clear();
        mHasPreLoad = false;
    }
}
