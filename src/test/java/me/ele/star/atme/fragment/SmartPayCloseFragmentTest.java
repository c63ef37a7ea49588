package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.SmartPayCloseActivity;
import me.ele.star.comuilib.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Smart pay close: the switch asks for confirmation first, and each new attempt counts failures from zero. */
@RunWith(RobolectricTestRunner.class)
public class SmartPayCloseFragmentTest {

    @Test
    public void closeAsksForConfirmationAndRestartsTheFailureCount() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SmartPayCloseFragment.launch(caller, "on", 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(SmartPayCloseActivity.class, intent).setup().get();
        SmartPayCloseFragment fragment = (SmartPayCloseFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.smartpay_close_fragment);
        fragment.failedCount = 2;

        fragment.closeButton.performClick();

        assertEquals(0, fragment.failedCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定关闭极速支付？",
                ((TextView) dialog.findViewById(CommonDialog.INFO_TEXT_ID)).getText().toString());
    }

    @Test
    public void aCloseThatCannotReachTheServerOffersARetry() throws Exception {
        ActivityController<Activity> callerController = Robolectric.buildActivity(Activity.class).setup();
        Activity caller = callerController.get();
        SmartPayCloseFragment.launch(caller, "on", 1);
        ActivityController<SmartPayCloseActivity> screenController = Robolectric.buildActivity(
                SmartPayCloseActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        FragmentActivity screen = screenController.get();
        SmartPayCloseFragment fragment = (SmartPayCloseFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.smartpay_close_fragment);
        fragment.closeButton.performClick();
        // no back end runs here, so the close request fails
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.RIGHT_BUTTON_ID).performClick();
        for (int i = 0; i < 100 && fragment.failedCount == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, fragment.failedCount);
        assertEquals("极速支付关闭失败", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(CommonDialog.INFO_TEXT_ID)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        screenController.pause().stop().destroy();
        callerController.pause().stop().destroy();
    }
}
