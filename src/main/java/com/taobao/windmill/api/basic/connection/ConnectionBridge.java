/*
 * Answers script queries about the network connection by delegating to a ConnectionImpl, created
 * on first use from a callback that carries a context. getType returns the current type under both
 * "data" and "type", and getDownlinkMax returns the raw number. onChange registers a listener that
 * reports the type once it has changed. Each method reports "Application Context is null" when no
 * implementation can be built.
 */
package com.taobao.windmill.api.basic.connection;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

public class ConnectionBridge extends JSBridge {
    private IConnection mConnectionImpl;

    /**
     * Returns false only when no implementation exists yet and the callback or its context is
     * null; after the first success the cached instance is reused, whichever callback is passed.
     */
    private boolean ensureConnection(BridgeCallback callback) {
        if (mConnectionImpl == null) {
            if (callback == null || callback.getContext() == null) {
                return false;
            }
            mConnectionImpl = new ConnectionImpl(callback.getContext());
        }
        return true;
    }

    @JSBridgeMethod()
    public void getType(Map<String, Object> options, BridgeCallback callback) {
        if (ensureConnection(callback)) {
            Map<String, Object> info = new HashMap<String, Object>();

            info.put("data", mConnectionImpl.getType());
            info.put("type", mConnectionImpl.getType());
            callback.success(info);
        } else if (callback != null) {
            callback.error("Application Context is null");
        }
    }

    @JSBridgeMethod()
    public void getDownlinkMax(Map<String, Object> options, BridgeCallback callback) {
        if (ensureConnection(callback)) {
            // The double is passed straight to success, not wrapped in a map.
            callback.success(mConnectionImpl.getDownlinkMax());
        } else if (callback != null) {
            callback.error("Application Context is null");
        }
    }


    @JSBridgeMethod()
    public void onChange(Map<String, Object> options, final BridgeCallback callback) {
        if (ensureConnection(callback)) {
            // Each call adds its own listener, with its own starting type and changed flag.
            mConnectionImpl.addListener(new IConnection.ChangeListener() {
                // The type is captured when the listener is created, not when it first fires.
                String initialType = mConnectionImpl.getType();
                boolean changed = false;

                @Override
                public void onChanged() {
                    Map<String, Object> info = new HashMap<String, Object>();

                    // Nothing is sent until the type differs from initialType; after that, changed
                    // stays true and every later notification is reported, even if the type
                    // returns to its starting value.
                    if (mConnectionImpl.getType() != initialType || changed) {
                            changed = true;
                            info.put("data", mConnectionImpl.getType());
                            info.put("type", mConnectionImpl.getType());
                            if (callback != null) {
                                callback.success(info);
                            }
                    }
                }
            });
        } else if (callback != null) {
            callback.error("Application Context is null");
        }
    }

}
