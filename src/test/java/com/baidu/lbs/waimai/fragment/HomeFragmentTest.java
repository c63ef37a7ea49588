package com.baidu.lbs.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.lbs.waimai.ChangeActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.widget.HomeFilterBar;

import java.time.Duration;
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
 * Home feed: a new user's location gives the address and the shops near it, and a finger on the
 * address opens the change page; the shop list on the home screen sorts by the filter bar's
 * choice: from North Station the nearest shops sell least, and the sales button puts the best
 * selling first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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

    /** The device is at North Station. */
    private static void locateAtNorthStation() {
        locateAt(39.945, 116.41);
    }

    private static void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void aNewUserGetsTheAddressAndShopsOfTheirLocation() throws Exception {
        // no address yet; the device is a kilometre from Central Square
        locateAt(39.918, 116.401);
        ActivityController<WaimaiActivity> controller = Robolectric.buildActivity(WaimaiActivity.class).setup();
        HomeFragment home = controller.get().getWaimaiFragment().mHomeFragment;

        // the shops that deliver there, nearest to the device first, and the device's position becomes the address
        assertEquals("[1002, 1001, 1003, 3004, 3001, 3002, 3003]", shopIds(home, null).toString());
        assertEquals("near Central Square", UserSession.getAddressName());

        // a finger on the address name opens the change page
        TextView name = home.getTitleBar().mActionbarLocal;
        int[] at = new int[2];
        name.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            name.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void salesButtonSortsTheHomeShopListByMonthSales() throws Exception {
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.945);
        address.put("location_lng", 116.41);
        UserSession.setAddress(address);
        locateAtNorthStation();
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class).setup();
        WaimaiActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = activity.getWaimaiFragment().mHomeFragment;
        HomeFilterBar bar = home.getHeaderView().getHomeFilterTabView().getHomeFilterBar();

        assertEquals("[1003, 1002, 1001]", shopIds(home, null).toString());
        // the kept address, named by the launch's recall, is home's title
        assertEquals("North Station", home.getTitleBar().mActionbarLocal.getText().toString());
        bar.sortbySalesText.performClick();
        assertEquals("[1001, 1002, 1003]", shopIds(home, "1003").toString());
        assertEquals(ShopFilterView.SORT_MONTH_SALES, home.mPresenter.getShopListParams().getSortby());

        // a second tap, past the bar's 700 ms guard, turns the sales sort off: nearest first again
        Thread.sleep(800);
        bar.sortbySalesText.performClick();
        assertEquals("[1003, 1002, 1001]", shopIds(home, "1001").toString());
        assertEquals("", home.mPresenter.getShopListParams().getSortby());
        screen.pause().stop().destroy();
    }

    @Test
    public void homeOpenedWithAnAddressListsTheShopsThere() throws Exception {
        // as a route to home hands on a chosen place
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaimaiActivity.class)
                .putExtra("poi_lat", "39.945").putExtra("poi_lng", "116.41").putExtra("poi_name", "North Station");
        ActivityController<WaimaiActivity> screen = Robolectric.buildActivity(WaimaiActivity.class, intent).setup();
        HomeFragment home = screen.get().getWaimaiFragment().mHomeFragment;

        assertEquals("[1003, 1002, 1001]", shopIds(home, null).toString());
        screen.pause().stop().destroy();
    }

    /** The shops the home list holds, once it holds some whose first is not oldFirst. */
    private static List<String> shopIds(HomeFragment home, String oldFirst) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 100 && (ids.isEmpty() || ids.get(0).equals(oldFirst)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ids.clear();
            for (HomeItemModel item : home.mPresenter.getHomeItemModels()) {
                if (item.shopItemModel != null) {
                    ids.add(item.shopItemModel.getShopId());
                }
            }
        }
        return ids;
    }
}
