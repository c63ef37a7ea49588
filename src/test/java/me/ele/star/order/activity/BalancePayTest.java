package me.ele.star.order.activity;

import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.widget.BalancePaymentWidget;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Cashier and pay, the balance entry: with an enterprise card exchanged, the pay button of an unpaid
 * online order's detail opens the order's cashier, which offers the balance; switched on, the balance
 * alone pays the whole order, the cashier closes, the server has the order paid and the balance is
 * lower by the order's amount.
 */
@RunWith(RobolectricTestRunner.class)
public class BalancePayTest {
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
    public void detailPayButtonOpensTheCashierAndTheBalancePaysTheOrder() throws Exception {
        post("exchangecode", "cardcode=QY20002");
        // two beef noodles, booked to be paid online (pay_plat 6), as confirm order books them
        String address = post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=North+Station&e_lat=39.945&e_lng=116.41");
        post("shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
        String orderId = post("bookorder", "shop_id=1001&pay_plat=6&address_id=" + address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"))
                .replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId);
        ActivityController<OrderDetailActivity> detailScreen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity detail = detailScreen.get();
        DynamicLayoutFilterButton buttons = detail.orderDetailFragment.headView.feedCardWidget.layoutButton;
        waitFor(() -> payButton(buttons) != null);
        payButton(buttons).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("order_" + orderId, started.getStringExtra("pay_params"));

        ActivityController<CashierActivity> screen = Robolectric.buildActivity(CashierActivity.class, started).setup();
        CashierActivity cashier = screen.get();
        waitFor(() -> cashier.cashierFragment.platList.getAdapter() != null && cashier.cashierFragment.platList.getAdapter().getCount() >= 3);
        // the balance row's switch, on: the balance alone (pay code 10) pays the whole order
        ListAdapter rows = cashier.cashierFragment.platList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, cashier.cashierFragment.platList);
            if (row instanceof BalancePaymentWidget) {
                ((BalancePaymentWidget) row).slipButton.performClick();
            }
        }
        assertEquals(10, cashier.cashierFragment.payPresenter.payment.getPayCode());
        cashier.cashierFragment.payButton.performClick();
        waitFor(cashier::isFinishing);

        // the server has the order paid, and the balance is lower by the order's amount
        JsonObject order = JsonParser.parseString(post("orderdetail", "order_id=" + orderId)).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("orderdetail_data");
        assertEquals("1", order.get("order_status").getAsString());
        String left = JsonParser.parseString(post("userleft", "")).getAsJsonObject().getAsJsonObject("result").get("left_amount").getAsString();
        assertNotNull(left);
        assertEquals(100 - order.get("total_price").getAsDouble(), Double.parseDouble(left), 0.001);
        // closed, so that the detail no longer hears the order events that later tests post
        screen.pause().stop().destroy();
        detailScreen.pause().stop().destroy();
    }

    /** The detail's pay button (button code 3), or null while the detail shows none. */
    private static View payButton(DynamicLayoutFilterButton buttons) {
        for (int i = 0; i < buttons.buttonContainer.getChildCount(); i++) {
            View button = buttons.buttonContainer.getChildAt(i);
            if (button instanceof TextView && Integer.valueOf(3).equals(button.getTag())) {
                return button;
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
