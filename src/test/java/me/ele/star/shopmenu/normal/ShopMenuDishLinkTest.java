package me.ele.star.shopmenu.normal;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Shop menu: a link to a dish (as the global cart's rows give it) opens the menu at that dish, with no error view. */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuDishLinkTest {

    @Test
    @Config(qualifiers = "w320dp-h330dp")
    public void dishLinkOpensTheMenuAtItsDish() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<ShopMenuFragmentContainer> screen = null;
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Plum Juice, the last dish, lies below the first screen of this short menu
            ShopMenuFragment.startShopMenuWithDish(caller, "1001", "2", "13");
            screen = Robolectric.buildActivity(ShopMenuFragmentContainer.class, shadowOf(caller).getNextStartedActivity()).setup();
            ShopMenuFragmentContainer menu = screen.get();
            View dishes = menu.findViewById(R.id.waimai_shopmenu_content_list);

            assertTrue(waitFor(() -> dishRow(dishes, "Plum Juice") != null));
            assertFalse(menu.findViewById(R.id.waimai_showtip_container).isShown());
            // the dish counts' refresh that follows leaves the list where it is
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(dishRow(dishes, "Plum Juice") != null);
        } finally {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            backend.stop();
        }
    }
}
