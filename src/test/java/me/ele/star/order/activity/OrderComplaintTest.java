/*
 * Runs the complaint flow in Robolectric against a local back end started once for the class. A
 * booked order is marked paid, and the feedback route is followed from a bare activity. The
 * complaint screen is then built from the intent that route started. The test fills and submits
 * the form, then builds the query page from the next intent the complaint screen started. The
 * screens get their answers asynchronously, so await keeps running the main looper until each
 * value is there.
 */
package me.ele.star.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.Supplier;

import backend.WaimaiBackend;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderScreensTest;
import me.ele.star.router.web.UrlRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Complaints: the app's feedback route opens the complaint about a paid order with the reason it
 * names chosen and the order's phone as contact; once the server takes the complaint, the complaint's
 * page shows the reason, the words and the steps the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderComplaintTest {
    /**
     * Static because the JUnit class hooks below are static; it is shared by the test and stopped
     * after it.
     */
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
    public void complaintAboutAnOrderIsTakenAndQueried() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        // The complaint route is exercised on a paid order, so the order is switched to paid
        // before routing.
        backend.setPaid(orderId);

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing only starts an activity from detail; the complaint screen exists once that
        // intent is built below.
        UrlRouter.route("bdwm://native?pageName=feedback&orderId=" + orderId + "&defaultReasonId=1", detail);
        ComplainShopActivity complain = Robolectric.buildActivity(ComplainShopActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // selectedReason stays null until the reasons arrive; await returns null after 100 tries
        // of 50 ms, about 5 s, and the assertion then fails.
        assertNotNull(await(() -> complain.selectedReason));
        assertEquals("Rider was late", complain.selectedReason.getContent());

        complain.phoneInput.setText("13800000000");
        complain.inputer.setText("Forty minutes late");
        complain.submitButton.performClick();
        // The null check on feedbackRequest keeps the poll from throwing before submit has created
        // the request.
        await(() -> complain.feedbackRequest == null ? null : complain.feedbackRequest.getModel());
        // An error number of 0 means the server took the complaint.
        assertEquals(0, complain.feedbackRequest.getModel().getErrorNo());
        assertTrue(complain.isFinishing());

        Intent query = shadowOf(complain).getNextStartedActivity();
        QueryComplainActivity page = Robolectric.buildActivity(QueryComplainActivity.class, query).setup().get();
        ViewGroup steps = (ViewGroup) page.findViewById(OrderResources.IdRes2.query_complain_container);
        // The container fills asynchronously; waiting for a first child keeps the count from being
        // read while it is still empty.
        await(() -> steps.getChildCount() > 0 ? steps : null);
        assertEquals(2, steps.getChildCount());
        assertEquals("Rider was late", ((android.widget.TextView) page.findViewById(OrderResources.IdRes2.reason_content)).getText().toString());
        assertEquals("Forty minutes late", ((android.widget.TextView) page.findViewById(OrderResources.IdRes2.descriptor_content)).getText().toString());
    }

    /**
     * Reads the supplier twice per pass, so it must have no side effects, and returns the last
     * value, possibly null.
     */
    private static <T> T await(Supplier<T> value) throws Exception {
        for (int i = 0; i < 100 && value.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }
}
