package me.ele.star.order.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.order.R;
import me.ele.star.order.activity.OneMinuteCancelActivity;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.view.DynamicLayoutFilterButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The one-minute cancel: the detail of an order paid under a minute ago offers its cancel (button 17), whose
 * notice's cancel cancels the order on the server and opens the page that asks why; the reason picked
 * there is sent and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OneMinuteCancelTest {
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
    public void justPaidOrderIsCancelledAndItsReasonSent() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        ActivityController<OneMinuteCancelActivity> page = null;
        try {
            DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
            // the buttons ignore a tap within a second of an earlier one
            Thread.sleep(1000);
            OrderScreensTest.<android.view.View>await(() -> buttons.findViewWithTag(17)).performClick();
            PopupWindow notice = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            notice.getContentView().findViewById(R.id.online_cancel_text).performClick();
            Intent why = await(() -> shadowOf(detail.get()).peekNextStartedActivity());
            assertEquals(OneMinuteCancelActivity.class.getName(), why.getComponent().getClassName());
            assertEquals("10", OrderScreensTest.openDetail(orderId).order_status);

            page = Robolectric.buildActivity(OneMinuteCancelActivity.class, why).setup();
            RadioGroup reasons = page.get().findViewById(R.id.one_min_reasons_container);
            // a divider before each reason
            reasons.getChildAt(1).performClick();
            page.get().findViewById(R.id.submit_reason_tv).performClick();
            OneMinuteCancelActivity shown = page.get();
            assertNotNull(await(() -> shown.isFinishing() ? true : null));
            assertTrue(OrderScreensTest.post("onlinecanceloneminupdate", "order_id=" + orderId + "&type=2&type_code=2").contains("reason already given"));
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            detail.pause().stop().destroy();
            LoginUser.getInstance().logout();
        }
    }
}
