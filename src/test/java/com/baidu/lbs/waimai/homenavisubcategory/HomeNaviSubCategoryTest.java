/*
 * Drives the home sub-category flow under Robolectric against a local back end that is started
 * once for the class and stopped after all its tests. A native route URL starts the sub-category
 * activity, and the test builds that activity from the captured intent. It then polls until the
 * fragment's model is filled and lays out the recycler view by hand so its rows exist. Finally it
 * clicks the row tagged with the Noodles category and checks the shop-list intent and its
 * arguments.
 */
package com.baidu.lbs.waimai.homenavisubcategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.CustomerActivity;
import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

import backend.WaimaiBackend;
import me.ele.star.router.web.UrlRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home sub-categories: the route opens the page of all categories the back end counts shops for,
 * and a category opens the shop list of that category.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNaviSubCategoryTest {
    /**
     * Shared by every test in the class; it is static because the class-level start and stop hooks
     * must be static.
     */
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void categoryOpensItsShopList() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=homeNaviSubCategory", home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeNaviSubCategoryActivity.class.getName(), intent.getComponent().getClassName());

        HomeNaviSubCategoryActivity page = Robolectric.buildActivity(HomeNaviSubCategoryActivity.class, intent).setup().get();
        // Polls up to 100 rounds of 50 ms, about 5 s, idling the main looper each round so
        // callbacks posted from other threads run. If the model is still null afterwards, the
        // search below finds no row and the click throws.
        for (int i = 0; i < 100 && page.mFragment.mHomeNaviSubCategoryModel == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring with 0 specs and laying out to a fixed 480 by 1600 box makes the recycler view
        // create its child rows; without a layout it has no children to search.
        page.mFragment.mSubCategoryContentRecycleView.measure(0, 0);
        page.mFragment.mSubCategoryContentRecycleView.layout(0, 0, 480, 1600);

        View noodles = findEntry(page.mFragment.mSubCategoryContentRecycleView, "Noodles");
        noodles.performClick();

        Intent shopList = shadowOf(page).getNextStartedActivity();
        assertEquals(DishStoreActivity.class.getName(), shopList.getComponent().getClassName());
        // The category reaches the shop list inside the bundle stored under FRAGMENT_DATA, not as
        // a top-level extra.
        Bundle args = shopList.getBundleExtra(CustomerActivity.FRAGMENT_DATA);
        assertEquals("Noodles", args.getString(ShopListFragment.KEY_TASTE));
    }

    /** The view that shows the category of this name (it carries the category as its tag). */
    private static View findEntry(View view, String name) {
        // Depth-first search that tests a view's tag before its children, so the first match in
        // pre-order wins; it returns null when no view matches.
        if (view.getTag() instanceof HomeModel.EightEntry && name.equals(((HomeModel.EightEntry) view.getTag()).getName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEntry(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
