package me.ele.star.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.OrderResources;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.activity.AddressSelectActivity;
import me.ele.star.order.activity.ConfirmGreetingCardActivity;
import me.ele.star.order.activity.ConfirmInvoiceActivity;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.order.activity.ConfirmOrderCouponListActivity;
import me.ele.star.order.activity.ConfirmSendInfoActivity;
import me.ele.star.order.activity.ReceiptEditActivity;
import me.ele.star.order.activity.RemarksActivity;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Confirm order: two beef noodles (44, boxes 2, delivery 3) come to 49 on the server; choosing the
 * coupon the dishes reach in the coupon list makes the server take 5 off. The remark, a new invoice
 * title written in the invoice screen, a greeting card and a delivery time picked in the time dialog
 * go with the submitted order, and its detail shows them. An address beyond the shop's range brings the server's
 * dialog, whose left button opens the choice of address for the shop. A shop past its hours, whose one day
 * has no times, shows "已过营业时间" and the time row disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderChoicesTest {
    private WaimaiBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void couponRemarkInvoiceAndCardReachTheServer() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        String address = OrderScreensTest.post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=1+Central+Road&e_lat=39.9087&e_lng=116.3975");
        ConfirmAddressWidget.setCurrentAddressId(address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"));
        ShopMenuContentItemModel dish = new Gson().fromJson("{\"item_id\":\"11\",\"name\":\"Beef Noodles\",\"current_price\":\"22\","
                + "\"origin_price\":\"22\",\"left_num\":\"999\",\"min_order_number\":\"1\"}", ShopMenuContentItemModel.class);
        dish.setShopId("1001");
        // the process-wide cart manager may still hold an earlier test's cart and unanswered request
        ShopCarManager2.getInstance().removeCartState("1001");
        ShopCarManager2.getInstance().resetState();
        ShopCarManager2.getInstance().addItem(menu, new CartItemModel(dish), null);
        waitFor(() -> ShopCarManager2.getInstance().getCartState("1001").getQuantity() == 1);
        ShopCarManager2.getInstance().addItem(menu, new CartItemModel(dish), null);
        waitFor(() -> ShopCarManager2.getInstance().getCartState("1001").getQuantity() == 2);

        ConfirmOrderFragment.openConfirmOrder(menu, new ConfirmOrderParameter().setShopId("1001"));
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        ConfirmOrderActivity confirm = screen.get();
        ConfirmOrderFragment form = confirm.orderFragment;
        waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("49"));

        // the coupon row opens the coupon list; the coupon that 44 reaches is picked
        assertEquals(View.VISIBLE, form.shopCouponWidget.getVisibility());
        form.shopCouponWidget.performClick();
        Intent listIntent = shadowOf(confirm).getNextStartedActivity();
        ConfirmOrderCouponListActivity list = Robolectric.buildActivity(ConfirmOrderCouponListActivity.class, listIntent).setup().get();
        settle();
        ExpandableListView coupons = (ExpandableListView) list.findViewById(OrderResources.IdRes2.list);
        ExpandableListAdapter groups = coupons.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                View row = groups.getChildView(g, c, false, null, coupons);
                if ("501".equals(((CouponItemModel) row.getTag()).getId())) {
                    coupons.performItemClick(row, coupons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("44"));

        // a remark
        form.sendInfoWidget.container.performClick();
        Intent remarkIntent = shadowOf(confirm).getNextStartedActivity();
        ConfirmSendInfoActivity remarks = Robolectric.buildActivity(ConfirmSendInfoActivity.class, remarkIntent).setup().get();
        ((EditText) remarks.findViewById(OrderResources.IdRes2.remarks_inputer)).setText("No chilli");
        remarks.findViewById(OrderResources.IdRes2.right).performClick();
        shadowOf(confirm).receiveResult(remarkIntent, shadowOf(remarks).getResultCode(), shadowOf(remarks).getResultIntent());

        // a new company invoice title, written in the invoice screen and chosen there
        form.invoiceWidget.findViewById(OrderResources.id.confirm_invoice_container).performClick();
        Intent invoiceIntent = shadowOf(confirm).getNextStartedActivity();
        ConfirmInvoiceActivity invoice = Robolectric.buildActivity(ConfirmInvoiceActivity.class, invoiceIntent).setup().get();
        settle();
        invoice.findViewById(OrderResources.IdRes2.add_invoice).performClick();
        Intent editIntent = shadowOf(invoice).getNextStartedActivity();
        ReceiptEditActivity edit = Robolectric.buildActivity(ReceiptEditActivity.class, editIntent).setup().get();
        ((RadioButton) edit.findViewById(OrderResources.IdRes2.radio_company)).performClick();
        ((EditText) edit.findViewById(OrderResources.IdRes2.receipt_edit_content)).setText("Acme Ltd");
        ((EditText) edit.findViewById(OrderResources.IdRes2.editor_identity)).setText("91330000");
        edit.editFragment.titleBar.getRightTextView().performClick();
        waitFor(edit::isFinishing);
        shadowOf(invoice).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
        invoice.findViewById(OrderResources.IdRes2.right).performClick();
        shadowOf(confirm).receiveResult(invoiceIntent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());

        // a greeting card; the purchaser's phone is the address's
        form.greetingCardWidget.findViewById(OrderResources.id.confirm_greeting_card_container).performClick();
        ConfirmGreetingCardActivity card = Robolectric.buildActivity(ConfirmGreetingCardActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        card.greetingCardFragment.contentEdit.setText("Happy birthday");
        card.findViewById(OrderResources.IdRes2.right).performClick();
        screen.pause().resume();
        waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("44"));

        // a delivery time from the time dialog (the row takes no tap within half a second of the last)
        Thread.sleep(600);
        form.timeSelectWidget.timeLayout.performClick();
        settle();
        ListView times = (ListView) form.timeSelectWidget.sendTimePopup.getContentView().findViewById(me.ele.star.order.R.id.lv_times);
        View row = times.getAdapter().getView(2, null, times);
        String time = ((TextView) row.findViewById(OrderResources.IdRes2.tv_time)).getText().toString();
        times.performItemClick(row, 2, 2);
        assertEquals("Today  " + time + "送达", form.timeSelectWidget.sendTimeText.getText().toString());
        waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("44"));

        form.bottomBar.submitButton.performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        screen.pause().stop().destroy();
        String orderId = OrderScreensTest.post("orderlist", "").replaceAll(".*?\"order_id\":\"(\\d+)\".*", "$1");
        OrderModel.OrderDetailData detail = OrderScreensTest.openDetail(orderId);
        assertEquals("44", detail.order_detail.total_price);
        assertEquals("No chilli", detail.user_note);
        assertEquals("Acme Ltd", detail.invoice_title);
        assertEquals("Happy birthday", detail.greetingcard_content);
        assertEquals("13800000000", detail.purchaser_phone);
        assertTrue(detail.getSendTime().endsWith(" " + time));
    }

    @Test
    public void remarkScreenWithoutPresetNotesStartsWithTheCurrentRemark() {
        Intent intent = new Intent().putExtra(RemarkFragment.KEY_CURRENT_NOTES, "No chilli");
        ActivityController<RemarksActivity> remarks = Robolectric.buildActivity(RemarksActivity.class, intent).setup();
        EditText input = (EditText) remarks.get().findViewById(OrderResources.IdRes2.remarks_inputer);
        assertEquals("No chilli", input.getText().toString());
        remarks.pause().stop().destroy();
    }

    @Test
    public void addressOutOfRangeLeadsToTheAddressChoice() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        String address = OrderScreensTest.post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=People+Square&e_lat=31.2304&e_lng=121.4737");
        ConfirmAddressWidget.setCurrentAddressId(address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1"));
        ShopMenuContentItemModel dish = new Gson().fromJson("{\"item_id\":\"11\",\"name\":\"Beef Noodles\",\"current_price\":\"22\","
                + "\"origin_price\":\"22\",\"left_num\":\"999\",\"min_order_number\":\"1\"}", ShopMenuContentItemModel.class);
        dish.setShopId("1001");
        ShopCarManager2.getInstance().removeCartState("1001");
        ShopCarManager2.getInstance().resetState();
        ShopCarManager2.getInstance().addItem(menu, new CartItemModel(dish), null);
        waitFor(() -> ShopCarManager2.getInstance().getCartState("1001").getQuantity() == 1);

        ConfirmOrderFragment.openConfirmOrder(menu, new ConfirmOrderParameter().setShopId("1001"));
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        try {
            // the server finds the address beyond the shop's range; the dialog's left button opens the choice of address for the shop
            // (the loading dialog may still be the latest one while the preview is on its way)
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(CommonDialog.LEFT_BUTTON_ID) != null);
            ShadowDialog.getLatestDialog().findViewById(CommonDialog.LEFT_BUTTON_ID).performClick();
            Intent choice = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(AddressSelectActivity.class.getName(), choice.getComponent().getClassName());
            assertEquals("1001", choice.getStringExtra(AddressSelectFragment.SHOP_ID_EXTRA));
        } finally {
            screen.pause().stop().destroy();
            ConfirmAddressWidget.setCurrentAddressId("");
        }
    }

    @Test
    public void closedShopWithADayOfNoTimesShowsPastHours() throws Exception {
        backend.setSendTime("{\"days\":[{\"day\":\"Today\",\"times\":null}]}");
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        ShopMenuContentItemModel dish = new Gson().fromJson("{\"item_id\":\"11\",\"name\":\"Beef Noodles\",\"current_price\":\"22\","
                + "\"origin_price\":\"22\",\"left_num\":\"999\",\"min_order_number\":\"1\"}", ShopMenuContentItemModel.class);
        dish.setShopId("1001");
        ShopCarManager2.getInstance().removeCartState("1001");
        ShopCarManager2.getInstance().resetState();
        ShopCarManager2.getInstance().addItem(menu, new CartItemModel(dish), null);
        waitFor(() -> ShopCarManager2.getInstance().getCartState("1001").getQuantity() == 1);

        ConfirmOrderFragment.openConfirmOrder(menu, new ConfirmOrderParameter().setShopId("1001"));
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        try {
            ConfirmOrderFragment form = screen.get().orderFragment;
            waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("26"));
            assertEquals("已过营业时间", form.timeSelectWidget.sendTimeText.getText().toString());
            assertFalse(form.timeSelectWidget.timeLayout.isEnabled());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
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
