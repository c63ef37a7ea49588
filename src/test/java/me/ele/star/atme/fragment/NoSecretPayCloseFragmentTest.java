package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.NoSecretPayCloseActivity;
import me.ele.star.atme.pay.PayChannelController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No-secret pay close: once the channel reports it closed (status "2"), the screen shows one fresh pay button. */
@RunWith(RobolectricTestRunner.class)
public class NoSecretPayCloseFragmentTest {

    @Test
    public void closedChannelRebuildsASingleButton() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NoSecretPayCloseFragment.startNoSecretPayClose(caller, "Alipay", 2, 1, "signed");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(NoSecretPayCloseActivity.class, intent).setup().get();
        NoSecretPayCloseFragment fragment = (NoSecretPayCloseFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.nosecretpay_close_fragment);
        assertEquals("Alipay", fragment.payType.getText().toString());
        PayChannelController before = fragment.payController;

        fragment.payStatusListener.onStatusChanged("2");

        assertEquals(0, fragment.status);
        assertNotSame(before, fragment.payController);
        assertEquals(1, fragment.btnContainer.getChildCount());
    }
}
