/*
 * Checks how WalletPayer reports the wallet's answer through its PayResultCallback. Each callback
 * records its kind of outcome together with the order_id from the map passed to doWalletPay. The
 * list therefore shows both the order and the kind of the answers.
 */
package com.baidu.lbs.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.wallet.api.BaiduWallet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wallet pay: the wallet answers unpaid unless the test itself pays. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayerTest {

    @Test
    public void walletPaymentIsUnpaidUnlessPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<String>();
        WalletPayer.PayResultCallback callback = new WalletPayer.PayResultCallback() {
            @Override
            public void onPaySuccess(Hashtable<String, Object> orderCallBackMap) {
                results.add("paid " + orderCallBackMap.get("order_id"));
            }

            @Override
            public void onPayFailed(Hashtable<String, Object> orderCallBackMap) {
                results.add("failed " + orderCallBackMap.get("order_id"));
            }

            @Override
            public void onPayCancelled(Hashtable<String, Object> orderCallBackMap) {
                results.add("cancelled " + orderCallBackMap.get("order_id"));
            }
        };
        // This map is handed back to the callback, and only its order_id is recorded.
        Hashtable<String, Object> order = new Hashtable<String, Object>();
        order.put("order_id", "42");

        // No pay status has been set yet, so the wallet answers with a failure, recorded as failed
        // 42.
        new WalletPayer(activity).doWalletPay("{\"order_no\":\"42\"}", order, callback);
        // After status 0 is set, the following payment is reported as paid.
        BaiduWallet.setNextPayStatusForTest(0);
        new WalletPayer(activity).doWalletPay("{\"order_no\":\"42\"}", order, callback);

        // This is checked right after the calls with no looper idling, so both answers must
        // already have been delivered by then.
        assertEquals(Arrays.asList("failed 42", "paid 42"), results);
    }
}
