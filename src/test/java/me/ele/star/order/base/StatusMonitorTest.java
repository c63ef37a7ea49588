/*
 * Parses order items from JSON with Gson, wraps each in a StatusMonitor and checks the state and
 * map marker it reports. Only the fields in each JSON literal are set.
 */
package me.ele.star.order.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import me.ele.star.order.model.OrderItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders: the order list reads each row's state and map marker from the server's order item. */
@RunWith(RobolectricTestRunner.class)
public class StatusMonitorTest {

    /**
     * Keys must match OrderItemModel's serialized names; Gson skips unknown keys, so a misspelt
     * key leaves its field unset without error.
     */
    private static StatusMonitor monitor(String json) {
        return new StatusMonitor(new Gson().fromJson(json, OrderItemModel.class));
    }

    @Test
    public void unpaidOrderPointsAtTheUserAndPaidNewOrderAtTheShop() {
        // pay_status 0 with order_status 2 is the unpaid case, whose marker is the user's.
        StatusMonitor unpaid = monitor("{\"status\":2,\"pay_status\":0,\"order_status\":\"2\",\"order_feed_last\":{\"stype\":\"0\"}}");
        assertTrue(unpaid.isInProgress());
        assertTrue(unpaid.isWaitingForPayment());
        assertEquals(StatusMonitor.MARKER_TYPE.USER_MARKER, unpaid.getMarkerType());

        StatusMonitor waiting = monitor("{\"status\":2,\"pay_status\":1,\"order_status\":\"1\",\"order_feed_last\":{\"stype\":\"0\"}}");
        assertTrue(waiting.isWaitingForShop());
        assertEquals(StatusMonitor.MARKER_TYPE.SHOP_MARKER, waiting.getMarkerType());
    }

    @Test
    public void deliveringAndFinishedOrders() {
        // order_status 8 on a paid order is read as delivery, with the rider's marker.
        StatusMonitor delivering = monitor("{\"status\":2,\"pay_status\":1,\"order_status\":\"8\",\"order_feed_last\":{\"stype\":\"0\"}}");
        assertTrue(delivering.isDelivering());
        assertEquals(StatusMonitor.MARKER_TYPE.RIDER_MARKER, delivering.getMarkerType());

        // Any text in onlinecancel_kefujoin_msg serves for the customer-service check; status 1
        // takes the order out of progress.
        StatusMonitor refunding = monitor("{\"status\":1,\"pay_status\":2,\"order_status\":\"9\",\"order_feed_last\":{\"stype\":\"0\"},\"onlinecancel_kefujoin_msg\":\"x\"}");
        assertTrue(refunding.isFinished());
        assertFalse(refunding.isInProgress());
        assertTrue(refunding.isShopHandlingRefund());
        assertTrue(refunding.isCustomerServiceInvolved());
    }
}
