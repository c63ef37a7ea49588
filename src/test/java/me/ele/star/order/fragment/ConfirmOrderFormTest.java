/*
 * Fills the presenter's OrderPayment through its setters and builds a ConfirmOrderRequest from the
 * values it exposes. The test then checks the request's form map key by key. No screen or network
 * is involved; only which form key each value reaches is checked.
 */
package me.ele.star.order.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import app.network.ConfirmOrderPresenter;
import app.network.ConfirmOrderRequest;
import app.network.OrderPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Confirm order: the values the confirm screen puts into its presenter's order info reach the
 * back end's confirm form under their own keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderFormTest {

    @Test
    public void screenValuesReachTheConfirmForm() {
        ConfirmOrderPresenter presenter = new ConfirmOrderPresenter();
        OrderPayment info = presenter.orderInfo;
        // as ConfirmOrderFragment.onCreate, onActivityResult and onSelectedChanged set them
        info.setUserId("shop-1");
        info.setPayMode("[{\"dish_id\":\"d1\",\"count\":2}]");
        info.setOrderSn("order-7");
        info.setPayTime("shop-coupon-3");
        info.setOrderNo("plat-coupon-4");
        info.setStatus("1");
        info.setRemarkText("guest-5");
        info.setSubtitle("1700000000");
        info.setStatusCode(2);
        info.setTagsText("1");

        // Arguments follow the constructor's order: the first and fourth are null, and the address
        // id is passed directly as addr-9.
        ConfirmOrderRequest request = new ConfirmOrderRequest(null, info.buildSimpleInfo(), "addr-9", null,
                info.logisticsText, info.getSubtitle(), info.getStatusCode(), info.snapshot.extras,
                info.description, info.getCouponText(), info.getDiscountText(), info.getRiderPhone(),
                info.getContactPhone(), info.getTagsText());
        // The form holds strings, so the int status code 2 is read back as "2".
        Map<String, String> form = request.getFormParams();

        assertEquals("shop-1", form.get("shop_id"));
        assertEquals("[{\"dish_id\":\"d1\",\"count\":2}]", form.get("products"));
        assertEquals("order-7", form.get("selected_order_id"));
        assertEquals("shop-coupon-3", form.get("coupon_id"));
        assertEquals("plat-coupon-4", form.get("plat_coupon_id"));
        assertEquals("1", form.get("short_number_selected"));
        assertEquals("guest-5", form.get("guest_id"));
        assertEquals("addr-9", form.get("address_id"));
        assertEquals("1700000000", form.get("send_time"));
        assertEquals("2", form.get("send_type"));
        assertEquals("1", form.get("thirtybd_user_select"));
        // no pay method chosen yet
        assertEquals(OrderPayment.NO_VALUE, form.get("pay_plat"));
    }
}
