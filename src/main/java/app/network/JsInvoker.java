package app.network;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * Adds single-request handling and teardown to AppInstance.Lifecycle.
 */
public interface JsInvoker extends AppInstance.Lifecycle {

    Object invoke(BridgeRequest request);

    void destroy();
}
