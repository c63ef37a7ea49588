package me.ele.mt.taco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.network.AppContextHolder2;
import app.network.MessageIdFilterInterceptor;
import me.ele.mt.taco.internal.message.BaseMessage;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push channels: a vendor's pass-through message goes from its receiver through the channel to
 * the push manager, decoded; a malformed one is dropped. A message seen before the app restarted
 * is still a duplicate.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {

    private final List<String> delivered = new ArrayList<>();

    private void attachManager(Context context) {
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
        assertEquals("mipush|m1|order|hi", delivered.get(0));
    }

    @Test
    public void aMessageSeenBeforeARestartIsStillADuplicate() throws Exception {
        File records = new File(AppContextHolder2.getContext().getFilesDir(), "me_ele_sdk_taco_message_record");
        long now = System.currentTimeMillis();
        // as the app stored them before the restart: one message three hours ago, one a minute ago
        Files.write(records.toPath(), ((now - 3 * 3600_000L) + " m0\n" + (now - 60_000L) + " m3\n").getBytes());
        try {
            BaseMessage again = new BaseMessage("m3", true, "mipush", "order", "hi".getBytes(), false, now);

            assertFalse(new MessageIdFilterInterceptor(RuntimeEnvironment.getApplication()).accepts(again));
        } finally {
            records.delete();
        }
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
