package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.ShopListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.UserSession;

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
 * Home banners: the home header shows the banners of the back end's home feed for the address,
 * and tapping the one on show opens the shop menu it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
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

    @Test
    public void homeShowsTheBannersAroundAndOneOpensItsShopMenu() throws Exception {
        // the device and the address are at the back end's first place; the Shanghai shop is out of range
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        UserSession.setAddress(address);
        ActivityController<WaimaiActivity> controller = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = controller.get();
        HomeBannerLayout banner = activity.getWaimaiFragment().mHomeFragment.getHeaderView().mBannerView;
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && banner.mBanner.mRealCount == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        List<String> titles = new ArrayList<String>();
        for (ShopListModel.ActivityMobile item : banner.getBanners()) {
            titles.add(item.getImgTitle());
        }
        assertEquals("[Noodle House, Dumpling Corner, Rice Bowl Kitchen, Wok Express, Bean Coffee, Daily Mart, Green Farm]", titles.toString());

        // the page on show is the first banner, with its picture asked for
        HomeBannerView pager = banner.mBanner;
        HomeBannerItemView shown = pager.mViews.get(pager.mViewPager.getCurrentItem() % pager.mViews.size());
        assertNotNull(shown.mSimpleDraweeView.getController());
        shown.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getStringExtra("shop_id") == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("1001", next.getStringExtra("shop_id"));
        controller.pause().stop().destroy();
    }
}
