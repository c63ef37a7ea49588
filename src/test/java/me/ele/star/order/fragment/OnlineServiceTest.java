package me.ele.star.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.WaimaiBackend;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OnlineServiceJoinActivity;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.router.web.UrlRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Customer service: the app's route opens the customer service screen of a paid order, which loads
 * the order's form from the server; the user's reason, submitted, has customer service cancel the
 * order, and the screen closes. An order refunded in part offers 申请客服介入 on its detail, which opens the same screen as
 * a refund appeal; the user's words, submitted, are kept by the server, which takes no second appeal.
 * The form's round pictures draw a 16-bit bitmap when the form comes before the screen is measured,
 * which only the native graphics draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineServiceTest {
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
    public void customerServiceCancelsTheOrderForTheUsersReason() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);

        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        UrlRouter.route("bdwm://native?pageName=onLineServiceJoin&orderId=" + orderId + "&isrefundappeal=false", from.get());
        ActivityController<OnlineServiceJoinActivity> screen = Robolectric.buildActivity(OnlineServiceJoinActivity.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        View form = screen.get().getSupportFragmentManager().findFragmentByTag("service_join_fragment").getView();
        EditText reason = (EditText) form.findViewById(OrderResources.IdRes2.cancel_order_inputer);
        // the input gets its hint once the order's form has come from the server
        assertNotNull(OrderScreensTest.await(() -> reason.getHint()));

        reason.setText("Waited an hour");
        // the screen ignores a tap that comes within a second of an earlier one
        Thread.sleep(1000);
        form.findViewById(OrderResources.IdRes2.canelorder_actionbar_submit).performClick();
        assertNotNull(OrderScreensTest.await(() -> screen.get().isFinishing() ? screen : null));
        screen.pause().stop().destroy();
        from.pause().stop().destroy();

        assertEquals("10", OrderScreensTest.openDetail(orderId).order_status);
    }

    @Test
    public void orderRefundedInPartIsAppealedOnce() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);
        OrderScreensTest.post("partrefundsubmit", "order_id=" + orderId + "&refund_products=[{\"product_index\":1,\"product_quantity\":1}]");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
        OrderScreensTest.<View>await(() -> buttons.findViewWithTag(27)).performClick();
        Intent appeal = shadowOf(detail.get()).getNextStartedActivity();
        detail.pause().stop().destroy();
        assertTrue(appeal.getBooleanExtra("isRefundAppeal", false));

        ActivityController<OnlineServiceJoinActivity> screen = Robolectric.buildActivity(OnlineServiceJoinActivity.class, appeal).setup();
        View form = screen.get().getSupportFragmentManager().findFragmentByTag("service_join_fragment").getView();
        EditText reason = (EditText) form.findViewById(OrderResources.IdRes2.cancel_order_inputer);
        assertNotNull(OrderScreensTest.await(() -> reason.getHint()));
        reason.setText("One bowl was missing");
        Thread.sleep(1000);
        form.findViewById(OrderResources.IdRes2.canelorder_actionbar_submit).performClick();
        assertNotNull(OrderScreensTest.await(() -> screen.get().isFinishing() ? screen : null));
        screen.pause().stop().destroy();

        assertTrue(OrderScreensTest.post("partrefundappeal", "order_id=" + orderId + "&extra_reason_detail=again").contains("already appealed"));
    }
}
