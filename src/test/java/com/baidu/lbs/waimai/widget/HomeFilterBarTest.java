/*
 * Opens the home screen at a faked location and address against a local back end and checks the
 * default shop order. It then opens the filter panel from the header's filter bar, reads the price
 * bands in the panel's first area, picks the first band and confirms. Shop ids are read by polling
 * the presenter's home items until a non-empty list appears whose first entry differs from the
 * previous first, so the list from before the filter is not taken as the answer. The test also
 * expects the presenter's list parameters to carry the promotion key of the chosen band.
 */
package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.shoplist.widget.ShopWelfareFilterView;
import com.baidu.lbs.waimai.shoplist.widget.ShopWelfareInfoArea;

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
 * Home filter bar: its filter button offers the per-person price bands of the shops around, and a
 * band picked and confirmed there leaves only the shops in it in the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterBarTest {
    /**
     * Started once for the class and shared by its test.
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
        // Clears the session's address and location so the next test locates afresh.
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    @Test
    public void aPriceBandFromTheFilterButtonListsTheShopsInIt() throws Exception {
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
        HomeFragment home = controller.get().getWaimaiFragment().mHomeFragment;
        // Null as oldFirst means any non-empty list is accepted as the first load.
        assertEquals("[1001, 1002, 1003, 3001, 3004, 3002, 3003]", shopIds(home, null).toString());

        home.getHeaderView().getHomeFilterTabView().getHomeFilterBar().welfareText.performClick();
        // One second of looper time lets the work posted by the click run before the panel is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShopFilterView filter = (ShopFilterView) home.getView().findViewById(R.id.filter_new);
        // the panel holds one area, per-person price, with the bands of the shops around
        ShopWelfareFilterView panel = (ShopWelfareFilterView) filter.mFilterListView.getAdapter().getView(0, null, filter.mFilterListView);
        ShopWelfareInfoArea prices = (ShopWelfareInfoArea) panel.welfareArea.getChildAt(0);
        List<String> bands = new ArrayList<String>();
        for (TextView band : prices.mViews) {
            bands.add(band.getText().toString());
        }
        assertEquals("[\uFFE5Under 20, \uFFE520-40]", bands.toString());

        // Picks the first band and confirms. The next list must not start with 1001, the first
        // shop before filtering.
        prices.mViews.get(0).performClick();
        filter.findViewById(R.id.confirm).performClick();
        assertEquals("[1002]", shopIds(home, "1001").toString());
        // less_twenty is the promotion value the picked band maps to.
        assertEquals("less_twenty", home.mPresenter.getShopListParams().getPromotion());
        controller.pause().stop().destroy();
    }

    /** The shops the home list holds, once it holds some whose first is not oldFirst. */
    private static List<String> shopIds(HomeFragment home, String oldFirst) throws Exception {
        // Up to 100 rounds, each a 50 ms sleep plus 100 ms of looper time. The ids are rebuilt
        // every round, so nothing carries over from a partial list, and the loop exits early once
        // the list is non-empty and its first id differs from oldFirst. If time runs out, the last
        // list is returned and the caller's assert reports it.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 100 && (ids.isEmpty() || ids.get(0).equals(oldFirst)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ids.clear();
            for (HomeItemModel item : home.mPresenter.getHomeItemModels()) {
                // Items whose shopItemModel is null are skipped, so only shop rows count.
                if (item.shopItemModel != null) {
                    ids.add(item.shopItemModel.getShopId());
                }
            }
        }
        return ids;
    }
}
