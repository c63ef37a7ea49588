/*
 * Covers withdrawal twice. First, a local check rejects an amount over the withdrawable figure,
 * with no server running. Second, a logged-in user redeems a card code, opens balance, then
 * withdrawal, and withdraws 20. That test waits for the success dialog, dismisses it and checks
 * that the balance screen drops from 50.00 to 30.00. The login and the back end are undone in
 * finally blocks.
 */
package me.ele.star.atme.fragment;

import static me.ele.star.atme.fragment.AtmePageTest.texts;
import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.MyBalanceActivity;
import me.ele.star.atme.activity.WithdrawalActivity;
import me.ele.star.comuilib.widget.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawal: an amount above the withdrawable balance is refused before anything is sent; one within
 * it goes through and lowers the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFragmentTest {

    @Test
    public void amountAboveWithdrawableBalanceIsRefused() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 10.01 is over the second figure, 10.00, but under the first, 20.00. Its refusal below
        // shows that the check compares against the second figure.
        WithdrawalFragment.start(caller, "20.00", "10.00", new ArrayList<String>());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();

        EditText input = (EditText) screen.findViewById(R.id.withdrawal_amount);
        input.setText("10.01");
        screen.findViewById(R.id.withdrawal_commit).performClick();

        // The refusal shows up as a custom toast whose title is found by CustomToast.TITLE_ID. No
        // back end is running in this test, so nothing could have been sent.
        TextView title = (TextView) ShadowToast.getLatestToast().getView().findViewById(CustomToast.TITLE_ID);
        assertEquals("提现金额超出可提现账户金额，请重新输入", title.getText().toString());
    }

    @Test
    public void amountWithinWithdrawableBalanceLowersTheBalance() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        User user = new User();
        user.setUserId(1001L);
        user.setUserName("bob");
        user.setPhone("13800001001");
        // A user must be logged in before the balance screens open, and the finally block logs it
        // out so later tests start signed out.
        LoginUser.getInstance().login(user);
        try {
            // The card code is redeemed before the balance screen opens, so the account has funds.
            // The withdrawal screen then reports 50 as withdrawable.
            post("exchangecode", "cardcode=QY20001");
            ActivityController<MyBalanceActivity> balance = Robolectric.buildActivity(MyBalanceActivity.class).setup();
            View withdraw = balance.get().findViewById(R.id.my_balance_withdrawal);
            // The withdraw entry is only enabled once the balance has loaded, so await waits for
            // it before the click.
            await(() -> withdraw.isEnabled() ? withdraw : null).performClick();
            ActivityController<WithdrawalActivity> screen = Robolectric.buildActivity(WithdrawalActivity.class,
                    shadowOf(balance.get()).getNextStartedActivity()).setup();
            assertEquals("可提现账户余额 50 元", ((TextView) screen.get().findViewById(R.id.withdrawal_balance_amount)).getText().toString());

            ((EditText) screen.get().findViewById(R.id.withdrawal_amount)).setText("20");
            screen.get().findViewById(R.id.withdrawal_commit).performClick();
            // The success dialog is found by collecting every text under its decor view with the
            // shared texts helper. await retries until a dialog shows the success message.
            Dialog done = await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    new ArrayList<>()).contains("提现申请成功，预计1-15个工作日到账~") ? ShadowDialog.getLatestDialog() : null);
            assertNotNull(done);
            done.dismiss();
            // The main looper is drained so that the work queued by the dismiss runs. Only after
            // that is the withdrawal screen finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            // Pausing and resuming the balance screen triggers the reload that the next line waits
            // for.
            balance.pause().resume();
            TextView left = (TextView) balance.get().findViewById(R.id.my_balance);
            // await keeps returning null while the old 50.00 is still shown. 50.00 minus the 20
            // withdrawn gives 30.00.
            assertEquals("30.00", await(() -> "50.00".equals(left.getText().toString()) ? null : left.getText().toString()));
            balance.pause().stop().destroy();
        } finally {
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }
}
