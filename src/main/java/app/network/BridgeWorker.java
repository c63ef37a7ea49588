/*
 * Contract for a worker that receives instance lifecycle events and dispatches bridge calls given
 * as two strings.
 */
package app.network;

import com.taobao.windmill.rt.runtime.AppInstance;

public interface BridgeWorker extends AppInstance.Lifecycle {

    void onInit();

    void onRelease();

    public Object dispatchCall(String module, String arg);
}
