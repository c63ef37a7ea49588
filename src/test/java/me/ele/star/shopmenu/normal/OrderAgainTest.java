package me.ele.star.shopmenu.normal;

import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.paidOrder;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order again: the order-again link opens the shop's menu with the earlier order's dishes in the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderAgainTest {

    @Test
    public void orderAgainFillsTheCartWithTheOrder() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            String order = paidOrder(backend, "1001", "11", 2);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenuOrderAgain").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenuOrderAgain&shopId=1001&orderId=" + order).build().execute();
            ShopMenuFragmentContainer menu = next(caller, ShopMenuFragmentContainer.class);
            View bar = menu.findViewById(R.id.shop_car);

            assertTrue(waitFor(() -> "2".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("46"));
            assertEquals(View.VISIBLE, bar.findViewById(R.id.waimai_shopmenu_footbar_subbmit).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
