/*
 * Runs an order-again flow against a local backend: a paid order for shop 1001 is created and
 * completed through backend calls, its detail screen is opened with the order id, and the button
 * tagged 9 is clicked. The menu screen this starts is then checked for a cart count of 2, a total
 * ending in 46 and a visible checkout button. The outer finally stops the backend and the inner
 * one tears down the detail activity, so a failing assertion leaves neither running.
 */
package me.ele.star.shopmenu.normal;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.paidOrder;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Order again: a delivered order's order-again button opens the shop's menu with the earlier order's dishes in the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderAgainTest {

    @Test
    public void orderAgainFillsTheCartWithTheOrder() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            String order = paidOrder(backend, "1001", "11", 2);
            // The order is completed before its detail opens, since the order-again button is
            // expected only on a delivered order.
            call(backend, "completeorder", "order_id=" + order);
            // the delivered order's detail offers its order again button (9)
            ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, order)).setup();
            ShopMenuFragmentContainer menu;
            try {
                DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
                // The buttons arrive after the detail has loaded, so the test polls for tag 9
                // before clicking it.
                assertTrue(waitFor(() -> buttons.findViewWithTag(9) != null));
                buttons.findViewWithTag(9).performClick();
                menu = next(detail.get(), ShopMenuFragmentContainer.class);
            } finally {
                // The detail is destroyed as soon as the next screen is captured, before any of
                // the menu's views are read.
                detail.pause().stop().destroy();
            }
            View bar = menu.findViewById(R.id.shop_car);

            // Two pieces of dish 11 give the count 2, and the total ending in 46 is 2 × 22 plus a
            // box of 1 for each piece.
            assertTrue(waitFor(() -> "2".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("46"));
            assertEquals(View.VISIBLE, bar.findViewById(R.id.waimai_shopmenu_footbar_subbmit).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
