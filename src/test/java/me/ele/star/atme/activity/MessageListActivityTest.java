/*
 * Opens the message list for one message type and feeds it two parsed messages directly, so no
 * network is involved. It then switches the title bar into edit mode and taps the first row. The
 * adapter's selection and the delete button's counted label should both show that one message.
 */
package me.ele.star.atme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import me.ele.star.atme.R;
import me.ele.star.atme.model.MessageListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Message list: in edit mode a tap selects a message, and the delete button counts the selection. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void editModeTapSelectsAndDeleteButtonCounts() {
        // The type id and name go in as extras, as the type screen passes them when it opens a
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra(MessageBaseActivity.TYPE_ID, "order")
                .putExtra(MessageBaseActivity.TYPE_NAME, "orders");
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, so it is settled before the test hands
        // it data.
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON has the same shape as the server's reply, so the model is built exactly as a
        // loaded page would build it: total 2, messages m1 then m2.
        MessageListModel answer = new Gson().fromJson("{\"total\":2,\"message_list\":["
                + "{\"msg_id\":\"m1\",\"alert\":\"first\",\"time\":\"1\"},"
                + "{\"msg_id\":\"m2\",\"alert\":\"second\",\"time\":\"2\"}]}", MessageListModel.class);
        // Calls the load callback directly with the parsed total and list, in place of a network
        // answer.
        screen.onListLoaded(true, answer.getTotal(), answer.getMessageLists());

        screen.titleBar.setEdited(true);
        // List positions include header views, so a position equal to the header count is the
        // first message, m1.
        screen.listView.performItemClick(null, screen.listView.getHeaderViewsCount(), 0);

        assertEquals(1, screen.adapter.getSelectedCount());
        assertEquals("m1", screen.adapter.getSelectedItems().get(0).getMsgId());
        // With one message selected, the label is delete_with formatted with 1.
        assertEquals(screen.getString(R.string.delete_with, 1), screen.deleteButton.getText().toString());
    }
}
