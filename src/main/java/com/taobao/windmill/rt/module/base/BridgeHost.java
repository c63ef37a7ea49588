/*
 * Contract for objects that answer named bridge calls and expose a BridgeWorker.
 */
package com.taobao.windmill.rt.module.base;

import app.network.BridgeWorker;

public interface BridgeHost {

    public Object callBridge(String bridgeName, String args);

    public BridgeWorker getInvoker();
}
