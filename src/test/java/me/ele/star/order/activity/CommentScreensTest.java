package me.ele.star.order.activity;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import backend.WaimaiBackend;
import de.greenrobot.event.EventBus;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.UnCommentOrderListFragment;
import me.ele.star.order.model.CommentRiderInfo;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.order.view.BaiduLogisticsCommentView;
import me.ele.star.order.view.DishCommentView;
import me.ele.star.order.view.DynamicLayoutFilterButton;
import me.ele.star.order.view.SelfLogisticsCommentView;
import me.ele.star.router.web.BridgeWebView;
import me.ele.star.waimaihostutils.event.MessageEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Comments: a paid order confirmed delivered from its detail waits in the list of orders to comment on and opens in the
 * comment screen with its dishes and the time it was delivered; rating the dishes and
 * the delivery and submitting keeps the comment on the server, which then takes no second one, and opens the pop that
 * thanks the rider. A
 * complaint about a shop, with the reason the screen was opened with, is taken by the server, and so is
 * feedback of the kind picked from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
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
    public void ratedCommentIsKeptByTheServer() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        // the paid order's detail: its confirm-delivered button, confirmed, leads to the comment screen
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
        View delivered = await(() -> buttons.findViewWithTag(6));
        delivered.performClick();
        long confirmedAt = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.RIGHT_BUTTON_ID).performClick();
        await(() -> shadowOf(detail.get()).peekNextStartedActivity());
        Intent toComment = shadowOf(detail.get()).getNextStartedActivity();

        // the delivered order waits for a comment in the signed-in user's list
        ActivityController<UnCommentOrderListActivity> waiting = Robolectric.buildActivity(UnCommentOrderListActivity.class).setup();
        UnCommentOrderListFragment list = (UnCommentOrderListFragment) waiting.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(orderId, await(() -> list.mDataSetController.getData().isEmpty()
                ? null : list.mDataSetController.getData().get(0).getOrderId()));
        waiting.pause().stop().destroy();
        LoginUser.getInstance().logout();

        assertEquals(AddCommentActivity.class.getName(), toComment.getComponent().getClassName());
        AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class, toComment).setup().get();
        assertNotNull(await(() -> activity.dishCommentView));
        assertEquals("1001", activity.shopId);
        // delivered when it was confirmed, before its expected time
        SimpleDateFormat minute = new SimpleDateFormat("HH:mm");
        String shown = ((SelfLogisticsCommentView) activity.logisticsCommentView).arriveTimeText.getText().toString();
        assertTrue(shown, shown.equals(minute.format(new Date(confirmedAt))) || shown.equals(minute.format(new Date(confirmedAt + 60000))));

        activity.dishCommentView.scoreView.getChildAt(4).performClick();
        ((SelfLogisticsCommentView) activity.logisticsCommentView).scoreView.getChildAt(4).performClick();
        activity.commitButton.performClick();

        await(() -> activity.commentRequest == null ? null : activity.commentRequest.getModel());
        assertEquals("0", activity.commentRequest.getModel().getErrorNo());
        assertTrue(post("gocomment", "order_id=" + orderId).contains("can't be commented"));
        // the server's answer for an order a rider brought has the detail open the pop that thanks the rider
        await(() -> shadowOf(detail.get()).peekNextStartedActivity());
        Intent pop = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(AddCommentDialogActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals("1", pop.getStringExtra(AddCommentDialogActivity.DA_SHANG_SHOW_EXTRA));
        detail.pause().stop().destroy();
        // the detail handed the comment screen its tip callback
        AddCommentActivity.dashangCallback = null;
    }

    @Test
    public void aCommentScreenLeftWithoutItsDetailIsSentAndCloses() throws Exception {
        // as after the app's process was recreated on the comment screen: the detail's tip callback is gone
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("completeorder", "order_id=" + orderId);
        AddCommentActivity.dashangCallback = null;
        ActivityController<AddCommentActivity> screen = Robolectric.buildActivity(AddCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class).putExtra(AddCommentActivity.ORDER_ID_EXTRA, orderId)).setup();
        AddCommentActivity activity = screen.get();
        assertNotNull(await(() -> activity.dishCommentView));
        activity.dishCommentView.scoreView.getChildAt(4).performClick();
        ((SelfLogisticsCommentView) activity.logisticsCommentView).scoreView.getChildAt(4).performClick();
        activity.commitButton.performClick();
        assertNotNull(await(() -> activity.isFinishing() ? true : null));
        screen.pause().stop().destroy();
    }

    @Test
    public void dishTagsOfAnEarlierScoreAreNotSentForAScoreWithoutTags() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        DishCommentView dishes = new DishCommentView(activity);
        dishes.setTag(new Gson().fromJson("{\"product_labels\":[{\"star\":\"1\",\"labels\":[{\"label_id\":\"1\",\"content\":\"Not tasty\"}]}]}",
                TagCommentReasonModel.ResultBean.class));
        dishes.scoreView.getChildAt(0).performClick();
        dishes.tagContainer.getChildAt(0).performClick();
        assertEquals("1", dishes.getSubtitle());

        dishes.scoreView.getChildAt(2).performClick();
        assertEquals("", dishes.getSubtitle());
        screen.pause().stop().destroy();
    }

    @Test
    public void riderCardOpensTheRidersPage() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        CommentRiderInfo rider = new CommentRiderInfo();
        rider.rider_type = "2";
        rider.delivery_name = "Wang";
        rider.url = "https://rider.example/1";
        BaiduLogisticsCommentView card = new BaiduLogisticsCommentView(activity);
        card.bindComment("1700000000", "Today", "1", rider);
        card.commentLayout.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BridgeWebView.class.getName(), opened.getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void shopComplaintIsTakenByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainShopActivity.class)
                .putExtra(ComplainShopActivity.SHOP_ID_EXTRA, "1001").putExtra(ComplainShopActivity.SHOP_NAME_EXTRA, "Noodle House")
                .putExtra(ComplainShopActivity.COMPLAIN_TYPE_EXTRA, ComplainShopActivity.SHOP_COMPLAIN_TYPE)
                .putExtra(ComplainShopActivity.DEFAULT_REASON_ID_EXTRA, "1");
        ComplainShopActivity activity = Robolectric.buildActivity(ComplainShopActivity.class, intent).setup().get();
        assertNotNull(await(() -> activity.selectedReason));
        assertEquals("Food was cold", activity.reasonContent.getText().toString());

        activity.phoneInput.setText("13800000000");
        activity.submitButton.performClick();
        await(() -> activity.feedbackRequest == null ? null : activity.feedbackRequest.getModel());
        assertEquals(0, activity.feedbackRequest.getModel().getErrorNo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackOfAPickedKindIsTakenByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainShopActivity.class)
                .putExtra(ComplainShopActivity.COMPLAIN_TYPE_EXTRA, ComplainShopActivity.FEEDBACK_TYPE);
        ActivityController<ComplainShopActivity> controller = Robolectric.buildActivity(ComplainShopActivity.class, intent).setup();
        ComplainShopActivity activity = controller.get();
        assertNotNull(await(() -> activity.reasons));
        activity.reasonLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(OrderResources.IdRes2.reason_list);
        kinds.performItemClick(null, 1, 1);
        assertEquals("Suggestion", activity.reasonContent.getText().toString());

        activity.phoneInput.setText("13800000000");
        activity.inputer.setText("Show the rider's phone");
        activity.submitButton.performClick();
        await(() -> activity.feedbackRequest == null ? null : activity.feedbackRequest.getModel());
        assertEquals(0, activity.feedbackRequest.getModel().getErrorNo());
        assertEquals("Show the rider's phone", activity.feedbackRequest.getModel().result.getContent());
        controller.pause().stop().destroy();
    }

    @Test
    public void feedbackWithAnEmailInCapitalsIsTakenByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainShopActivity.class)
                .putExtra(ComplainShopActivity.COMPLAIN_TYPE_EXTRA, ComplainShopActivity.FEEDBACK_TYPE);
        ActivityController<ComplainShopActivity> controller = Robolectric.buildActivity(ComplainShopActivity.class, intent).setup();
        ComplainShopActivity activity = controller.get();
        assertNotNull(await(() -> activity.reasons));
        activity.reasonLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(OrderResources.IdRes2.reason_list)).performItemClick(null, 1, 1);

        activity.phoneInput.setText("Li.Wei@Example.com");
        activity.inputer.setText("Show the rider's phone");
        activity.submitButton.performClick();
        assertNotNull(await(() -> activity.feedbackRequest == null ? null : activity.feedbackRequest.getModel()));
        assertEquals(0, activity.feedbackRequest.getModel().getErrorNo());
        controller.pause().stop().destroy();
    }

    @Test
    public void reloadedListToCommentOnKeepsOneBlankFooter() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        post("completeorder", "order_id=" + orderId);
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
        ActivityController<UnCommentOrderListActivity> waiting = Robolectric.buildActivity(UnCommentOrderListActivity.class).setup();
        UnCommentOrderListFragment list = (UnCommentOrderListFragment) waiting.get().getSupportFragmentManager().getFragments().get(0);
        ListView rows = list.listView.getRefreshableView();
        OrderListModel first = await(() -> list.mDataSetController.getTaskModel());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        int footers = rows.getFooterViewsCount();

        // an order cancelled on another screen reloads the list, which again holds every order
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
        await(() -> list.mDataSetController.getTaskModel() == first ? null : list.mDataSetController.getTaskModel());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(footers, rows.getFooterViewsCount());
        waiting.pause().stop().destroy();
        LoginUser.getInstance().logout();
    }
}
