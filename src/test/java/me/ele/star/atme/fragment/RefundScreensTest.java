package me.ele.star.atme.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import backend.WaimaiBackend;

import java.util.Collections;
import java.util.List;

import me.ele.star.atme.activity.RefundDetailActivity;
import me.ele.star.atme.activity.RefundListActivity;
import me.ele.star.atme.model.RefundItemModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Refunds: a paid order that is cancelled is refunded whole; the refund list shows it, and its
 * refund detail shows the refund's number and reason.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundScreensTest {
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
    public void cancelledPaidOrderIsListedAndDetailedAsRefunded() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("cancelorder", "order_id=" + orderId);

        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        RefundListFragment fragment = (RefundListFragment) list.getSupportFragmentManager()
                .findFragmentById(com.baidu.lbs.waimai.R.id.refund_list_fragment);
        RefundItemModel item = await(() -> fragment.mDataSetController.getData().isEmpty()
                ? null : (RefundItemModel) fragment.mDataSetController.getData().get(0));
        assertNotNull(item);
        assertEquals(orderId, item.getRefund_info().getOrder_id());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("refund_no", item.getRefund_info().getSp_refund_no()).putExtra("order_id", orderId);
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        RefundDetailFragment shown = await(() -> {
            // null until the answer adds the first fragment
            List<Fragment> fragments = detail.getSupportFragmentManager().getFragments();
            for (Fragment each : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
                if (each instanceof RefundDetailFragment && ((RefundDetailFragment) each).refundNumber != null
                        && ((RefundDetailFragment) each).refundNumber.getText().length() > 0) {
                    return (RefundDetailFragment) each;
                }
            }
            return null;
        });
        assertNotNull(shown);
        assertEquals("R" + orderId, shown.refundNumber.getText().toString());
        assertEquals("Order cancelled", shown.reasonText.getText().toString());
    }

    @Test
    public void refundDetailShowsOnePageWithItsRefundAfterTheScreenTurns() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("cancelorder", "order_id=" + orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("refund_no", "R" + orderId).putExtra("order_id", orderId);
        ActivityController<RefundDetailActivity> screen = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup();
        try {
            assertEquals("R" + orderId, await(() -> shownRefundNumber(screen.get())));
            screen.recreate();
            assertEquals("R" + orderId, await(() -> shownRefundNumber(screen.get())));
            int pages = 0;
            for (Fragment each : screen.get().getSupportFragmentManager().getFragments()) {
                pages += each instanceof RefundDetailFragment ? 1 : 0;
            }
            assertEquals(1, pages);
        } finally {
            screen.pause().stop().destroy();
            // the other case finds its refund first in the list: a fresh back end holds none
            backend.stop();
            backend = WaimaiBackend.startAtApiHost();
        }
    }

    @Test
    public void refundDetailShowsEveryGroupOfASetMealDish() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        backend.setGroupons(orderId, new String[]{"Main", "Rice"}, new String[]{"Drink", "Tea"});
        post("cancelorder", "order_id=" + orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("refund_no", "R" + orderId).putExtra("order_id", orderId);
        ActivityController<RefundDetailActivity> screen = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup();
        try {
            assertEquals("R" + orderId, await(() -> shownRefundNumber(screen.get())));
            RefundDetailFragment shown = (RefundDetailFragment) screen.get().getSupportFragmentManager().findFragmentByTag("refund_detail");
            TextView dishDetail = (TextView) shown.dishLayout.getChildAt(0).findViewById(com.baidu.lbs.waimai.R.id.dish_detail);
            assertEquals("Main  : Rice\nDrink  : Tea", dishDetail.getText().toString());
        } finally {
            screen.pause().stop().destroy();
            // the first case finds its refund first in the list: a fresh back end holds none
            backend.stop();
            backend = WaimaiBackend.startAtApiHost();
        }
    }

    /** The refund number on the shown refund detail page, else null. */
    private static String shownRefundNumber(RefundDetailActivity screen) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (Fragment each : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (each instanceof RefundDetailFragment && each.isVisible() && ((RefundDetailFragment) each).contentScroll.isShown()
                    && ((RefundDetailFragment) each).refundNumber.getText().length() > 0) {
                return ((RefundDetailFragment) each).refundNumber.getText().toString();
            }
        }
        return null;
    }
}
