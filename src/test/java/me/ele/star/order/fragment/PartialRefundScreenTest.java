package me.ele.star.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import app.network.PartialRefundPresenter;
import backend.WaimaiBackend;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.PartialRefundActivity;
import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.router.web.UrlRouter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Partial refund: the app's online-cancel route opens the refund screen of a paid order, which offers
 * the whole order back; switched to part of the order, one of the two beef noodles with a reason goes back, and the server refunds its price and
 * box (23 of 49); a part refund that the server refuses leaves the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class PartialRefundScreenTest {
    private static WaimaiBackend backend;
    private ActivityController<PartialRefundActivity> screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void oneDishWithAReasonIsRefunded() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);
        PartialRefundFragment refund = openWithOneDishAndAReason(orderId);
        refund.submitTextView.performClick();
        assertNotNull(OrderScreensTest.await(() -> refund.getActivity().isFinishing() ? refund : null));

        assertEquals("26", OrderScreensTest.openDetail(orderId).order_detail.real_total_price);
    }

    @Test
    public void aRefundTheServerRefusesLeavesTheScreenOpen() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);
        PartialRefundFragment refund = openWithOneDishAndAReason(orderId);
        // the order is cancelled meanwhile, so the server refuses the part refund
        OrderScreensTest.post("cancelorder", "order_id=" + orderId);
        refund.submitTextView.performClick();
        assertNotNull(OrderScreensTest.await(() -> ShadowToast.getLatestToast() != null && "提交失败".equals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(CustomToast.TITLE_ID)).getText().toString()) ? refund : null));

        assertFalse(refund.getActivity().isFinishing());
    }

    @Test
    public void aPartRefundAnswerWithoutRefundInfoShowsTheTitleAlone() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);
        PartialRefundFragment refund = openWithOneDishAndAReason(orderId);
        PartialRefundListModel.Result result = ((PartialRefundPresenter) refund.mPresenter).refundResult;
        result.refund_info = null;
        refund.showDetail(result);

        assertEquals("退款金额 ", refund.refundMoneyTitle.getText().toString());
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the refund screen of the order as the app does, with one of its dishes and a reason chosen. */
    private PartialRefundFragment openWithOneDishAndAReason(String orderId) throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=onlinecancel&orderId=" + orderId, detail);
        screen = Robolectric.buildActivity(PartialRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        PartialRefundActivity activity = screen.get();
        PartialRefundFragment refund = (PartialRefundFragment) activity.getSupportFragmentManager().findFragmentByTag("partial_refund_fragment");
        assertNotNull(OrderScreensTest.await(() -> refund.dishContainer.getChildCount() > 0 ? refund.dishContainer : null));
        // the whole order is offered first; the user switches to part of it
        refund.allSelectedIcon.performClick();
        PartialRefundPresenter presenter = (PartialRefundPresenter) refund.mPresenter;
        assertNotNull(OrderScreensTest.await(() -> presenter.isRefundApplicable() ? null : refund));

        refund.dishContainer.getChildAt(0).findViewById(OrderResources.IdRes2.plus).performClick();
        // the server works out what the chosen dish gives back: one noodle and its box
        assertNotNull(OrderScreensTest.await(() -> "23".equals(presenter.refundResult.getRefund_info().getRefund_price()) ? refund : null));
        // the screen ignores a tap that comes within a second of the one before (the dish's plus)
        Thread.sleep(1000);
        refund.refundReasonContent.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RefundReasonDialogFragment reasons = (RefundReasonDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("refundReasonDialog");
        ListView list = reasons.reasonList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // the only reason the server gives is the last one, which asks for the user's words
        refund.otherReasonDetail.setText("One bowl missing");
        return refund;
    }
}
