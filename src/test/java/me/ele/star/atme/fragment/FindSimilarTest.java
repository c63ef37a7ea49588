/*
 * Checks that an order's similar-shops button leads to a list of other shops served by the local
 * back end. DynamicLayoutFilterButton is built directly on a plain activity and asked for the
 * shops similar to shop 1001. The test builds the started FindSimilarActivity, waits for its
 * fragment's data and checks the count. It also checks that no listed shop is shop 1001 itself.
 */
package me.ele.star.atme.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.lbs.waimai.FindSimilarActivity;
import com.baidu.lbs.waimai.fragment.FindSimilarFragment;
import com.baidu.lbs.waimai.model.ShopItemModel;

import java.util.List;

import backend.WaimaiBackend;
import me.ele.star.order.view.DynamicLayoutFilterButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Find similar: an order's "similar shops" button asks the home component for the similar shops
 * screen, which lists the other shops that deliver here.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSimilarTest {
    /**
     * One back end serves the whole class; it is started before the test and stopped after it.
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

    @Test
    public void similarShopsButtonListsTheOtherShops() throws Exception {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set is enough to build the button outside a layout; "1001" is the shop
        // the similar ones are sought for.
        new DynamicLayoutFilterButton(orders, null).openSimilarShops("1001");

        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(FindSimilarActivity.class.getName(), started.getComponent().getClassName());
        FindSimilarActivity screen = Robolectric.buildActivity(FindSimilarActivity.class, started).setup().get();
        // The screen holds one fragment; the first one is the list.
        FindSimilarFragment list = (FindSimilarFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // An empty data set means the load has not answered yet, so the lambda gives null until
        // shops arrive.
        List<ShopItemModel> shops = await(() -> list.mDataSetController.getData().isEmpty() ? null : list.mDataSetController.getData());
        assertNotNull(shops);
        // The back end's data gives 7 shops other than 1001.
        assertEquals(7, shops.size());
        // The shop asked about must be left out of its own similar list.
        for (ShopItemModel shop : shops) {
            assertNotEquals("1001", shop.getShopId());
        }
    }
}
