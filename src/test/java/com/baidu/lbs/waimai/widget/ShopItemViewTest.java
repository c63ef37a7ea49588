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
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;

import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;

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
 * Home shop list: the home screen lists the back end's shops, and tapping one opens its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopItemViewTest {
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
    public void homeListsTheShopsAndATapOpensTheShopMenu() throws Exception {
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
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = screen.get();
        ListView list = activity.getWaimaiFragment().mHomeFragment.getListView().getRefreshableView();
        List<ShopItemView> items = new ArrayList<ShopItemView>();
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                View view = list.getAdapter().getView(position, null, list);
                if (view instanceof ShopItemView) {
                    items.add((ShopItemView) view);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for (ShopItemView item : items) {
            names.add(((TextView) item.findViewById(R.id.waimai_shoplist_adapter_item_shop_name)).getText().toString());
        }
        assertEquals("[Noodle House, Dumpling Corner, Rice Bowl Kitchen]", names.toString());

        items.get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getStringExtra("shop_id") == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ShopMenuFragmentContainer.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("shop_id"));
        screen.pause().stop().destroy();
    }
}
