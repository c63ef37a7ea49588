/*
 * Drives the real home screen against a local back end that is started once for the class. The
 * device location and the saved address are set to the same point before WaimaiActivity is built.
 * The main looper is then polled until the header holds a WaimaiHomeNaviView whose entry grid has
 * children. Category names are read from the entries' tags. The Dumplings entry is clicked, and
 * the started-activity queue is drained until it reaches DishStoreActivity, whose fragment bundle
 * must carry that taste. The @After hook clears the session address and location, so each test
 * starts without a place.
 */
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
import android.view.ViewGroup;

import com.baidu.lbs.waimai.CustomerActivity;
import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * Category navigation: the home header shows one entry per category the shops around sell, and an
 * entry opens the shop list of that category.
 */
@RunWith(RobolectricTestRunner.class)
public class WaimaiHomeNaviViewTest {
    /**
     * Lives for the whole class: it is started once before the tests and stopped once after them.
     */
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
        // UserSession keeps the address and location outside the activity, so without this a later
        // test could start with this test's place.
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    /**
     * Depth-first search from view that returns the first WaimaiHomeNaviView met in child order.
     * It returns null if the subtree has none, for instance before the header has been filled.
     */
    private static WaimaiHomeNaviView find(View view) {
        if (view instanceof WaimaiHomeNaviView) {
            return (WaimaiHomeNaviView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WaimaiHomeNaviView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheCategoriesAroundAndOneOpensItsShopList() throws Exception {
        // the device and the address are at the back end's first place; the Shanghai shop is out of range
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports permissions as denied until they are granted, so this lets the app
        // read the last known GPS fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        // Set before the activity is built, so it is in place for any request the activity's setup
        // sends.
        UserSession.setAddress(address);
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = screen.get();
        HomeHeaderView header = activity.getWaimaiFragment().mHomeFragment.getHeaderView();
        WaimaiHomeNaviView navi = null;
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && (navi == null || navi.mEightEntryGridView.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            navi = find(header);
        }
        // If the wait ran out with no navi view, the test fails here rather than with a
        // NullPointerException in the loop below.
        assertNotNull(navi);

        // one entry per category the shops sell; the label shows at most five characters
        List<String> names = new ArrayList<String>();
        EightEntryItemView dumplings = null;
        for (int i = 0; i < navi.mEightEntryGridView.getChildCount(); i++) {
            EightEntryItemView item = (EightEntryItemView) navi.mEightEntryGridView.getChildAt(i);
            // The name is read from the entry model in the tag, not from the text view, because
            // the text view shortens it.
            names.add(((HomeModel.EightEntry) item.getTag()).getName());
            // Keeps the last item named Dumplings; if there is none it stays null, and the label
            // check below throws.
            dumplings = "Dumplings".equals(names.get(i)) ? item : dumplings;
        }
        assertEquals("[Noodles, Drinks, Dumplings, Tableware, Rice Bowls, Wok, Coffee, Groceries, Salads]", names.toString());
        // The nine-character name Dumplings is cut to its first five characters, Dumpl.
        assertEquals("Dumpl", dumplings.getTextView().getText().toString());

        dumplings.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The setup may have queued other screens before the click, so the queue is read until
        // DishStoreActivity is found or the queue ends with null.
        while (next != null && !DishStoreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // The category reaches the shop list inside the bundle stored under
        // CustomerActivity.FRAGMENT_DATA, keyed by ShopListFragment.KEY_TASTE.
        assertEquals("Dumplings", next.getBundleExtra(CustomerActivity.FRAGMENT_DATA).getString(ShopListFragment.KEY_TASTE));
        // Runs the activity's remaining lifecycle so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
