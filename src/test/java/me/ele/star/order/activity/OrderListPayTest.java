/*
 * Logs a user in and calls the back end's endpoints through post. It adds an address, puts two of
 * dish 11 into shop 1001's cart and books an order with pay_plat=6, taking ids from the JSON
 * replies with regular expressions. The order list screen is then built and polled until a shown
 * pay button appears. Clicking it must start the cashier with the order in its extras. Login is
 * process-wide state, so it is undone in finally for later tests.
 */
package me.ele.star.order.activity;

import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.order.view.DynamicLayoutFilterButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Orders, the list's pay button: an unpaid order booked to be paid online shows it in its row, and tapping it opens the order's cashier. */
@RunWith(RobolectricTestRunner.class)
public class OrderListPayTest {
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
    public void unpaidOnlineOrderRowPaysThroughTheCashier() throws Exception {
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        try {
            String address = post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=North+Station&e_lat=39.945&e_lng=116.41");
            post("shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
            // Each regex replaces the whole reply with the captured digits: a reply holding
            // "address_id":"42" becomes 42. If the key is absent, the reply stays unchanged and
            // later steps fail.
            String orderId = post("bookorder", "shop_id=1001&pay_plat=6&address_id=" + address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"))
                    .replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");

            ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class).setup();
            OrderListActivity list = screen.get();
            View pay = null;
            // Up to 200 polls of 50 ms, about 10 s, since the list fills from the server
            // asynchronously; the tree is searched afresh each pass because rows can be rebuilt.
            for (int i = 0; i < 200 && pay == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                pay = payButton(list.getWindow().getDecorView());
            }
            assertNotNull(pay);
            pay.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(CashierActivity.class.getName(), started.getComponent().getClassName());
            // For order id 7 the expected extra is order_7.
            assertEquals("order_" + orderId, started.getStringExtra("pay_params"));
            // The screen is taken through pause, stop and destroy before the logout in finally.
            screen.pause().stop().destroy();
        } finally {
            LoginUser.getInstance().logout();
        }
    }

    /** A shown pay button (button code 3) of an order row inside view, or null. */
    private static View payButton(View view) {
        // Hidden button bars are skipped; the tag is compared with equals on an Integer because
        // view tags are plain Objects.
        if (view instanceof DynamicLayoutFilterButton && view.isShown()) {
            ViewGroup buttons = ((DynamicLayoutFilterButton) view).buttonContainer;
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (Integer.valueOf(3).equals(buttons.getChildAt(i).getTag())) {
                    return buttons.getChildAt(i);
                }
            }
        }
        // Depth-first search over the children; the instanceof test also ends the loop at once for
        // a leaf view, before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = payButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
