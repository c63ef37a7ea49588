/*
 * Checks that a balance record row shows a signed amount and an order id only when there is one.
 * Two records are parsed with Gson from a balance-list JSON reply and bound in turn into one row
 * view built on a Robolectric activity. After each bind the row's amount and order-id text views
 * are read back.
 */
package me.ele.star.atme.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.List;

import me.ele.star.atme.model.GetUserLeftModel;
import me.ele.star.atme.model.UserLeftItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Balance trading records: income shows with a plus, spending with a minus, and the order id only when there is one. */
@RunWith(RobolectricTestRunner.class)
public class UserLeftItemViewTest {

    @Test
    public void recordRowsShowSignAndOrderId() {
        // Record 0 has trans_type 1 and an empty order_id; record 1 has trans_type 2 and order_id
        // 42. The checks below tie type 1 to a plus sign and type 2 to a minus sign.
        List<UserLeftItemModel> records = new Gson().fromJson("{\"error_no\":0,\"result\":{\"left_amount\":\"8.00\",\"trans_list\":["
                + "{\"create_time\":\"2026-12-01 12:00\",\"trans_type\":\"1\",\"trans_msg\":\"refund\",\"order_id\":\"\",\"trans_amount\":\"10.00\"},"
                + "{\"create_time\":\"2026-12-02 12:00\",\"trans_type\":\"2\",\"trans_msg\":\"pay\",\"order_id\":\"42\",\"trans_amount\":\"2.00\"}]}}",
                GetUserLeftModel.class).getDataSet();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLeftItemView row = new UserLeftItemView(activity);

        // The same row is bound twice, so the second bind must overwrite the amount and order-id
        // text the first one left.
        row.setItemModel(records.get(0), 0);
        assertEquals("+10.00", row.mAmountView.getText().toString());
        assertEquals("", row.mOrderIdView.getText().toString());

        row.setItemModel(records.get(1), 1);
        assertEquals("-2.00", row.mAmountView.getText().toString());
        assertEquals("订单号:42", row.mOrderIdView.getText().toString());
    }
}
