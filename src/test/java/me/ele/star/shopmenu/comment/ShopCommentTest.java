/*
 * Checks that a comment on a completed order shows on the shop comment screen and also on the shop
 * menu's comments page. The order, its completion and the comment are all made through the back
 * end's endpoints. The comment screen is opened through the shopmenu route, and its list is polled
 * for the text, the recommended dish and the two count labels. The menu is then opened and turned
 * to its second page.
 */
package me.ele.star.shopmenu.comment;

import static me.ele.star.shopmenu.ShopScreens.call;
import static me.ele.star.shopmenu.ShopScreens.next;
import static me.ele.star.shopmenu.ShopScreens.paidOrder;
import static me.ele.star.shopmenu.ShopScreens.shows;
import static me.ele.star.shopmenu.ShopScreens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.RouteBuilder;

import java.net.URLEncoder;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Shop comments: a comment made on a delivered order shows in the shop's comment list, with its text, the dish it recommended and the counts, and on the shop menu's comments page. */
@RunWith(RobolectricTestRunner.class)
public class ShopCommentTest {

    @Test
    public void commentOfADeliveredOrderIsListed() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            // The order is for two of dish 11 at shop 1001. The comment scores the dishes 5 and
            // the service 4, and it recommends that same dish.
            String order = paidOrder(backend, "1001", "11", 2);
            call(backend, "completeorder", "order_id=" + order);
            call(backend, "commentadd", "order_id=" + order + "&shop_id=1001&dish_score=5&service_score=4&content=Great+noodles"
                    + "&product_recommend=" + URLEncoder.encode("[{\"id\":\"11\",\"name\":\"Beef Noodles\",\"recommend_type\":1}]", "UTF-8"));

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopComment").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopComment&shopId=1001").build().execute();
            ShopMenuCommentActivity comments = next(caller, ShopMenuCommentActivity.class);
            ListView list = (ListView) comments.findViewById(R.id.shop_comment_listview);

            // Only the first check waits: once the comment text shows, the list holds the loaded
            // data, so the other labels are read at once.
            assertTrue(waitFor(() -> shows(list, "Great noodles")));
            assertTrue(shows(list, "Beef Noodles"));
            // The count labels read one and zero because of the single comment added above.
            assertTrue(shows(list, "好评(1)"));
            assertTrue(shows(list, "差评(0)"));

            // the shop menu's comments page loads when the user turns to it
            ShopMenuFragment.startShopMenu(caller, "1001");
            ActivityController<ShopMenuFragmentContainer> screen = Robolectric.buildActivity(ShopMenuFragmentContainer.class,
                    shadowOf(caller).getNextStartedActivity()).setup();
            screen.get().viewPager.setCurrentItem(1);
            // The second fragment is the comments page, and its scroll view is searched for the
            // comment text.
            View page = ((ShopCommentFragment) screen.get().fragments.get(1)).getScrollView();
            assertTrue(waitFor(() -> shows(page, "Great noodles")));
            // The menu screen goes through pause, stop and destroy before the back end stops.
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
