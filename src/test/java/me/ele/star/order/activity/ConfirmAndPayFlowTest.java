package me.ele.star.order.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Confirm order, then cashier and pay: a dish in the shop's cart on the server reaches confirm order,
 * which shows the total the server works out; submitting books the order and opens the cashier with
 * the order's amount and the pay methods the server offers; the order stays unpaid while the pay app
 * answers unpaid, and once it is paid the cashier closes and the paid order opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAndPayFlowTest {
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
    public void cartToConfirmedTotalToPaidOrder() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // the user's delivery address, kept on the server and chosen for this order
        String addressId = JsonParser.parseString(post("addressadd", "user_name=Li&user_phone=13800000000"
                + "&sug_address=1+Central+Road&e_lat=39.9087&e_lng=116.3975")).getAsJsonObject()
                .getAsJsonObject("result").get("address_id").getAsString();
        ConfirmAddressWidget.setCurrentAddressId(addressId);

        // one Beef Noodles (22, box 1) into Noodle House's cart (delivery 3)
        ShopMenuContentItemModel dish = new Gson().fromJson("{\"item_id\":\"11\",\"name\":\"Beef Noodles\","
                + "\"current_price\":\"22\",\"origin_price\":\"22\",\"left_num\":\"999\",\"min_order_number\":\"1\"}",
                ShopMenuContentItemModel.class);
        dish.setShopId("1001");
        ShopCarManager2.getInstance().addItem(menu, new CartItemModel(dish), null);
        waitFor(() -> ShopCarManager2.getInstance().getCartState("1001").getQuantity() == 1);

        ConfirmOrderFragment.openConfirmOrder(menu, new ConfirmOrderParameter().setShopId("1001"));
        Intent next = shadowOf(menu).getNextStartedActivity();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        ConfirmOrderFragment form = confirm.orderFragment;
        waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("26"));

        form.bottomBar.submitButton.performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent cashierIntent = shadowOf(confirm).getNextStartedActivity();
        assertTrue(cashierIntent.toString(), cashierIntent.getComponent().getClassName().endsWith("CashierActivity"));

        // the cashier shows the booked order's amount with the pay method the server offers
        ActivityController<CashierActivity> cashierScreen = Robolectric.buildActivity(CashierActivity.class, cashierIntent).setup();
        CashierActivity cashier = cashierScreen.get();
        waitFor(() -> cashier.cashierFragment.payButtonText != null
                && cashier.cashierFragment.payButtonText.getText().toString().contains("26"));
        assertTrue(cashier.cashierFragment.platList.getAdapter().getCount() > 0);

        // the pay app's stand-in answers unpaid; back in the cashier, the server still has the order unpaid
        cashier.cashierFragment.payButton.performClick();
        settle();
        cashierScreen.pause().resume();
        settle();
        assertFalse(cashier.isFinishing());
        assertNull(shadowOf(confirm).peekNextStartedActivity());

        // once the server has the order paid, the cashier closes and confirm order opens the paid order
        backend.setPaid(cashier.cashierFragment.payPresenter.payOrderId);
        cashierScreen.pause().resume();
        waitFor(cashier::isFinishing);
        Intent paid = shadowOf(confirm).getNextStartedActivity();
        assertTrue(paid.toString(), paid.getComponent().getClassName().endsWith("OrderDetailActivity"));
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // answers come on the HTTP client's threads and are handed to the main looper
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static String post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/mobileui/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
