package me.ele.android.enet.networksdk;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class NetworkCallTest {

    @Test
    public void cancellingACallThatWasNeverEnqueuedDoesNothing() {
        NetworkCall<Object> call = new NetworkCall<>(null, null, Object.class);
        call.cancel();
        assertFalse(call.isCanceled());
    }
}
