/*
 * A static holder for Tinker setup: it keeps the WaimaiApplicationLike, lets installation happen
 * only once, and sets a process-wide uncaught-exception handler. sampleInstallTinker installs with
 * Tinker's defaults, while installTinker uses the app's reporters, listener, result service and
 * UpgradePatch. Both share isInstalled, so whichever runs first wins. setUpgradeRetryEnable needs
 * setTinkerApplicationLike to have been called beforehand.
 */
package com.baidu.lbs.waimai.hotfix;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class TinkerManager {
    /**
     * Set once TinkerInstaller.install returns in either install method; after that, both methods
     * return immediately.
     */
    public static boolean isInstalled = false;
    public static WaimaiApplicationLike applicationLike;
    public static WaimaiPatchExceptionHandler uncaughtExceptionHandler;

    public TinkerManager() {
        InstantFixClassMap.get(4260, 27890);
    }

    public static void setTinkerApplicationLike(WaimaiApplicationLike applicationLike) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27891, applicationLike);
        } else {
            TinkerManager.applicationLike = applicationLike;
        }
    }

    public static WaimaiApplicationLike getTinkerApplicationLike() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27892);
        return incrementalChange != null ? (WaimaiApplicationLike) incrementalChange._access$dispatch(27892) : applicationLike;
    }

    public static void initFastCrashProtect() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27893);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27893);
        } else {
            // Only the first call creates a WaimaiPatchExceptionHandler and makes it the default
            // handler for all threads. Later calls leave the existing handler in place.
            if (uncaughtExceptionHandler == null) {
                uncaughtExceptionHandler = new WaimaiPatchExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
            }
        }
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27894);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27894, new Boolean(enable));
        } else {
            // Reads the stored applicationLike, so calling this before setTinkerApplicationLike
            // throws NullPointerException.
            UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
        }
    }

    public static void sampleInstallTinker(ApplicationLike applicationLike) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27895, applicationLike);
        } else {
            if (isInstalled) {
                return;
            }
            TinkerInstaller.install(applicationLike);
            isInstalled = true;
        }
    }

    /**
     * install tinker with the app's own reporters, listener and result service
     */
    public static void installTinker(ApplicationLike applicationLike) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 27896);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27896, applicationLike);
        } else {
            if (isInstalled) {
                return;
            }
            // The reporters and the listener each get the Application from applicationLike.
            // WaimaiResultService is passed as a class for Tinker to deliver the patch result to.
            TinkerInstaller.install(applicationLike, new WaimaiLoadReporter(applicationLike.getApplication()), new WaimaiPatchReporter(
                    applicationLike.getApplication()), new WaimaiPatchListener(applicationLike.getApplication()), WaimaiResultService.class, new UpgradePatch());
            isInstalled = true;
        }
    }
}
