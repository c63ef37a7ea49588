/*
 * Sends the link service's two broadcast actions through the application and checks the boolean
 * marks in the lazy_helper preferences after each one. The first message has box 1 and tag 13 with
 * type 0, so it must set the box and tag marks and not the type mark. The second has type 6 and
 * must set the type mark. The order matters because the second message's box and tag marks are not
 * checked apart from the first's.
 */
package com.baidu.lbs.waimai.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.waimai.link.model.WsBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Long link: a message that the link service broadcasts sets the marks that its fields ask for. */
@RunWith(RobolectricTestRunner.class)
public class MyLinkMessageReceiverTest {

    @Test
    public void linkMessagesMarkBoxTagAndType() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences object is read after each broadcast, so it sees what the receivers wrote
        // in between.
        SharedPreferences marks = app.getSharedPreferences("lazy_helper", Context.MODE_PRIVATE);

        broadcast(app, "com.baidu.waimai.link.action.PASSTHROUGH_MESSAGE", "m1",
                "{\"apns\":{\"aps\":{\"alert\":\"a\"},\"ext\":{\"box\":1,\"tag\":\"13\",\"type\":0}}}");
        assertTrue(marks.getBoolean("box_message", false));
        assertTrue(marks.getBoolean("tag_message", false));
        assertFalse(marks.getBoolean("type_message", false));

        broadcast(app, "com.baidu.waimai.link.action.NOTIFICATION_ARRIVE", "m2",
                "{\"apns\":{\"aps\":{\"alert\":\"a\"},\"ext\":{\"box\":0,\"tag\":\"-1\",\"type\":6}}}");
        assertTrue(marks.getBoolean("type_message", false));
    }

    // as HostService.sendMsgArriveBroadcast hands a message on, with the link's app id as category
    private static void broadcast(Application app, String action, String mid, String msg) {
        Intent intent = new Intent(action);
        intent.addCategory("1");
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        // mdes is filled from a WsBaseModel's string form built with the same message id as mid.
        bundle.putString("mdes", new WsBaseModel("1", "msg", mid, "1", mid, "1", mid, null).toString());
        bundle.putString("msg", msg);
        intent.putExtras(bundle);
        // Idling the main looper after the sticky broadcast runs the receivers before the caller's
        // assertions.
        app.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
