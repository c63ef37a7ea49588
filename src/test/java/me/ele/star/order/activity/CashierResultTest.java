package me.ele.star.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.CashierPresenter;
import me.ele.star.order.base.CashierContract;
import me.ele.star.order.base.PayCheckLoadingDialog;
import me.ele.star.order.base.PayCheckPresenter;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.waimaihostutils.pay.CashierManager;
import me.ele.star.waimaihostutils.pay.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Cashier and pay: the withhold pay result that comes back to the cashier tells the order's pay
 * callback that it was paid, and closes the cashier; a cancelled one leaves the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierResultTest {

    @Test
    public void withholdResultReachesTheOrdersPayCallback() {
        final List<String> paid = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", "o-1");
        CashierManager.getInstance().params = params;
        CashierManager.getInstance().callback = new PayCallback() {
            @Override
            public void onPaySuccess(HashMap<String, Object> extra) {
                paid.add(String.valueOf(extra.get("order_id")));
            }

            @Override
            public void onPayProcessing(HashMap<String, Object> extra) {
            }

            @Override
            public void onPayFailed(HashMap<String, Object> extra) {
            }
        };

        FragmentActivity cancelled = Robolectric.buildActivity(FragmentActivity.class).create().get();
        new CashierPresenter(view(cancelled)).onResultIntent(
                new Intent().setData(Uri.parse("bdwm://WMCancelAliPayWithHoldNotifyHost")));
        assertTrue(paid.isEmpty());
        assertFalse(cancelled.isFinishing());

        FragmentActivity done = Robolectric.buildActivity(FragmentActivity.class).create().get();
        new CashierPresenter(view(done)).onResultIntent(
                new Intent().setData(Uri.parse("bdwm://WMSuccessAliPayWithHoldNotifyHost")));
        assertEquals(1, paid.size());
        assertEquals("o-1", paid.get(0));
        assertTrue(done.isFinishing());
    }

    @Test
    public void hiddenPayCheckLoadingEndsItsThread() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PayCheckLoadingDialog loading = new PayCheckLoadingDialog(activity);
        loading.showLoading();
        Thread thread = loading.loadingThread;
        loading.hideLoading();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void payResultPollShowsTheLoadingView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PayCheckLoadingDialog loading = new PayCheckLoadingDialog(activity);
        PayCheckPresenter presenter = new PayCheckPresenter(activity, null, "o-1", "1");
        presenter.attachLoadingDialog(loading);
        presenter.queryPayResult();
        try {
            assertEquals(View.VISIBLE, loading.getVisibility());
        } finally {
            presenter.pollSubscriber.unsubscribe();
            loading.hideLoading();
        }
    }

    private static CashierContract.PayView view(final FragmentActivity activity) {
        return new CashierContract.PayView() {
            public void showPayModel(CashierPayModel module) {
            }

            public void showPayResult(CashierPayModel module) {
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showCashier(CashierModel cashierModel, PaymentList paymentList) {
            }

            public void onMethodSelected(PaymentList paymentList, Payment payment) {
            }

            public PayCheckLoadingDialog getLoadingDialog() {
                return null;
            }

            public void dismissDialog() {
            }

            public FragmentActivity getActivity() {
                return activity;
            }

            public FragmentManager getFragmentManager() {
                return activity.getSupportFragmentManager();
            }
        };
    }
}
