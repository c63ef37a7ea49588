package com.baidu.lbs.waimai.noncatering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import backend.WaimaiBackend;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Non-catering shop cart: an item added from the shop's grid goes into the shop's cart on the
 * server, the grid shows its count, and confirm order reads it from the same cart.
 */
@RunWith(RobolectricTestRunner.class)
public class NonCateringCartTest {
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
    public void addedItemReachesTheCartThatConfirmOrderReads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        NonCateringShopMenuItemModel item = new Gson().fromJson("{\"item_id\":\"21\",\"name\":\"Pork Dumplings\","
                + "\"current_price\":\"18\",\"origin_price\":\"18\",\"left_num\":\"999\",\"on_sale\":\"1\"}", NonCateringShopMenuItemModel.class);
        item.setShopId("1002");
        // the cart manager lives as long as the process; this test starts from the server's empty cart
        ShopCarManager2.getInstance().removeCartState("1002");
        // a request an earlier test left unanswered would hold this one back
        ShopCarManager2.getInstance().pendingKeys.clear();
        NonCateringShopMenuItemView view = new NonCateringShopMenuItemView(activity);
        view.setItemModel(item);

        view.plusBtn.performClick();
        // the cart's answer comes on the HTTP client's thread and is handed to the main looper
        for (int i = 0; i < 100 && ShopCarManager2.getInstance().getCartState("1002").getQuantity() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.setItemModel(item);

        assertEquals("1", view.count.getText().toString());

        // checkout opens confirm order for the shop, which reads the dishes from the same cart
        ConfirmOrderFragment.openConfirmOrder(activity, new ConfirmOrderParameter().setShopId("1002"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        assertTrue(order.orderFragment.products, order.orderFragment.products.contains("\"21\""));
    }
}
