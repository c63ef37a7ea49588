package me.ele.star.shopmenu.ka;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * KA shop: the KA menu page lists the shop's dishes by category, a finger adds them and opens the category
 * list, and it adds its comment and shop pages (the shops around); leaving it keeps the shop's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class KAShopMenuLoadTest {

    @Test
    public void kaMenuListsTheShopsDishesByCategory() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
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
            // by finger: a dish's + adds it, and the category ball opens its list over the page, which keeps its size
            tap(page, ShopScreens.dishRow(page.viewPager, "Beef Noodles").findViewById(R.id.waimai_shopmenu_dish_plus));
            assertTrue(waitFor(() -> "1".equals(text(page, R.id.waimai_shopmenu_checkout_buytotal_textview))));
            int pageHeight = page.findViewById(R.id.scrollable_layout).getHeight();
            tap(page, page.findViewById(R.id.category_ball));
            assertTrue(page.findViewById(R.id.category_list).isShown());
            assertEquals(pageHeight, page.findViewById(R.id.scrollable_layout).getHeight());
            // the shop page recommends the shops around this one
            page.viewPager.setCurrentItem(2);
            assertTrue(waitFor(() -> ShopScreens.shows(page.viewPager, "Dumpling Corner")));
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
