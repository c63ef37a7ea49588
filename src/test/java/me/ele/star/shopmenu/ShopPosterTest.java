package me.ele.star.shopmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.WaimaiBackend;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ShopMenuBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Shop poster: the shop menu's poster banner opens the poster page, which lists the poster's dishes. */
@RunWith(RobolectricTestRunner.class)
public class ShopPosterTest {

    @Test
    public void posterBannerOpensThePostersDishes() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopMenuFragment.startShopMenu(caller, "2001");
            Activity menu = Robolectric.buildActivity(ShopMenuFragmentContainer.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            ShopMenuBanner banner = null;
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && (banner == null || !banner.hasTopics()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                banner = find(menu.getWindow().getDecorView());
            }
            banner.viewPager.getChildAt(0).performClick();

            Intent poster = shadowOf(menu).getNextStartedActivity();
            assertEquals(ShopPosterActivity.class.getName(), poster.getComponent().getClassName());
            ShopPosterActivity page = Robolectric.buildActivity(ShopPosterActivity.class, poster).setup().get();
            assertEquals("Grill week", page.titleView.getText().toString());
            // the banner heads the list, then the poster's dishes
            assertEquals(2, page.dishRecyclerView.getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void posterTakesItsCartListenerOffWhenPaused() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopMenuFragment.startShopMenu(caller, "2001");
            Activity menu = Robolectric.buildActivity(ShopMenuFragmentContainer.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            ShopMenuBanner banner = null;
            for (int i = 0; i < 200 && (banner == null || !banner.hasTopics()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                banner = find(menu.getWindow().getDecorView());
            }
            banner.viewPager.getChildAt(0).performClick();
            ActivityController<ShopPosterActivity> page = Robolectric.buildActivity(ShopPosterActivity.class,
                    shadowOf(menu).getNextStartedActivity()).setup();
            // another page comes over the poster: the cart manager no longer holds it, and gets it back on resume
            page.pause();
            assertNull(ShopCarManager2.getInstance().getListener());
            page.resume();
            assertSame(page.get().cartListener, ShopCarManager2.getInstance().getListener());
            page.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    private static ShopMenuBanner find(View view) {
        if (view instanceof ShopMenuBanner) {
            return (ShopMenuBanner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShopMenuBanner found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
