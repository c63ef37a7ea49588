package me.ele.star.shopmenu.shopcar;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.shows;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Global cart: the cart link lists every shop's cart with its dishes and total. */
@RunWith(RobolectricTestRunner.class)
public class GlobalShopCarTest {

    @Test
    public void cartLinkListsTheCartsOfAllShops() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            call(backend, "shopcaroper", "shop_id=1002&o_type=add&si_id=0:21&num=1");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("globalShopCart").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=globalShopCart").build().execute();
            GlobalShopCarActivity carts = next(caller, GlobalShopCarActivity.class);
            View list = carts.findViewById(R.id.shop_car_list);

            assertTrue(waitFor(() -> shows(list, "Noodle House")));
            // the carts of the shops that deliver here form the first group
            assertEquals(2, ((ExpandableListView) list.findViewById(android.R.id.list)).getExpandableListAdapter().getChildrenCount(0));
            assertTrue(shows(list, "Beef Noodles"));
            assertTrue(shows(list, "x2"));
            // 2 x 22 and a box each
            assertTrue(text(list, R.id.dish_price).endsWith("46"));
        } finally {
            backend.stop();
        }
    }
}
