/*
 * Covers the coupon screen's add-by-code dialog and the coupon row's use action against a local
 * back end. The test registers a code on the back end, then launches the screen through
 * CouponListFragment.launch and waits for the first list load. It enters a blank code and then the
 * registered one through addCode, which drives the dialog. Finally it binds the added coupon into
 * a standalone row view and clicks it to reach the shops list.
 */
package me.ele.star.atme.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.CustomerActivity;
import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

import backend.WaimaiBackend;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.CouponListActivity;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.atme.view.CouponItemView;
import me.ele.star.comuilib.widget.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * My coupons: the add dialog shows its code field, a blank code is refused on the spot, and a code the
 * back end handed out adds its coupon to the list; a coupon's 去使用 opens the shops where it is used.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListFragmentTest {

    @Test
    public void couponCodeAddsItsCouponAndBlankIsRefused() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            // Registers a code on the back end whose coupon carries the name "Off 8 from 40"; the
            // test later finds the coupon by that name.
            backend.setCouponCode("HB2024", "Off 8 from 40", 8, 40);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // launch starts the screen from the caller, so the intent is taken from the caller's
            // shadow and built for real.
            CouponListFragment.launch(caller, "");
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ActivityController<CouponListActivity> controller = Robolectric.buildActivity(CouponListActivity.class, intent).setup();
            FragmentActivity screen = controller.get();
            CouponListFragment fragment = (CouponListFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.coupon_list_fragment);
            // The first coupon load has to finish before codes are added; until couponListModel is
            // set, await waits.
            await(() -> fragment.couponListModel);

            // Three spaces are refused like an empty field, and the refusal shows as a toast.
            addCode(fragment, "   ");
            // CustomToast puts its message in a view with TITLE_ID, so the text is read from there
            // and not from the toast itself.
            TextView title = (TextView) ShadowToast.getLatestToast().getView().findViewById(CustomToast.TITLE_ID);
            assertEquals("红包号码不能为空", title.getText().toString());

            addCode(fragment, "HB2024");
            // The added coupon shows up only after the back end answers, so the lambda searches
            // the global group by name until it is present.
            CouponItemModel added = await(() -> fragment.globalCouponGroup.getData().stream()
                    .filter(c -> "Off 8 from 40".equals(c.name)).findFirst().orElse(null));
            assertNotNull(added);

            // 去使用 on a coupon opens the list of the shops where it is used
            CouponItemView row = new CouponItemView(screen);
            // A row built on its own and bound to the added coupon at position 0 lets its click be
            // driven without scrolling the list.
            row.setItemModel(added, 0);
            row.mCouponRow.performClick();
            // Starting the shops screen comes after asynchronous work, so the test peeks without
            // removing the intent until one appears, then takes it.
            await(() -> shadowOf(screen).peekNextStartedActivity());
            Intent shops = shadowOf(screen).getNextStartedActivity();
            assertEquals(DishStoreActivity.class.getName(), shops.getComponent().getClassName());
            // The shops screen's title travels in the FRAGMENT_DATA bundle under KEY_TITLE and
            // carries the coupon's name.
            assertEquals("Off 8 from 40", shops.getBundleExtra(CustomerActivity.FRAGMENT_DATA).getString(ShopListFragment.KEY_TITLE));
            controller.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    /**
     * Opens the input dialog from the title bar's right view, runs pending main-thread work so the
     * dialog is built, types the code into its field and confirms it with the right button.
     */
    private static void addCode(CouponListFragment fragment, String code) {
        fragment.titleBar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) fragment.inputDialog.getContentView().findViewById(R.id.inputer)).setText(code);
        fragment.inputDialog.rightButton.performClick();
    }
}
