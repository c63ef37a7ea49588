package me.ele.star.shopmenu.shopdetail;

import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.tap;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;

import java.time.Duration;

import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;

import me.ele.star.shopmenu.ShopScreens;

import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.widget.FavoriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Shop details: a shop's detail link shows, below the shop header, its name, notice, address, hours and phone; a photo
 * opens the big image viewer. The link followed by the app's URL handler opens the same page. Signed in, its heart adds the
 * shop to the favourites and a second tap takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Test
    public void detailLinkShowsTheShopAndItsPhotos() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopDetail").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopDetail&shopId=1001").build().execute();
            ShopMenuDetailActivity detail = next(caller, ShopMenuDetailActivity.class);
            assertTrue(waitFor(() -> "Noodle House".equals(text(detail, R.id.waimai_shopdetail_shopname_textview))));
            assertEquals("Fresh noodles made every morning", text(detail, R.id.waimai_shopdetail_announce_textview_long));
            assertEquals("1 Central Road, shop 3", text(detail, R.id.waimai_shopdetail_local_textview));
            assertEquals("10:00-21:30", text(detail, R.id.waimai_shopdetail_time_textview));
            assertTrue(text(detail, R.id.waimai_shopdetail_tel_textview).contains("010-5550101"));
            // the shop header heads the page
            int[] header = new int[2], page = new int[2];
            detail.findViewById(R.id.shop_header).getLocationInWindow(header);
            detail.findViewById(R.id.shop_fragment_container).getLocationInWindow(page);
            assertTrue(header[1] + detail.findViewById(R.id.shop_header).getHeight() <= page[1]);

            detail.findViewById(R.id.waimai_shopdetail_image2).performClick();
            BigImageActivity photos = next(detail, BigImageActivity.class);
            assertEquals("2/2", text(photos, R.id.activity_big_image_indicator));
            photos.findViewById(R.id.activity_big_image_previous).performClick();
            assertTrue(waitFor(() -> "1/2".equals(text(photos, R.id.activity_big_image_indicator))));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void shopDetailLinkThroughTheUrlHandlerOpensTheShopsDetails() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        ActivityController<ShopMenuDetailActivity> detail = null;
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BdwmUrlHandler.handleUrl("bdwm://native?pageName=shopDetail&shopId=1001", caller);
            Intent opened = shadowOf(caller).getNextStartedActivity();
            assertEquals(ShopMenuDetailActivity.class.getName(), opened.getComponent().getClassName());
            detail = Robolectric.buildActivity(ShopMenuDetailActivity.class, opened).setup();
            Activity page = detail.get();
            assertTrue(waitFor(() -> "Noodle House".equals(text(page, R.id.waimai_shopdetail_shopname_textview))));
        } finally {
            if (detail != null) {
                detail.pause().stop().destroy();
            }
            backend.stop();
        }
    }

    @Test
    public void heartAddsTheShopToTheFavouritesAndASecondTapTakesItOut() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopDetailFragment.startShopDetail(caller, "1001");
            ShopMenuDetailActivity detail = next(caller, ShopMenuDetailActivity.class);
            assertTrue(waitFor(() -> "Noodle House".equals(text(detail, R.id.waimai_shopdetail_shopname_textview))));
            assertEquals("商户详情", text(detail, R.id.title));
            FavoriteButton heart = detail.findViewById(R.id.favorite);
            tap(detail, heart);
            // the request goes once the heart's animation ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(waitFor(() -> favourites(backend).contains("Noodle House")));
            assertTrue(heart.isChecked());
            tap(detail, heart);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(waitFor(() -> !favourites(backend).contains("Noodle House")));
            assertFalse(heart.isChecked());
        } finally {
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }

    /** The favourite shops the back end lists. */
    private static String favourites(WaimaiBackend backend) {
        try {
            return ShopScreens.call(backend, "favoritelist", "");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
