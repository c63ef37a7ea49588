/*
 * callback() resets the success and failure fields and returns a callback on the application that
 * stores whichever result arrives. Each call's outcome is therefore read from the fields right
 * after the call. One test writes text and reads it back with a second call on the same bridge.
 * The other writes with no text key and expects a failure and no success.
 */
package com.taobao.windmill.api.basic.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taobao.windmill.module.base.BridgeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A mini program's API calls are answered: text written by one call is read by the next. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardBridgeTest {

    private Map<String, Object> success;
    private Map<String, Object> failure;

    private BridgeCallback<Context> callback() {
        // Reset here so a result left by an earlier call cannot be taken for this call's result.
        success = null;
        failure = null;
        return new BridgeCallback<Context>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                success = result;
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                failure = error;
            }
        };
    }

    @Test
    public void writtenTextIsReadBack() {
        ClipboardBridge bridge = new ClipboardBridge();
        Map<String, Object> params = new HashMap<>();
        params.put("text", "mini program");

        bridge.writeText(params, callback());
        assertNull(failure);

        bridge.readText(new HashMap<String, Object>(), callback());
        assertNotNull(success);
        // String.valueOf accepts whatever type the bridge stores under text.
        assertEquals("mini program", String.valueOf(success.get("text")));
    }

    @Test
    public void writeWithoutTextFails() {
        new ClipboardBridge().writeText(new HashMap<String, Object>(), callback());
        assertNull(success);
        assertNotNull(failure);
    }
}
