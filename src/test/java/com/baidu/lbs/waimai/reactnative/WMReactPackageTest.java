package com.baidu.lbs.waimai.reactnative;

import static org.junit.Assert.assertEquals;

import com.baidu.lbs.waimai.reactnative.module.WMReactModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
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

    @Test
    public void pageStartTimeAnswersFailureOutsideAReactPage() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<Object> answers = new ArrayList<>();
        new WMReactModule(context).getPageStartTime(args -> answers.add(args[0]));
        assertEquals(Arrays.asList(ReactNativeUtil.getFailureResult().toString()), answers);
    }
}
