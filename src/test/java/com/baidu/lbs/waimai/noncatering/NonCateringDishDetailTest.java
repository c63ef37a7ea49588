/*
 * Opens a non-catering shop through its native link, taps an item's name in the grid, and follows
 * the started intent into the shop menu's dish-details pager. It then checks the shown page's
 * title and price, taps its plus, and checks the item both in the process-wide cart manager and in
 * the back end's cart list. The back end is started per test, and the finally block always tears
 * down whatever was built, removes the shop's menu entry from the cart manager and stops the back
 * end.
 */
package com.baidu.lbs.waimai.noncatering;

import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Non-catering shop: tapping an item opens the shop menu's dish details on that item, with its price,
 * and its + puts it in the shop's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class NonCateringDishDetailTest {

    @Test
    public void tappedItemsDetailsShowItAndItsPlusAddsIt() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        // Both controllers start as null, so the finally block destroys only the screens that were
        // actually built.
        ActivityController<NonCateringActivity> shop = null;
        ActivityController<ShopMenuDiskDetailsActivity> details = null;
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BdwmUrlHandler.handleUrl("bdwm://native?pageName=superMarket&shopId=3003", caller);
            shop = Robolectric.buildActivity(NonCateringActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            View grid = shop.get().findViewById(R.id.list);
            // waitFor's result is asserted so a grid that never fills fails here rather than with
            // a null cell on the tap.
            assertTrue(waitFor(() -> cell(grid, "Cola") != null));
            // Runs one second of main-looper time so work queued after the grid fills finishes
            // before the tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            tap(shop.get(), cell(grid, "Cola").shopNameTextView);
            details = Robolectric.buildActivity(ShopMenuDiskDetailsActivity.class,
                    shadowOf(shop.get()).getNextStartedActivity()).setup();
            ShopMenuDiskDetailsActivity pages = details.get();
            // the pager lays out its pages on the next frame
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // shownPage can return null while the pager is mid-scroll, which would fail on the
            // next lookup.
            View page = shownPage(pages);
            assertEquals("Cola", text(page, R.id.shopmenu_attr_actionbar_title));
            View price = page.findViewById(R.id.price_info_container_holder);
            assertEquals("¥3", text(price, R.id.shopmenu_attr_single_price));

            tap(pages, price.findViewById(R.id.waimai_shopmenu_dishdatils_plus));
            // The item id 72 in shop 3003 must reach a count of exactly 1 in the cart manager.
            assertTrue(waitFor(() -> ShopCarManager2.getInstance().getItemCount("3003", "72") == 1));
            // Also asks the back end for its cart, proving the plus reached the server and not
            // only the local manager.
            assertTrue(ShopScreens.call(backend, "shopcarlist", "").contains("\"si_id\":\"0:72\""));
        } finally {
            if (details != null) {
                // The details screen is destroyed before the shop, in reverse order of creation.
                details.pause().stop().destroy();
            }
            if (shop != null) {
                shop.pause().stop().destroy();
            }
            // ShopCarManager2 is a singleton that outlives this test, so the shop's entry is
            // removed before the back end stops.
            ShopCarManager2.getInstance().removeShopMenu("3003");
            backend.stop();
        }
    }

    /** The grid's cell of the item named name. */
    private static NonCateringShopMenuItemView cell(View view, String name) {
        // A cell is matched or rejected on its name text alone; its own children are never
        // searched.
        if (view instanceof NonCateringShopMenuItemView) {
            return name.contentEquals(((NonCateringShopMenuItemView) view).shopNameTextView.getText())
                    ? (NonCateringShopMenuItemView) view : null;
        }
        // The instanceof test in the loop condition makes a plain view end the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NonCateringShopMenuItemView cell = cell(((ViewGroup) view).getChildAt(i), name);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    /** The pager's page on screen. */
    private static View shownPage(ShopMenuDiskDetailsActivity details) {
        for (int i = 0; i < details.viewPager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset; with
            // pages laid at 0, 480 and 960 and scrollX 480, the second page is returned.
            if (details.viewPager.getChildAt(i).getLeft() == details.viewPager.getScrollX()) {
                return details.viewPager.getChildAt(i);
            }
        }
        return null;
    }
}
