/*
 * Robolectric end-to-end test of the order comment screen against a WaimaiBackend started once for
 * the class. Using the shared bookOrder and post helpers, the test books an order, marks it paid,
 * completes it, and adds a comment with scores, text and one recommended dish. It then opens the
 * order detail, waits for the button tagged 11, and follows the intent that button starts into
 * QueryCommentActivity. The comment fragment is found by its tag, and its dish container binding
 * is read once the content text fills.
 */
package app.network;

import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import backend.WaimaiBackend;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.QueryCommentActivity;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.QueryCommentFragment;
import me.ele.star.order.view.DynamicLayoutFilterButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Order screens, the comment of an order: once the server took the order's comment, the order detail
 * shows its "see comment" button (DynamicLayoutFilterButton, code 11); tapped, it opens the comment
 * screen, whose presenter loads the comment and shows its shop, words, dish score and recommended
 * dishes.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryCommentPresenterTest {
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
    public void commentButtonShowsTheCommentTheServerTook() throws Exception {
        String orderId = bookOrder();
        backend.setPaid(orderId);
        // commentadd is sent only after the order is both paid and completed.
        post("completeorder", "order_id=" + orderId);
        // The recommended dishes go as one JSON array, URL-encoded into a single form value. The
        // plus signs in Hot+and+fresh decode to spaces, giving the expected "Hot and fresh".
        post("commentadd", "order_id=" + orderId + "&shop_id=1001&dish_score=4&service_score=5&content=Hot+and+fresh"
                + "&product_recommend=" + URLEncoder.encode("[{\"id\":\"11\",\"name\":\"Beef Noodles\",\"recommend_type\":\"1\"}]", "UTF-8"));

        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailFragment.EXTRA_ORDER_ID, orderId)).setup();
        DynamicLayoutFilterButton buttons = detail.get().orderDetailFragment.headView.feedCardWidget.layoutButton;
        waitFor(() -> buttons.findViewWithTag(11) != null);
        buttons.findViewWithTag(11).performClick();
        Intent started = shadowOf(detail.get()).getNextStartedActivity();
        ActivityController<QueryCommentActivity> screen = Robolectric.buildActivity(QueryCommentActivity.class, started).setup();
        try {
            // Looked up by the tag "query_comment_fragment". Its binding field is cast to the
            // generated QueryCommentFragmentBinding to reach the dish container.
            QueryCommentFragment fragment = (QueryCommentFragment) screen.get().getSupportFragmentManager().findFragmentByTag("query_comment_fragment");
            CommentDishContainerBinding dish = ((QueryCommentFragmentBinding) fragment.binding).commentDishContainer.binding;
            waitFor(() -> dish.contentText.getText().length() > 0);

            assertEquals("Hot and fresh", dish.contentText.getText().toString());
            // The shop name is not among the posted fields, so this value comes from the back
            // end's data for shop 1001.
            assertEquals("Noodle House", dish.shopNameText.getText().toString());
            assertEquals(4f, dish.dishScoreBar.getRating(), 0.01f);
            // Trimmed, so spacing around the single dish name does not affect the match.
            assertEquals("Beef Noodles", dish.recommendDishesText.getText().toString().trim());
        } finally {
            screen.pause().stop().destroy();
            detail.pause().stop().destroy();
        }
    }

    /**
     * Gives the screen up to about ten seconds before the final assertion fails.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
