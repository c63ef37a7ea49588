/*
 * Robolectric end-to-end test of the group order split screen against a WaimaiBackend started once
 * for the class. The test adds an address, fills the cart, books with a pindan_id, marks the order
 * paid, and fetches its orderdetail to use as expected values. It then opens OrderDetailActivity
 * for that order, waits for the button tagged 21, clicks it, and builds PindanSplitActivity from
 * the intent the click started. waitFor polls a condition up to 200 times, 50 ms apart, idling the
 * main looper each round, and fails if the condition never holds.
 */
package app.network;

import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.PindanSplitActivity;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.PindanSplitDetailContainer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Share screen of a group order: the detail of a paid group order shows its split button
 * (DynamicLayoutFilterButton, code 21); tapped, it opens the bill split, whose presenter
 * (PindanSharePresenter) loads the bill of the booked order and shows its shop, total, members and
 * dishes, with each member's box and delivery share.
 */
@RunWith(RobolectricTestRunner.class)
public class PindanSharePresenterTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One back end serves the class's test and is stopped in stopBackend.
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void splitButtonOpensTheBillOfTheBookedOrder() throws Exception {
        // a group order, as confirm order opened with a pindan_id books it, then paid
        String address = post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=North+Station&e_lat=39.945&e_lng=116.41");
        post("shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
        // The regexes pull address_id from the address reply and order_id from the booking reply.
        // If a key is absent, replaceAll matches nothing and returns the whole reply unchanged.
        String orderId = post("bookorder", "shop_id=1001&pindan_id=p1&address_id=" + address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"))
                .replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
        backend.setPaid(orderId);
        JsonObject order = JsonParser.parseString(post("orderdetail", "order_id=" + orderId)).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("orderdetail_data");

        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
        // The button is added only after the detail loads, so the test waits for the tag instead
        // of reading it at once.
        waitFor(() -> buttons.findViewWithTag(21) != null);
        buttons.findViewWithTag(21).performClick();
        // Robolectric records the started intent without launching it. The test checks its target
        // and builds the activity itself.
        Intent started = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(PindanSplitActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PindanSplitActivity> screen = Robolectric.buildActivity(PindanSplitActivity.class, started).setup();
        try {
            PindanSplitActivity split = screen.get();
            TextView total = (TextView) split.findViewById(OrderResources.IdRes.bill_amount);
            // The bill amount is empty until the presenter's load has returned, so non-empty text
            // marks the screen as filled.
            waitFor(() -> total.getText().length() > 0);

            assertEquals(order.get("shop_name").getAsString(), text(split, OrderResources.IdRes.shop_name));
            // The total is expected as the server's total_price string with a yuan sign in front.
            assertEquals("¥" + order.get("total_price").getAsString(), total.getText().toString());
            assertEquals("1", text(split, OrderResources.IdRes.member_amount));
            PindanSplitDetailContainer rows = (PindanSplitDetailContainer) split.findViewById(OrderResources.IdRes.pindan_detail_container);
            // the one member's cart: its header, the noodles and its box and delivery share
            assertEquals(3, rows.getChildCount());
            assertEquals(1, rows.productModels.size());
            // The member's total, box price and delivery share are compared with the strings in
            // orderdetail and its order_detail object.
            assertEquals(order.get("total_price").getAsString(), rows.pindanModels.get(0).getTotal_price());
            JsonObject content = order.getAsJsonObject("order_detail");
            assertEquals(content.get("box_price").getAsString(), rows.pindanModels.get(0).getPackage_box_price());
            assertEquals(content.get("send_price").getAsString(), rows.pindanModels.get(0).getTakeout_cost());
        } finally {
            // Both activities are torn down in finally, so their work stops even when an assertion
            // fails.
            screen.pause().stop().destroy();
            detail.pause().stop().destroy();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
