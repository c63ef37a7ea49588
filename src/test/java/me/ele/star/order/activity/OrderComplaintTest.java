package me.ele.star.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import backend.WaimaiBackend;
import de.greenrobot.event.EventBus;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.OrderScreensTest;
import me.ele.star.order.fragment.ShopComplainEntryFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.ImageItem;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.router.web.UrlRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Complaints: the app's feedback route opens the complaint about a paid order with the reason it
 * names chosen and the order's phone as contact; once the server takes the complaint, the complaint's
 * page shows the reason, the words and the steps the server reports, and the order's detail offers 查看投诉,
 * which opens that page. The shop complaint entry's 举报商家 opens the complaint form about the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderComplaintTest {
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
        backend.setPaid(orderId);

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=feedback&orderId=" + orderId + "&defaultReasonId=1", detail);
        ComplainShopActivity complain = Robolectric.buildActivity(ComplainShopActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> complain.selectedReason));
        assertEquals("Rider was late", complain.selectedReason.getContent());

        complain.phoneInput.setText("13800000000");
        complain.inputer.setText("Forty minutes late");
        complain.submitButton.performClick();
        await(() -> complain.feedbackRequest == null ? null : complain.feedbackRequest.getModel());
        assertEquals(0, complain.feedbackRequest.getModel().getErrorNo());
        assertTrue(complain.isFinishing());

        Intent query = shadowOf(complain).getNextStartedActivity();
        QueryComplainActivity page = Robolectric.buildActivity(QueryComplainActivity.class, query).setup().get();
        ViewGroup steps = (ViewGroup) page.findViewById(OrderResources.IdRes2.query_complain_container);
        await(() -> steps.getChildCount() > 0 ? steps : null);
        assertEquals(2, steps.getChildCount());
        assertEquals("Rider was late", ((android.widget.TextView) page.findViewById(OrderResources.IdRes2.reason_content)).getText().toString());
        assertEquals("Forty minutes late", ((android.widget.TextView) page.findViewById(OrderResources.IdRes2.descriptor_content)).getText().toString());

        // the order's detail now offers 查看投诉 (after its three buttons, under 更多), which opens the complaint's page
        ActivityController<OrderDetailActivity> orderDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        try {
            DynamicLayoutFilterButton buttons = orderDetail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
            await(() -> buttons.moreButtons.stream().filter(button -> Integer.valueOf(18).equals(button.getTag())).findFirst().orElse(null)).performClick();
            assertEquals(QueryComplainActivity.class.getName(), shadowOf(orderDetail.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            orderDetail.pause().stop().destroy();
        }
    }

    @Test
    public void complaintWithADefaultReasonHasTheOrdersPhoneAsItsContact() throws Exception {
        String orderId = OrderScreensTest.bookOrder();
        backend.setPaid(orderId);

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.route("bdwm://native?pageName=feedback&orderId=" + orderId + "&defaultReasonId=1", detail);
        ActivityController<ComplainShopActivity> screen = Robolectric.buildActivity(ComplainShopActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        try {
            assertNotNull(await(() -> screen.get().selectedReason));
            assertEquals("13800000000", screen.get().phoneInput.getText().toString());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void shopComplaintEntryOpensTheComplaintForm() throws Exception {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        ShopComplainEntryFragment.start(shop, "1001", "Noodle House", "logo.png");
        ActivityController<ShopComplainEntryActivity> entry = Robolectric.buildActivity(ShopComplainEntryActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        try {
            entry.get().complainFragment.businessLayout.performClick();
            Intent form = shadowOf(entry.get()).getNextStartedActivity();
            assertEquals(ComplainShopActivity.class.getName(), form.getComponent().getClassName());
            assertEquals(ComplainShopActivity.SHOP_COMPLAIN_TYPE, form.getStringExtra(ComplainShopActivity.COMPLAIN_TYPE_EXTRA));
            assertEquals("1001", form.getStringExtra(ComplainShopActivity.SHOP_ID_EXTRA));
        } finally {
            entry.pause().stop().destroy();
        }
    }

    @Test
    public void pickedPhotoIsStillShownWhenTheFormIsRecreated() throws Exception {
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ComplainShopActivity.class)
                .putExtra(ComplainShopActivity.COMPLAIN_TYPE_EXTRA, ComplainShopActivity.SHOP_COMPLAIN_TYPE)
                .putExtra(ComplainShopActivity.SHOP_ID_EXTRA, "1001");
        ActivityController<ComplainShopActivity> screen = Robolectric.buildActivity(ComplainShopActivity.class, form).setup();
        try {
            EventBus.getDefault().post(new MessageEvent(" ", MessageEvent.Type.IMAGES_HAVE_CHOSEN,
                    new ArrayList<>(Arrays.asList(new ImageItem("1", "/sdcard/DCIM/1.jpg")))));
            screen.recreate();
            assertEquals("/sdcard/DCIM/1.jpg", screen.get().imagePickView.photoViews.get(0).getTag());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    private static <T> T await(Supplier<T> value) throws Exception {
        for (int i = 0; i < 100 && value.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }
}
