/*
 * setNetwork sets the active network on Robolectric's shadow of ConnectivityManager. callback()
 * returns a callback that stores either a success or an error in answer. The test calls getType
 * twice on one bridge. With a connected Wi-Fi network, both type and data must be
 * IConnection.WIFI. With no active network, type must be IConnection.NONE.
 */
package com.taobao.windmill.api.basic.connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.windmill.module.base.BridgeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

/** A mini program asks for the network type and gets the device's current one. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionBridgeTest {

    /**
     * Holds the last map from either path, so a failure would show up as a wrong type rather than
     * as an error.
     */
    private Map<String, Object> answer;

    private BridgeCallback<Context> callback() {
        return new BridgeCallback<Context>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                answer = result;
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                answer = error;
            }
        };
    }

    private void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void typeFollowsTheActiveNetwork() {
        // The arguments are the detailed state, the Wi-Fi type, subtype 0, available set to true,
        // and the connected state.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConnectionBridge bridge = new ConnectionBridge();
        bridge.getType(new HashMap<String, Object>(), callback());
        assertEquals(IConnection.WIFI, answer.get("type"));
        assertEquals(IConnection.WIFI, answer.get("data"));

        // null means there is no active network, so getActiveNetworkInfo returns null.
        setNetwork(null);
        bridge.getType(new HashMap<String, Object>(), callback());
        assertEquals(IConnection.NONE, answer.get("type"));
    }
}
