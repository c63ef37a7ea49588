package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recharge: 100 is preselected when offered, and tapping another amount makes it the one to pay. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    @Test
    public void tappedAmountBecomesTheRechargeAmount() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeFragment.launch(caller, new ArrayList<>(Arrays.asList("50", "100", "200")), "1", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RechargeFragment fragment = (RechargeFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.recharge_fragment);
        assertEquals("100", fragment.selectedAmount);

        fragment.amountGridView.performItemClick(null, 2, 2);

        assertEquals("200", fragment.selectedAmount);
        assertEquals("立即充值200元", fragment.rechargeButton.getText().toString());
    }
}
