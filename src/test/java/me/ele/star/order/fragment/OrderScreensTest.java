package me.ele.star.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Supplier;

import app.network.OrderSuccessPresenter;
import backend.WaimaiBackend;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.activity.CanelOrderActivity;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.OrderListActivity;
import me.ele.star.order.activity.OrderSuccessActivity;
import me.ele.star.order.activity.RiderLocationActivity;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderProduct;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.PreviewDishContainer;
import me.ele.star.router.web.UrlRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders: the order list of a signed-in user shows the orders booked on the server; a booked order
 * opens in the order detail screen with its shop and status; cancelling it with a reason marks it
 * cancelled on the server and the detail shows that, and so does its detail's cancel button, once, and so does a
 * second cancel application that the server answers without a toast. The success page shows a paid order as paid;
 * the rider location screen, opened by the app's route, puts the rider of a delivered order at the
 * order's address. 刷新 on the detail of an order on its way, touched through the window, shows the order as the
 * server now has it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Posts a form to the back end as the app does and answers its body. */
    public static String post(String name, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("waimai.api.host") + "/mobileui/" + name).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Books an order of two beef noodles at the Noodle House and answers its id. */
    public static String bookOrder() throws Exception {
        String address = post("addressadd", "user_name=Li&user_phone=13800000000&sug_address=North+Station&e_lat=39.945&e_lng=116.41");
        String addressId = address.replaceAll(".*\"address_id\":\"(\\d+)\".*", "$1");
        post("shopcaroper", "shop_id=1001&o_type=add&si_id=0:11&num=2");
        return post("bookorder", "shop_id=1001&address_id=" + addressId).replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
    }

    /** Idles the main looper until the answer that the HTTP client's thread hands on arrives. */
    public static <T> T await(Supplier<T> value) throws Exception {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    /** Opens the order detail screen of the order as the app does and answers the detail it loads. */
    static OrderModel.OrderDetailData openDetail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderModel.OrderDetailData detail = await(() -> ((app.network.OrderDetailPresenter2) screen.get().orderDetailFragment.mPresenter).orderDetail);
        // closed, so that it no longer hears the order events that later tests post
        screen.pause().stop().destroy();
        return detail;
    }

    @Test
    public void detailShowsTheBookedOrderAndCancelWithAReasonCancelsIt() throws Exception {
        String orderId = bookOrder();
        OrderModel.OrderDetailData detail = openDetail(orderId);
        assertNotNull(detail);
        assertEquals(orderId, detail.order_id);
        assertEquals("Noodle House", detail.shop_name);
        assertEquals("0", detail.order_status);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanelOrderActivity.class)
                .putExtra(CancelOrderFragement.ORDER_ID_EXTRA, orderId)
                .putExtra(CancelOrderFragement.CANCEL_REASON_EXTRA, "[\"Ordered by mistake\",\"其他\"]")
                .putExtra(CancelOrderFragement.CANCEL_TYPE_EXTRA, "0");
        CanelOrderActivity cancel = Robolectric.buildActivity(CanelOrderActivity.class, intent).setup().get();
        CancelOrderFragement fragment = cancel.cancelOrderFragment;
        fragment.optionsContainer.getChildAt(0).performClick();
        // submit ignores a tap within a second of the last guarded tap, another screen's too
        Thread.sleep(1000);
        fragment.submitView.performClick();
        await(() -> fragment.orderRequest == null ? null : fragment.orderRequest.getModel());
        assertEquals("0", fragment.orderRequest.getModel().getErrorNo());

        assertEquals("10", openDetail(orderId).order_status);
    }

    @Test
    public void dishesOfTwoPocketsAreHeadedPocketOneAndPocketTwo() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        PreviewDishContainer dishes = new PreviewDishContainer(activity);
        dishes.setData(Arrays.asList(
                new OrderProductContainerModel(new Gson().fromJson("{\"id\":\"11\",\"name\":\"Noodles\",\"number\":\"1\",\"cart_id\":\"0\"}", OrderProduct.class)),
                new OrderProductContainerModel(new Gson().fromJson("{\"id\":\"13\",\"name\":\"Juice\",\"number\":\"1\",\"cart_id\":\"1\"}", OrderProduct.class))),
                null, activity);
        assertEquals("口袋1", ((TextView) dishes.getChildAt(0).findViewById(OrderResources.IdRes.gw_orderdetail_card_num)).getText().toString());
        assertEquals("口袋2", ((TextView) dishes.getChildAt(2).findViewById(OrderResources.IdRes.gw_orderdetail_card_num)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void cancelButtonOfTheDetailCancelsTheOrderOnce() throws Exception {
        String orderId = bookOrder();
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        try {
            DynamicLayoutFilterButton buttons = screen.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
            View cancel = await(() -> buttons.findViewWithTag(1));
            // the cancel button ignores a tap within a second of the last guarded tap
            Thread.sleep(1000);
            cancel.performClick();
            Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog() : null);
            confirm.findViewById(CommonDialog.RIGHT_BUTTON_ID).performClick();
            app.network.OrderDetailPresenter2 presenter = (app.network.OrderDetailPresenter2) screen.get().orderDetailFragment.mPresenter;
            await(() -> presenter.orderDetail != null && "10".equals(presenter.orderDetail.order_status) ? true : null);
            // the reload after the cancel shows the cancelled order and asks nothing more
            assertEquals("订单取消成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(CustomToast.TITLE_ID)).getText().toString());
            assertEquals(0, presenter.pendingAction.get());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void secondCancelAnsweredWithoutAToastShowsTheDetailCancelled() throws Exception {
        String orderId = bookOrder();
        backend.setCancelToast("");
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        try {
            app.network.OrderDetailPresenter2 presenter = (app.network.OrderDetailPresenter2) screen.get().orderDetailFragment.mPresenter;
            assertEquals("0", await(() -> presenter.orderDetail).order_status);
            // the app's route of a second cancel application, as a page links it
            UrlRouter.route("bdwm://native?pageName=overtimecancel&orderId=" + orderId + "&apply_second=1", screen.get());
            assertNotNull("the detail reloads the cancelled order",
                    await(() -> "10".equals(presenter.orderDetail.order_status) ? true : null));
        } finally {
            backend.setCancelToast("Order cancelled");
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void refreshOfTheDetailShowsTheOrderAsTheServerNowHasIt() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        try {
            app.network.OrderDetailPresenter2 presenter = (app.network.OrderDetailPresenter2) screen.get().orderDetailFragment.mPresenter;
            assertEquals("1", await(() -> presenter.orderDetail).order_status);
            post("cancelorder", "order_id=" + orderId);
            // the order on its way shows its map with 刷新 over it; 刷新 ignores a tap within a second of the last guarded tap
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // a finger on 刷新, sent through the window
            View refresh = screen.get().orderDetailFragment.headView.getTopkitWidget().refreshButton;
            int[] at = new int[2];
            refresh.getLocationInWindow(at);
            float x = at[0] + refresh.getWidth() / 2f, y = at[1] + refresh.getHeight() / 2f;
            View window = screen.get().getWindow().getDecorView();
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

            assertNotNull(await(() -> "10".equals(presenter.orderDetail.order_status) ? true : null));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void riderOfADeliveredOrderStandsAtTheAddress() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("completeorder", "order_id=" + orderId);

        // the app's route to the rider's page, as a page or push message links it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=riderLocation&orderId=" + orderId, from);
        RiderLocationActivity activity = Robolectric.buildActivity(RiderLocationActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        assertNotNull(await(() -> activity.riderLatLng));
        assertEquals(39.945, activity.riderLatLng.latitude, 1e-6);
        assertEquals(116.41, activity.riderLatLng.longitude, 1e-6);
    }

    @Test
    public void successPageShowsThePaidOrder() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class)
                .putExtra(OrderSuccessPresenter.ORDER_ID_KEY, orderId);
        OrderSuccessActivity activity = Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup().get();
        OrderSuccessPresenter presenter = (OrderSuccessPresenter) OrderSuccessFragment.presenterOf(activity.successFragment);

        OrderModel.OrderDetailData detail = await(() -> presenter.orderDetail);
        assertNotNull(detail);
        assertEquals(orderId, detail.order_id);
        assertEquals(1, detail.getPayStatus());
    }

    @Test
    public void listShowsTheSignedInUsersOrders() throws Exception {
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        String orderId = bookOrder();

        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity activity = screen.get();
        List<OrderItemModel> orders = await(() -> activity.orderListFragment.mDataSetController.getData().isEmpty()
                ? null : activity.orderListFragment.mDataSetController.getData());
        screen.pause().stop().destroy();
        // the signed-in user lives as long as the process; later tests start signed out
        LoginUser.getInstance().logout();
        assertNotNull(orders);
        assertEquals(orderId, orders.get(0).getOrderId());
        assertEquals("Noodle House", orders.get(0).getShop_name());
    }
}
