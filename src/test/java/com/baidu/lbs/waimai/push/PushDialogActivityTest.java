package com.baidu.lbs.waimai.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.lbs.waimai.HotSaleActivity;
import com.baidu.lbs.waimai.WaimaiActivity;

import app.network.UserSession;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import backend.WaimaiBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Push dialog: a push that asks for a window while the app is in front shows its text over home,
 * and tapping it opens the page the push names (tag 11, the hot sale list).
 */
@RunWith(RobolectricTestRunner.class)
public class PushDialogActivityTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void forgetAddress() {
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void pushInFrontShowsItsTextAndATapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity home = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        UserSession.setAddress(address);

        // the system reports home as the top task
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = home.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        PushMsgReceiver.processMessage(app,
                "{\"display_window\":1,\"tag\":\"11\",\"alert\":{\"title\":\"Hot sale\",\"body\":\"Hot dishes near you\"}}", "");
        Intent shown = next(home, PushDialogActivity.class);
        assertNotNull(shown);

        PushDialogActivity dialog = Robolectric.buildActivity(PushDialogActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hot dishes near you", dialog.mMsgText.getText().toString());

        dialog.mMsgContainer.performClick();
        assertNotNull(next(dialog, HotSaleActivity.class));
        screen.pause().stop().destroy();
    }

    /** One finger gesture on the window: down at the first height, through the others, up at the last. */
    private static void gesture(View view, float... ys) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapAfterASwipeLeavesTheNextMessageShown() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class)
                .putExtra("message", "{\"alert\":{\"body\":\"First\"}}");
        ActivityController<PushDialogActivity> screen = Robolectric.buildActivity(PushDialogActivity.class, first).setup();
        PushDialogActivity dialog = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.newIntent(new Intent(first).putExtra("message", "{\"alert\":{\"body\":\"Second\"}}"));

        // swiped up, the first goes and the second comes; a tap leaves it
        gesture(dialog.getWindow().getDecorView(), 400, 200, 200);
        assertEquals("Second", dialog.mMsgText.getText().toString());
        gesture(dialog.getWindow().getDecorView(), 400, 400);
        assertFalse(dialog.isFinishing());
        screen.pause().stop().destroy();
    }
}
