package com.taobao.windmill.api.basic.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taobao.windmill.module.base.BridgeCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A mini program's storage: an item removed by one call is gone for the next. */
@RunWith(RobolectricTestRunner.class)
public class StorageBridgeTest {

    private final Map<String, Object> answer = new HashMap<>();

    private BridgeCallback<Context> callback(final CountDownLatch answered) {
        answer.clear();
        return new BridgeCallback<Context>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                answer.putAll(result);
                answered.countDown();
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                answer.putAll(error);
                answered.countDown();
            }
        };
    }

    @After
    public void closeStore() {
        SqliteStorage.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void anItemOfTheOlderStoreIsGoneOnceRemoved() throws Exception {
        final CountDownLatch written = new CountDownLatch(1);
        final Map<String, Object> stored = new HashMap<>();
        SqliteStorage.getInstance(RuntimeEnvironment.getApplication()).setItem("greeting", "old", result -> {
            stored.putAll(result);
            written.countDown();
        });
        assertTrue(written.await(5, TimeUnit.SECONDS));
        assertEquals("success", stored.get("result"));

        Map<String, Object> params = new HashMap<>();
        params.put("key", "greeting");
        StorageBridge bridge = new StorageBridge();
        bridge.removeItem(params, callback(new CountDownLatch(1)));
        assertEquals("success", answer.get("result"));

        CountDownLatch answered = new CountDownLatch(1);
        bridge.getItem(params, callback(answered));
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertEquals("undefined", answer.get("value"));
    }
}
