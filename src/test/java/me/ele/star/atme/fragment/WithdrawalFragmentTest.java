package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.WithdrawalActivity;
import me.ele.star.comuilib.widget.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal: an amount above the withdrawable balance is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFragmentTest {

    @Test
    public void amountAboveWithdrawableBalanceIsRefused() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawalFragment.start(caller, "20.00", "10.00", new ArrayList<String>());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();

        EditText input = (EditText) screen.findViewById(R.id.withdrawal_amount);
        input.setText("10.01");
        screen.findViewById(R.id.withdrawal_commit).performClick();

        TextView title = (TextView) ShadowToast.getLatestToast().getView().findViewById(CustomToast.TITLE_ID);
        assertEquals("提现金额超出可提现账户金额，请重新输入", title.getText().toString());
    }
}
