/*
 * Builds the package's native modules against a React context that wraps the Robolectric
 * application, and collects their names into a set. The set must hold exactly these six names.
 * Because sets are compared, order does not matter, but a missing, extra or renamed module fails,
 * and two modules with the same name count once.
 */
package com.baidu.lbs.waimai.reactnative;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WMReactPackageTest {

    @Test
    public void reactPagesGetTheAppsNativeModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Set<String> names = new HashSet<>();
        for (NativeModule module : new WMReactPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("WMAccountModule", "WMDeviceModule", "WMLocationModule",
                "WMReactModule", "WMStatModule", "WMUIModule")), names);
    }
}
