package me.ele.star.shopmenu;

import static me.ele.star.shopmenu.ShopScreens.dishRow;
import static me.ele.star.shopmenu.ShopScreens.text;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.lbs.waimai.R;

import java.net.URLEncoder;
import java.time.Duration;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.widget.ShopMenuDishCommentView;
import me.ele.star.shopmenu.widget.ShopMenuDiskDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Dish details: a tap on a menu row opens that dish's page, which shows the dish's photos large and its comments with their day, and whose count control adds it to the cart and takes it out. */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuDishDetailsTest {

    @Test
    public void dishPageShowsTheDishAndChangesTheCart() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            String order = ShopScreens.paidOrder(backend, "1001", "12", 2);
            ShopScreens.call(backend, "completeorder", "order_id=" + order);
            ShopScreens.call(backend, "commentadd", "order_id=" + order + "&shop_id=1001&dish_score=5&service_score=5&content=Nice+and+cold"
                    + "&product_recommend=" + URLEncoder.encode("[{\"id\":\"12\",\"name\":\"Cold Noodles\",\"recommend_type\":1}]", "UTF-8"));
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            dishRow(menu.findViewById(R.id.waimai_shopmenu_content_list), "Cold Noodles")
                    .findViewById(R.id.shopmenu_content_item).performClick();
            ActivityController<ShopMenuDiskDetailsActivity> screen =
                    Robolectric.buildActivity(ShopMenuDiskDetailsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
            ShopMenuDiskDetailsActivity details = screen.get();
            ViewPager pages = (ViewPager) details.findViewById(R.id.jazzy_pager);
            waitFor(() -> pages.getChildCount() > 0);
            View page = null;
            for (int i = 0; i < pages.getChildCount(); i++) {
                ShopMenuDiskDetailView dish = (ShopMenuDiskDetailView) pages.getChildAt(i).findViewById(R.id.detail_root_view)
                        .findViewById(R.id.root_layout).getParent();
                page = "Cold Noodles".equals(text(dish, R.id.shopmenu_attr_actionbar_title)) ? dish : page;
            }
            // the dish's two photos, one page each, with a dot for each
            assertEquals(View.VISIBLE, page.findViewById(R.id.top_image_layout).getVisibility());
            assertEquals(2, ((ViewPager) page.findViewById(R.id.shopmenu_image_viewpager)).getAdapter().getCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.shopmenu_image_viewpager_index).getVisibility());
            // the dish's comment, with the day it was made
            ShopMenuDishCommentView comments = ((ShopMenuDiskDetailView) page).commentView;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(waitFor(() -> ShopScreens.shows(comments, "Nice and cold")));
            assertTrue(text(comments, R.id.comment_createDate_textview).matches("\\d{4}-\\d{2}-\\d{2} "));
            View price = page.findViewById(R.id.price_info_container_holder);
            assertEquals("¥16", text(price, R.id.shopmenu_attr_single_price));
            View bar = details.findViewById(R.id.waimai_shopmenu_ka_container);

            price.findViewById(R.id.waimai_shopmenu_dishdatils_plus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(price, R.id.waimai_shopmenu_dishdatils_count))));
            assertEquals("1", text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview));
            price.findViewById(R.id.waimai_shopmenu_dishdatils_plus).performClick();
            assertTrue(waitFor(() -> "2".equals(text(price, R.id.waimai_shopmenu_dishdatils_count))));
            // two at 16 with a box each: 34, over the shop's minimum order
            assertTrue(text(bar, R.id.waimai_shopmenu_footbar_total_price_textview).endsWith("34"));

            price.findViewById(R.id.waimai_shopmenu_dishdatils_minus).performClick();
            assertTrue(waitFor(() -> "1".equals(text(price, R.id.waimai_shopmenu_dishdatils_count))));
            assertEquals("1", text(bar, R.id.waimai_shopmenu_checkout_buytotal_textview));
            // until the details screen closes, it counts as showing and no other dish opens
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aTurnedDishPageStillShowsTheOpenedDish() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            ShopMenuFragmentContainer menu = ShopScreens.openMenu("1001");
            dishRow(menu.findViewById(R.id.waimai_shopmenu_content_list), "Cold Noodles")
                    .findViewById(R.id.shopmenu_content_item).performClick();
            ActivityController<ShopMenuDiskDetailsActivity> screen =
                    Robolectric.buildActivity(ShopMenuDiskDetailsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();

            screen.recreate();

            ShopMenuDiskDetailsActivity details = screen.get();
            ViewPager pages = (ViewPager) details.findViewById(R.id.jazzy_pager);
            assertEquals("12", details.menuItems.get(pages.getCurrentItem()).getItemId());
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
