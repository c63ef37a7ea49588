package com.baidu.lbs.waimai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.lbs.waimai.fragment.HotSaleFragment;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.widget.HotSaleGridItemView;

import app.network.UserSession;

import java.util.HashMap;

import backend.WaimaiBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hot sale: a dispatch with tag 11 (a push or the splash's link) opens the hot-sale screen, which
 * lists the best selling dishes of the shops that deliver to the address.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSaleActivityTest {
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
    public void tagElevenOpensTheHotSaleDishesOfTheShopsAround() throws Exception {
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.9087);
        address.put("location_lng", 116.3975);
        UserSession.setAddress(address);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        SplashActivity.toNextPage(home, "11", null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotSaleActivity.class.getName(), next.getComponent().getClassName());

        HotSaleActivity activity = Robolectric.buildActivity(HotSaleActivity.class, next).setup().get();
        HotSaleFragment fragment = (HotSaleFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.hot_sale_activity_fragment);
        // the answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && fragment.mAdapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the Shanghai shop is out of range; the shop that sells most comes first
        assertEquals(17, fragment.mAdapter.getCount());
        HotSaleItemModel first = (HotSaleItemModel) fragment.mAdapter.getItem(0);
        assertEquals("Noodle House", first.getShopName());
        HotSaleGridItemView item = (HotSaleGridItemView) fragment.mAdapter.getView(0, null, fragment.mGridView);
        assertEquals("Beef Noodles", ((TextView) item.findViewById(R.id.tv_dish_name)).getText().toString());
        assertEquals("0 sold", ((TextView) item.findViewById(R.id.tv_sale_info)).getText().toString());
    }
}
