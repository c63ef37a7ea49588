package me.ele.star.atme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import me.ele.star.atme.model.MessageTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message types: tapping a type opens that type's message list under its name. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeActivityTest {

    @Test
    public void tappingATypeOpensItsList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageTypeActivity.start(caller);
        MessageTypeActivity types = Robolectric.buildActivity(MessageTypeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MessageTypeModel answer = new Gson().fromJson("{\"total\":1,\"message_type\":["
                + "{\"type_id\":\"order\",\"type_name\":\"Orders\",\"new_msg_num\":1,\"alert\":\"a\",\"url\":\"\"}]}",
                MessageTypeModel.class);
        types.onListLoaded(true, answer.getTotal(), answer.getMessageTypes());

        types.listView.performItemClick(null, types.listView.getHeaderViewsCount(), 0);

        Intent opened = shadowOf(types).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        assertEquals("Orders", list.getTitleName());
        assertEquals("order", opened.getStringExtra(MessageBaseActivity.TYPE_ID));
    }
}
