package me.ele.star.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.fragment.OrderScreensTest;
import me.ele.star.order.itemview.PaymentItemView;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cashier and pay: a booked order's cashier lists the third-party pay methods the server offers (an
 * empty balance is not offered); choosing WeChat pays through the WeChat stand-in, which answers
 * unpaid, so the order stays unpaid and the cashier open; once the server has it paid, the cashier
 * closes and the order's pay callback hears the pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierEntriesTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void wechatEntryPaysAndThePayResultReachesTheOrder() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        final List<Object> paid = new ArrayList<>();
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        // as confirm order hands a booked order to pay method 6, the cashier
        PayHelp.pay(confirm, "6", "order_" + orderId, PayHelp.buildParams(orderId), new PayCallback() {
            public void onPaySuccess(HashMap<String, Object> params) {
                paid.add(params.get("order_id"));
            }

            public void onPayProcessing(HashMap<String, Object> params) {
            }

            public void onPayFailed(HashMap<String, Object> params) {
            }
        });
        ActivityController<CashierActivity> screen = Robolectric.buildActivity(CashierActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup();
        CashierActivity cashier = screen.get();
        waitFor(() -> cashier.cashierFragment.platList.getChildCount() >= 2);

        ListView rows = cashier.cashierFragment.platList;
        List<Integer> offered = new ArrayList<>();
        View wechat = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof PaymentItemView) {
                offered.add(((PaymentItemView) row).getPayment().getPayCode());
                wechat = ((PaymentItemView) row).getPayment().getPayCode() == 4 ? row : wechat;
            }
        }
        // Alipay, chosen by default, then WeChat; the empty balance is not offered
        assertEquals(Arrays.asList(3, 4), offered);
        assertEquals(3, cashier.cashierFragment.payPresenter.payment.getPayCode());
        // a finger on the WeChat row as the cashier shows it, near its top
        int[] at = new int[2];
        wechat.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        wechat.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        wechat.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, cashier.cashierFragment.payPresenter.payment.getPayCode());

        // the WeChat stand-in answers unpaid: back in the cashier, the server still has the order unpaid
        cashier.cashierFragment.payButton.performClick();
        waitFor(() -> orderId.equals(cashier.cashierFragment.payPresenter.payOrderId));
        screen.pause().resume();
        settle();
        assertFalse(cashier.isFinishing());
        assertTrue(paid.isEmpty());

        backend.setPaid(orderId);
        screen.pause().resume();
        waitFor(cashier::isFinishing);
        assertEquals(orderId, String.valueOf(paid.get(0)));
    }

    @Test
    public void oneBackPressAsksOnceWhetherToGiveUpPaying() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        PayHelp.pay(confirm, "6", "order_" + orderId, PayHelp.buildParams(orderId), null);
        ActivityController<CashierActivity> screen = Robolectric.buildActivity(CashierActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup();
        try {
            CashierActivity cashier = screen.get();
            waitFor(() -> cashier.cashierFragment.platList.getChildCount() >= 2);
            Dialog sheet = cashier.cashierFragment.getDialog();
            sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();

            int asked = 0;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView info = shown.isShowing() ? (TextView) shown.findViewById(CommonDialog.INFO_TEXT_ID) : null;
                asked += info != null && "确定放弃本次付款？".equals(info.getText().toString()) ? 1 : 0;
            }
            assertEquals(1, asked);
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aTurnedCashierShowsOneSheet() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        PayHelp.pay(confirm, "6", "order_" + orderId, PayHelp.buildParams(orderId), null);
        ActivityController<CashierActivity> screen = Robolectric.buildActivity(CashierActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup();
        try {
            waitFor(() -> screen.get().cashierFragment.platList.getChildCount() >= 2);
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            int sheets = 0;
            for (Fragment shown : screen.get().getSupportFragmentManager().getFragments()) {
                sheets += "cashierDialog".equals(shown.getTag()) ? 1 : 0;
            }
            assertEquals(1, sheets);
        } finally {
            screen.pause().stop().destroy();
        }
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
