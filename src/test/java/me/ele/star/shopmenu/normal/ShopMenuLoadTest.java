/*
 * Opens shop 1001's menu against a local backend and checks the category list beside the dish
 * list: two categories, Noodles then Drinks, with Beef Noodles shown at ¥22. Clicking the second
 * category is then expected to bring Plum Juice into the dish list at ¥6.
 */
package me.ele.star.shopmenu.normal;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop menu: opening a shop lists its dish categories and, beside them, each category's dishes with their prices. */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuLoadTest {

    @Test
    public void openedShopListsItsDishesByCategory() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            ListView categories = (ListView) menu.findViewById(R.id.waimai_shopmenu_type_list);
            View dishes = menu.findViewById(R.id.waimai_shopmenu_content_list);

            assertTrue(categories.isShown());
            // getCount counts the adapter's entries, while getChildAt reads only rows already laid
            // out, so both categories must be on screen for the title checks that follow.
            assertEquals(2, categories.getCount());
            assertEquals("Noodles", text(categories.getChildAt(0), R.id.waimai_shoplist_filter_item_title));
            assertEquals("Drinks", text(categories.getChildAt(1), R.id.waimai_shoplist_filter_item_title));
            View beef = dishRow(dishes, "Beef Noodles");
            assertEquals("¥22", text(beef, R.id.waimai_shopmenu_adapter_item_price));

            // choosing a category brings its dishes into view
            categories.performItemClick(categories.getChildAt(1), 1, 1);
            // The dish list can change after the click, so the test polls until the Plum Juice row
            // appears before reading its price.
            assertTrue(waitFor(() -> dishRow(dishes, "Plum Juice") != null));
            assertEquals("¥6", text(dishRow(dishes, "Plum Juice"), R.id.waimai_shopmenu_adapter_item_price));
        } finally {
            backend.stop();
        }
    }
}
