package app.network;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * Adds single-request handling and teardown to AppInstance.a.
 */
public interface JsInvoker extends AppInstance.a {

    Object invoke(BridgeRequest request);

    void destroy();
}
