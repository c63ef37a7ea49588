package me.ele.star.order.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.order.activity.OrderListActivity;
import me.ele.star.order.activity.UnCommentOrderListActivity;
import me.ele.star.order.view.OrderListNoticeView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The order list's notice: while a delivered order waits for a comment, the list shows it; its words open the orders
 * awaiting a comment and its close sign hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListNoticeTest {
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
    public void noticeOpensTheOrdersAwaitingACommentAndItsSignClosesIt() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("completeorder", "order_id=" + orderId);
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class).setup();
        try {
            OrderListNoticeView notice = screen.get().orderListFragment.header.getNoticeView();
            assertNotNull(await(() -> notice.getVisibility() == View.VISIBLE ? true : null));

            notice.noticeText.performClick();
            assertEquals(UnCommentOrderListActivity.class.getName(),
                    shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.GONE, notice.getVisibility());

            notice.show();
            notice.cancelButton.performClick();
            assertEquals(View.GONE, notice.getVisibility());
        } finally {
            screen.pause().stop().destroy();
            // the signed-in user lives as long as the process; other tests start signed out
            LoginUser.getInstance().logout();
        }
    }
}
