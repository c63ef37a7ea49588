/*
 * Forwards a series of startup steps for the UC core to the UCCoreLoader singleton, one method per
 * step. Each step except class preloading passes the application and its native library directory
 * from ApplicationInfo; class preloading passes this class's class loader instead.
 */
package android.taobao.windvane.extra.uc;

import android.app.Application;

import java.io.Serializable;
import java.util.HashMap;

public class UCCoreSetupTask implements Serializable {
    /**
     * Uses the class loader that loaded this task, so classes are preloaded into the same loader
     * that later resolves them.
     */
    public void preloadClass(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preloadClass(UCCoreSetupTask.class.getClassLoader());
    }

    public void preloadSo(Application application, HashMap<String, Object> hashMap) {
        // nativeLibraryDir is the directory where the system installed this APK's native
        // libraries.
        UCCoreLoader.getInstance().preloadSo(application, application.getApplicationInfo().nativeLibraryDir);
    }

    public void preloadIo(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preloadIo(application, application.getApplicationInfo().nativeLibraryDir);
    }

    public void preDecompress(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preDecompress(application, application.getApplicationInfo().nativeLibraryDir);
    }

    public void preloadIcu(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preloadIcu(application, application.getApplicationInfo().nativeLibraryDir);
    }

    public void preloadPak(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preloadPak(application, application.getApplicationInfo().nativeLibraryDir);
    }

    public void preInitUCCore(Application application, HashMap<String, Object> hashMap) {
        UCCoreLoader.getInstance().preInitUCCore(application, application.getApplicationInfo().nativeLibraryDir);
    }
}
