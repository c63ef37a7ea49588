package me.ele.star.shopmenu.ka;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** KA shop: the KA menu page lists the shop's dishes by category and adds its comment and shop pages; leaving it keeps the shop's cart. */
@RunWith(RobolectricTestRunner.class)
public class KAShopMenuLoadTest {

    @Test
    public void kaMenuListsTheShopsDishesByCategory() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=KA_2")
                    .build().execute();
            KAShopMenuActivity page = Robolectric.buildActivity(KAShopMenuActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && page.fragments.size() < 3; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(3, page.fragments.size());
            KAShopMenuFragment menu = (KAShopMenuFragment) page.fragments.get(0);
            assertEquals(2, menu.wrapperAdapter.getGroupCount());
            assertEquals(2, menu.wrapperAdapter.getChildrenCount(0));
            assertEquals("Beef Noodles", ((me.ele.star.shopmenu.model.ShopMenuContentItemModel) menu.wrapperAdapter.getChild(0, 0)).getName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void leavingTheKaPageKeepsTheShopsCart() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            call(backend, "shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=KA_2")
                    .build().execute();
            KAShopMenuActivity page = Robolectric.buildActivity(KAShopMenuActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            assertTrue(waitFor(() -> page.fragments.size() == 3));

            page.finish();
            assertTrue(waitFor(() -> !ShopCarManager2.getInstance().hasPendingKeys()));
            String cart = call(backend, "shopcarlist", "");
            assertTrue(cart, cart.contains("\"si_id\":\"0:11\"") && cart.contains("\"num\":2"));
        } finally {
            backend.stop();
        }
    }
}
