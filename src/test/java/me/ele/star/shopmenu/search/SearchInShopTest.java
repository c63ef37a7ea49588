package me.ele.star.shopmenu.search;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.ka.KAShopMenuActivity;
import me.ele.star.shopmenu.ka.KAShopMenuSearchListActivity;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Search in a shop, opened from the shop page's tool bar: it suggests the shop's dishes, a word lists the
 * shop's dishes whose names hold it, and a found dish goes into the cart; a KA shop's search page does the same
 * with its KA rows.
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

    @Test
    public void kaShopsSearchListsItsMatchingDishes() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<KAShopMenuActivity> menu = null;
        ActivityController<KAShopMenuSearchListActivity> search = null;
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=3001&tpl=KA_1")
                    .build().execute();
            menu = Robolectric.buildActivity(KAShopMenuActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            KAShopMenuActivity page = menu.get();
            assertTrue(waitFor(() -> dishRow(page.viewPager, "Fried Rice") != null));
            // the KA tool bar's search field
            tap(page, page.findViewById(R.id.tool_bar).findViewById(R.id.shopmenu_search_bg));
            search = Robolectric.buildActivity(KAShopMenuSearchListActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            KAShopMenuSearchListActivity shown = search.get();
            // it too suggests the shop's dishes on opening, before a word is searched
            assertTrue(waitFor(() -> dishRow(shown.findViewById(R.id.sugListView), "Fried Rice") != null));
            EditText word = (EditText) shown.findViewById(R.id.waimai_shoplist_actionbar_local);
            word.setText("noodles");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View found = shown.findViewById(R.id.list);

            assertTrue(waitFor(() -> dishRow(found, "Fried Noodles") != null));
            assertNull(dishRow(found, "Fried Rice"));
            tap(shown, dishRow(found, "Fried Noodles").findViewById(R.id.waimai_shopmenu_dish_plus));
            View bar = shown.findViewById(R.id.waimai_searchresult_ka_container);
            assertTrue(waitFor(() -> "1".equals(text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview))));
        } finally {
            if (search != null) {
                search.pause().stop().destroy();
            }
            if (menu != null) {
                menu.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void aClosedSearchLeavesNoListenerOnTheCart() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            SearchInShopListFragment.startSearchActivity(caller, "1001", "Shop", "1", null);
            ActivityController<ShopMenuSearchListActivity> search = Robolectric.buildActivity(
                    ShopMenuSearchListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            assertNotNull(ShopCarManager2.getInstance().getListener());

            search.pause().stop().destroy();
            assertNull(ShopCarManager2.getInstance().getListener());
        } finally {
            backend.stop();
        }
    }
}
