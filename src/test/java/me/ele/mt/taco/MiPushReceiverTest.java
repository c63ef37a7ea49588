/*
 * Sends a pass-through message to the MiPush receiver and records what reaches a push manager
 * subclass. That subclass's deliverMessage does nothing but append channel name, id, topic and
 * payload text to a list. A complete message should arrive once with its payload decoded; a
 * message with no payload field should deliver nothing.
 */
package me.ele.mt.taco;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push channels: a vendor's pass-through message goes from its receiver through the channel to
 * the push manager, decoded; a malformed one is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {

    /**
     * Filled only by the manager subclass below; JUnit makes a fresh test object for each test, so
     * each test starts with an empty list.
     */
    private final List<String> delivered = new ArrayList<>();

    private void attachManager(Context context) {
        // Nothing keeps this reference; the test depends only on deliveries from the receiver
        // landing in delivered.
        new PushManager2(context, MiPushChannel.getInstance()) {
            @Override
            public void deliverMessage(boolean isSticky, PushChannel channel, String messageId,
                                       String topic, byte[] payload) {
                delivered.add(channel.getChannelName() + "|" + messageId + "|" + topic + "|"
                        + new String(payload));
            }
        };
    }

    @Test
    public void passThroughMessageReachesTheManagerDecoded() {
        Context context = RuntimeEnvironment.getApplication();
        attachManager(context);

        new MiPushReceiver().onReceivePassThroughMessage(context,
                new MiPushMessage("{\"id\":\"m1\",\"topic\":\"order\",\"payload\":\"aGk=\"}"));

        assertEquals(1, delivered.size());
        // The channel reports its name as mipush, and the payload field arrives as the text hi,
        // joined to the id and topic with bars.
        assertEquals("mipush|m1|order|hi", delivered.get(0));
    }

    @Test
    public void messageWithoutPayloadIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        attachManager(context);

        new MiPushReceiver().onReceivePassThroughMessage(context,
                new MiPushMessage("{\"id\":\"m2\",\"topic\":\"order\"}"));

        assertEquals(0, delivered.size());
    }
}
