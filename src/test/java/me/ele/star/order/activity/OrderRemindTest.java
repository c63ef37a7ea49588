package me.ele.star.order.activity;

import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders, the remind button: a paid order not yet delivered shows it (DynamicLayoutFilterButton, code 2)
 * on its detail; tapped, OrderRemindPresenter reloads the order, sends the reminder, which the server
 * keeps, shows the server's answer and counts down to the next reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRemindTest {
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
    public void remindButtonSendsTheReminderTheServerKeeps() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);

        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        try {
            DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
            waitFor(() -> buttons.findViewWithTag(2) != null);
            Dialog before = ShadowDialog.getLatestDialog();
            TextView remind = (TextView) buttons.findViewWithTag(2);
            remind.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog_text) != null);

            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog_text);
            assertEquals("The shop has been reminded (1)", message.getText().toString());
            assertTrue(remind.getText().toString().startsWith("催单 "));
            // the server kept the reminder: the next one is not due yet
            JsonObject order = JsonParser.parseString(post("orderdetail", "order_id=" + orderId)).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("orderdetail_data");
            assertEquals("1", order.get("order_remind_section").getAsString());
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            detail.pause().stop().destroy();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
