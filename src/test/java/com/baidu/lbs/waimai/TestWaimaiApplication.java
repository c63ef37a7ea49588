package com.baidu.lbs.waimai;

import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application that every test runs (Robolectric takes "Test" and the manifest's application's
 * name): the app's own, whose process ends with each test. Each test starts a new application, and
 * each start registers the sign-in's receiver on the one local broadcast manager of the JVM: without
 * a new manager per test, a later test's sign-in reached the receivers of all earlier ones.
 */
public class TestWaimaiApplication extends WaimaiApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }
}
