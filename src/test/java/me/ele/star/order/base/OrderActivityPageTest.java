package me.ele.star.order.base;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.router.web.BridgeTranslucentWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The order's activity page: the detail that opens once the signed-in user's order is paid shows the
 * activity page its answer names, over the detail, in the translucent web view.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityPageTest {

    @Test
    public void thePaidOrdersDetailOpensItsActivityPage() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        ActivityController<OrderDetailActivity> detail = null;
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        try {
            String orderId = bookOrder();
            backend.setPaid(orderId);
            Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
            // as confirm order opens the paid order
            OrderDetailFragment.startOrderDetailWithHongbao(confirm, orderId, "confirmOrder", null, true);
            detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(confirm).getNextStartedActivity()).setup();
            OrderDetailActivity screen = detail.get();
            Intent page = await(() -> shadowOf(screen).peekNextStartedActivity());
            assertEquals(BridgeTranslucentWebview.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getDataString(), page.getDataString().startsWith(backend.url() + "/"));
        } finally {
            if (detail != null) {
                detail.pause().stop().destroy();
            }
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }
}
