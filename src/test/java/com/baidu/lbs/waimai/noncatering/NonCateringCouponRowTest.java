/*
 * Builds a non-catering shop header with a null click listener, feeds it a coupon model parsed
 * from JSON, and checks the coupon row inside it. With two activities, the first claimed (get 1)
 * and the second not (get 0), the row must show and take the second one's name; with a null model
 * the row must be gone.
 */
package com.baidu.lbs.waimai.noncatering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuHeader;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The non-catering shop header's coupon row, as the shop menu fills it after loading coupons. */
@RunWith(RobolectricTestRunner.class)
public class NonCateringCouponRowTest {

    @Test
    public void showsTheFirstUnclaimedCouponAndHidesWithoutCoupons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast picks the constructor overload that takes a click listener, since a bare null
        // would be ambiguous.
        NonCateringShopMenuHeader header = new NonCateringShopMenuHeader(activity, (View.OnClickListener) null);
        ShopMenuCouponView row = (ShopMenuCouponView) header.findViewById(R.id.coupon);

        // The second argument is false in both calls; the test does not vary it.
        header.setCouponInfo(new Gson().fromJson("{\"display\":1,\"is_can_get\":1,\"activity\":["
                + "{\"activity_name\":\"claimed\",\"get\":1,\"coupon\":{\"amount\":\"5\"}},"
                + "{\"activity_name\":\"open\",\"get\":0,\"coupon\":{\"amount\":\"10\"}}]}", ShopCouponModel.class), false);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(row.isCanGet());
        assertEquals("open", ((TextView) row.findViewById(R.id.coupon_right_title)).getText().toString());

        // A null model is the case with no coupons, and it must hide the whole row.
        header.setCouponInfo(null, false);
        assertEquals(View.GONE, row.getVisibility());
    }
}
