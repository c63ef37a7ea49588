/*
 * Registers the app's native modules with React Native. createNativeModules builds a new instance
 * of each of the six modules for the given context. The package adds no JavaScript modules and no
 * view managers.
 */
package com.baidu.lbs.waimai.reactnative;

import com.baidu.lbs.waimai.reactnative.module.WMAccountModule;
import com.baidu.lbs.waimai.reactnative.module.WMDeviceModule;
import com.baidu.lbs.waimai.reactnative.module.WMLocationModule;
import com.baidu.lbs.waimai.reactnative.module.WMReactModule;
import com.baidu.lbs.waimai.reactnative.module.WMStatModule;
import com.baidu.lbs.waimai.reactnative.module.WMUIModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules, handed to every {@link com.facebook.react.ReactInstanceManager}
 * that {@link WMReactNativeHost} builds.
 */
public class WMReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh list and fresh module instances are built on every call, so each
        // ReactInstanceManager that asks gets modules bound to its own context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new WMAccountModule(reactContext));
        modules.add(new WMDeviceModule(reactContext));
        modules.add(new WMLocationModule(reactContext));
        modules.add(new WMReactModule(reactContext));
        modules.add(new WMStatModule(reactContext));
        modules.add(new WMUIModule(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // An empty list here, like the one in createViewManagers, means the package contributes
        // nothing of that kind.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
