package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.HomeModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.UserSession;
import me.ele.star.waimaihostutils.utils.AppSettings;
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
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Home guide: once home has its start-up settings, a new user is shown the double-tap-to-top tip
 * over the home tab, then the guide to change the located address, each only the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyPopupWindowTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The home screens a test opened: closed after it, so that none stays subscribed for later tests. */
    private final List<ActivityController<WaimaiActivity>> opened = new ArrayList<>();

    @After
    public void closeHomeAndForgetAddress() {
        for (ActivityController<WaimaiActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    /** Opens home and answers the latest popup once one other than the given one shows, or after a while. */
    private PopupWindow openHome(PopupWindow before) throws Exception {
        // the guide looks for home's list half a second after the start-up answer, and both answers come
        // on the HTTP client's thread; frames (home's loading spinner) would move the looper's clock on
        // faster than real time, so it moves only by popupAfter's steps, in pace with real time
        ShadowChoreographer.setPaused(true);
        opened.add(Robolectric.buildActivity(WaimaiActivity.class).setup());
        return popupAfter(before);
    }

    /** The latest popup once one other than the given one shows, or after a while. */
    private static PopupWindow popupAfter(PopupWindow before) throws Exception {
        PopupWindow tip = before;
        // the start-up answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 60 && tip == before; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        return tip;
    }

    @Test
    public void newUserSeesTheBackToTopTipOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        PopupWindow tip = openHome(null);
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.double_click_back_to_top_tip), ((TextView) tip.getContentView()).getText().toString());

        tip.dismiss();
        // the located place is no saved address: the guide to change it follows, once too
        PopupWindow guide = popupAfter(tip);
        HomeFragment homeFragment = opened.get(0).get().getWaimaiFragment().mHomeFragment;
        HomeModel list = homeFragment.mPresenter.getHomeModel();
        TextView reason = guide.getContentView().findViewById(R.id.address_notify_reason);
        assertNotNull("no address guide: home's list " + (list == null ? "missing" : "recalls " + list.getRecallInfo())
                + ", guide shown before " + AppSettings.getBoolean(app, "home_address_notify")
                + ", home in front " + homeFragment.forground + " and visible " + homeFragment.mIsVisibleToUser, reason);
        assertEquals(app.getString(R.string.home_fragment_address_notify), reason.getText().toString());
        guide.dismiss();
        // home again: no new tip
        assertSame(guide, openHome(guide));
    }
}
