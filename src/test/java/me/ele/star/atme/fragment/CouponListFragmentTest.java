package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.CouponListActivity;
import me.ele.star.comuilib.widget.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My coupons: the add dialog shows its code field, and a blank code is refused on the spot. */
@RunWith(RobolectricTestRunner.class)
public class CouponListFragmentTest {

    @Test
    public void blankCouponCodeIsRefused() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CouponListFragment.launch(caller, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        CouponListFragment fragment = (CouponListFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.coupon_list_fragment);

        fragment.titleBar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) fragment.inputDialog.getContentView().findViewById(R.id.inputer)).setText("   ");
        fragment.inputDialog.rightButton.performClick();

        TextView title = (TextView) ShadowToast.getLatestToast().getView().findViewById(CustomToast.TITLE_ID);
        assertEquals("红包号码不能为空", title.getText().toString());
    }
}
