package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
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
import com.baidu.lbs.waimai.noncatering.NonCateringActivity;

import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.shopmenu.ecologicalchain.EcologicalChainActivity;
import me.ele.star.shopmenu.ka.KAShopMenuActivity;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.starbucks.StarBucksShopMenuActivity;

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
 * Home shop list: the home screen lists the back end's shops, and tapping one opens its menu, or the
 * page of its kind (KA, Starbucks, ecological chain, non-catering).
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
        ActivityController<WaimaiActivity> controller = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = controller.get();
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
        assertEquals("[Noodle House, Dumpling Corner, Rice Bowl Kitchen, Wok Express, Green Farm, Bean Coffee, Daily Mart]", names.toString());

        Intent menu = opened(activity, items.get(0));
        assertEquals(ShopMenuFragmentContainer.class.getName(), menu.getComponent().getClassName());
        assertEquals("1001", menu.getStringExtra("shop_id"));
        // the KA, Starbucks and ecological-chain shops open their own menus
        assertEquals(KAShopMenuActivity.class.getName(), opened(activity, items.get(names.indexOf("Wok Express"))).getComponent().getClassName());
        assertEquals(StarBucksShopMenuActivity.class.getName(), opened(activity, items.get(names.indexOf("Bean Coffee"))).getComponent().getClassName());
        assertEquals(EcologicalChainActivity.class.getName(), opened(activity, items.get(names.indexOf("Green Farm"))).getComponent().getClassName());
        // and the non-catering shop's row (its link names the superMarket page) its page
        assertEquals(NonCateringActivity.class.getName(), opened(activity, items.get(names.indexOf("Daily Mart"))).getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void theGuessRowShowsAndHidesItsBottomDivider() {
        ShopListGuessLayout guess = new ShopListGuessLayout(RuntimeEnvironment.getApplication());
        guess.setBottomDividerVisibility(true);
        assertEquals(View.VISIBLE, guess.findViewById(R.id.bottom_divider).getVisibility());
        guess.setBottomDividerVisibility(false);
        assertEquals(View.GONE, guess.findViewById(R.id.bottom_divider).getVisibility());
    }

    /** The screen that a tap on row starts. */
    private static Intent opened(WaimaiActivity activity, View row) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens started before the tap
        }
        row.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
