/*
 * Opens shop 1001 as a KA_2 shop page and checks the album on its third tab. The album shows five
 * photo views and a more label carrying the total of six. A photo opens the big image screen at
 * its own position, and the more label opens the full list with captions. Each next screen is
 * built from the intent the shop page started, and the shop page is destroyed in finally even when
 * an assertion fails.
 */
package me.ele.star.shopmenu.ka;

import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.AlbumBigImageActivity;
import me.ele.star.shopmenu.ShopMenuAlbumContainerActivity;
import me.ele.star.shopmenu.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** KA shop: its shop page shows the shop's album (five photos and a link to all, which lists every photo with its caption); a photo opens the album's big images at that photo. */
@RunWith(RobolectricTestRunner.class)
public class KAShopAlbumTest {

    @Test
    public void shopPageAlbumOpensTheBigImages() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        // The controller is declared outside the try so the finally block can destroy it. It stays
        // null if setup throws before it is assigned.
        ActivityController<KAShopMenuActivity> controller = null;
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=KA_2")
                    .build().execute();
            controller = Robolectric.buildActivity(KAShopMenuActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            KAShopMenuActivity page = controller.get();
            // The fragment list is polled until it holds three pages, since they are filled in
            // from the back end's answer.
            assertTrue(waitFor(() -> page.fragments.size() == 3));
            page.viewPager.setCurrentItem(2);
            KAShopDiscoveryFragment shop = (KAShopDiscoveryFragment) page.fragments.get(2);
            // albumView is null until the shop page has its data, hence the null check before its
            // visibility is read.
            assertTrue(waitFor(() -> shop.albumView != null && shop.albumView.getVisibility() == View.VISIBLE));
            assertEquals(5, shop.albumView.photosContainer.getChildCount());
            assertEquals("全部6", shop.albumView.moreView.getText().toString());

            // The second photo has index 1, and the big image indicator counts from one, so it
            // reads 2/6.
            shop.albumView.photosContainer.getChildAt(1).performClick();
            AlbumBigImageActivity photos = next(page, AlbumBigImageActivity.class);
            assertEquals("2/6", text(photos, R.id.activity_big_image_indicator));

            shop.albumView.moreView.performClick();
            ShopMenuAlbumContainerActivity all = next(page, ShopMenuAlbumContainerActivity.class);
            assertEquals(6, all.albumList.getAdapter().getItemCount());
            assertTrue(waitFor(() -> all.albumList.getChildCount() > 0));
            assertEquals("Front door", text(all.albumList.getChildAt(0), R.id.photo_desc));
        } finally {
            if (controller != null) {
                controller.destroy();
            }
            backend.stop();
        }
    }
}
