package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexInstanceTest {

    @Test
    public void messagesWaitForTheReceiverThenGoStraightToIt() {
        WeexInstance instance = new WeexInstance(RuntimeEnvironment.getApplication());
        final List<Object> received = new ArrayList<>();
        instance.dispatchMessage("m1");
        instance.dispatchMessage("m2");

        instance.setMessageListener(new PageRenderer.MessageListener() {
            @Override
            public void onMessage(Object msg) {
                received.add(msg);
            }
        });
        instance.dispatchMessage("m3");

        // the waiting ones are flushed in sending order, then later ones are delivered at once
        assertEquals(Arrays.<Object>asList("m1", "m2", "m3"), received);
    }
}
