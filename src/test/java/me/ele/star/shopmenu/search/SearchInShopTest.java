package me.ele.star.shopmenu.search;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search in a shop, opened from the shop page's tool bar: it suggests the shop's dishes, a word lists the
 * shop's dishes whose names hold it, and a found dish goes into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchInShopTest {

    @Test
    public void wordListsTheShopsMatchingDishes() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            // searched from the shop's menu (its tool bar's search button), whose cart bar the search page shares
            Activity menu = ShopScreens.openMenu("1001");
            View entry = menu.findViewById(R.id.tool_bar).findViewById(R.id.search);
            assertTrue(entry.isShown());
            entry.performClick();
            ShopMenuSearchListActivity search = next(menu, ShopMenuSearchListActivity.class);
            // on opening it suggests the shop's dishes
            assertTrue(waitFor(() -> dishRow(search.findViewById(R.id.sugListView), "Plum Juice") != null));
            EditText word = (EditText) search.findViewById(R.id.waimai_shoplist_actionbar_local);
            word.setText("noodles");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View found = search.findViewById(R.id.list);

            assertTrue(waitFor(() -> dishRow(found, "Cold Noodles") != null));
            assertEquals("¥22", text(dishRow(found, "Beef Noodles"), R.id.waimai_shopmenu_adapter_item_price));
            assertNull(dishRow(found, "Plum Juice"));

            dishRow(found, "Beef Noodles").findViewById(R.id.waimai_shopmenu_dish_plus).performClick();
            View bar = search.findViewById(R.id.waimai_searchresult_ka_container);
            assertTrue(waitFor(() -> "1".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
        } finally {
            backend.stop();
        }
    }
}
