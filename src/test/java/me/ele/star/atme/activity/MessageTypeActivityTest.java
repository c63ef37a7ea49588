package me.ele.star.atme.activity;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.bookOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.WaimaiBackend;
import me.ele.star.atme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Message types: a booked order's message shows its type with the time it came, and tapping the type opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeActivityTest {

    @Test
    public void tappingATypeOpensItsList() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            bookOrder();
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            MessageTypeActivity.start(caller);
            ActivityController<MessageTypeActivity> screen = Robolectric.buildActivity(MessageTypeActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup();
            MessageTypeActivity types = screen.get();
            await(() -> types.adapter.getCount() > 0 ? types : null);
            TextView time = (TextView) types.adapter.getView(0, null, types.listView).findViewById(R.id.message_type_item_date_text);
            assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

            types.listView.performItemClick(null, types.listView.getHeaderViewsCount(), 0);

            Intent opened = shadowOf(types).getNextStartedActivity();
            ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, opened).setup();
            assertEquals("Orders", list.get().getTitleName());
            assertEquals("1", opened.getStringExtra(MessageBaseActivity.TYPE_ID));
            list.pause().stop().destroy();
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void leavingEditModeKeepsTheTypesFromPaging() throws Exception {
        ActivityController<MessageTypeActivity> screen = Robolectric.buildActivity(MessageTypeActivity.class).setup();
        MessageTypeActivity types = screen.get();
        types.titleBar.editButton.performClick();
        Thread.sleep(600); // taps closer together count as one
        types.titleBar.editButton.performClick();
        assertFalse(types.titleBar.isEdited());
        assertFalse(types.listView.canLoadMore);
        screen.pause().stop().destroy();
    }
}
