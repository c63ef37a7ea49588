package com.baidu.lbs.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.util.PrivacyProtocolUtil;

import java.time.Duration;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the Application's set-up, the splash screen with its privacy dialog, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void newUserAcceptsPrivacyAndReachesHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(WaimaiApplication.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        // a new user first sees the privacy protocol and accepts it
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        privacy.findViewById(R.id.tv_right).performClick();
        assertEquals(64, PrivacyProtocolUtil.getPrivacyProtocolPermittedVersion(app));

        // after the splash time the home screen is started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WaimaiActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(WaimaiActivity.class, next).setup().pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void locationWaitsForThePrivacyToBeAccepted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        // the location's start listens to the battery; nothing does so while the dialog waits
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());

        privacy.findViewById(R.id.tv_right).performClick();
        assertTrue(!shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
        controller.pause().stop().destroy();
    }
}
