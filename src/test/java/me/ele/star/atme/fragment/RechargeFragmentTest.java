/*
 * Tests the recharge screen. It is launched with the amounts 50, 100 and 200, and the test checks
 * which amount is selected first and after a tap. It then starts the fake back end, taps recharge,
 * builds the cashier from the intent the screen starts, and waits for the cashier's pay text to
 * show the chosen amount.
 */
package me.ele.star.atme.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import backend.WaimaiBackend;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.RechargeActivity;
import me.ele.star.order.activity.CashierActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Recharge: 100 is preselected when offered, tapping another amount makes it the one to pay, and the
 * recharge opens the cashier for that amount.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    @Test
    public void tappedAmountBecomesTheRechargeAmount() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeFragment.launch(caller, new ArrayList<>(Arrays.asList("50", "100", "200")), "6", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        RechargeFragment fragment = (RechargeFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.recharge_fragment);
        // 100 is selected at start even though it is the middle of the three offered amounts and
        // not the first.
        assertEquals("100", fragment.selectedAmount);

        // Position 2 and id 2 are the third amount, "200". A null view is enough here because only
        // the position and id are checked.
        fragment.amountGridView.performItemClick(null, 2, 2);

        assertEquals("200", fragment.selectedAmount);
        // The button label follows the selection. With 200 selected it reads 立即充值200元.
        assertEquals("立即充值200元", fragment.rechargeButton.getText().toString());

        // The back end starts only here because the selection steps need no network. The finally
        // block stops it even when an assertion fails.
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            fragment.rechargeButton.performClick();
            // The cashier is started only after the server answers, so await polls until an intent
            // is queued. peek leaves that intent in place.
            Intent opened = await(() -> shadowOf(screen.get()).peekNextStartedActivity());
            ActivityController<CashierActivity> cashier = Robolectric.buildActivity(CashierActivity.class, opened).setup();
            // The pay text fills in asynchronously. The lambda returns null until the text
            // contains 200, and only then is the full text compared.
            assertEquals("确认支付 200 元", await(() -> cashier.get().cashierFragment.payButtonText.getText().toString().contains("200")
                    ? cashier.get().cashierFragment.payButtonText.getText().toString() : null));
            cashier.pause().stop().destroy();
        } finally {
            // The recharge screen is torn down before the back end stops, so no request from it
            // outlives the server.
            screen.pause().stop().destroy();
            backend.stop();
        }
    }
}
