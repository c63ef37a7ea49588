/*
 * Registers the Weex module and the WindVane plugin, each in its own try block, so a failure in
 * one does not stop the other.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import com.alibaba.wireless.aliprivacy.AliPrivacyLog;

public class ApPluginManager {

    public static void registerPlugins() {
        registerWeexPlugin();
        registerWindVanePlugin();
    }

    public static void registerWeexPlugin() {
        // Catching Throwable also covers Errors such as NoClassDefFoundError raised when the
        // bridge classes cannot be loaded; the failure is only logged.
        try {
            ApWeexModule.registerSelf();
        } catch (Throwable e) {
            AliPrivacyLog.e("ApPluginManager", "register weex plugin failed");
        }
    }

    public static void registerWindVanePlugin() {
        try {
            ApWindVanePlugin.registerSelf();
        } catch (Throwable e) {
            AliPrivacyLog.e("ApPluginManager", "register WindWane plugin failed");
        }
    }
}
