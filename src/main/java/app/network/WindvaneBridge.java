/*
 * Passes calls that are not registered modules to a WindVane JS bridge built for this page's
 * renderer. invoke fills a request with the renderer, bridge name, method and params, hands it on
 * with fail and success callbacks that wrap a promise for this call, and returns null. Results
 * therefore reach the page only through the promise.
 */
package app.network;

import android.content.Intent;

import com.taobao.windmill.rt.runtime.AppInstance;

public class WindvaneBridge extends BaseBridge {
    private android.taobao.windvane.jsbridge.n windvaneJsBridge = null;

    public WindvaneBridge(AppInstance instance, String instanceId) {
        super(instance, instanceId);
        // The renderer is resolved again for constructing the JS bridge and must be non-null here.
        android.taobao.windvane.webview.c renderer = getRenderer(instanceId);
        this.windvaneJsBridge = new android.taobao.windvane.jsbridge.n(renderer.getContext(), renderer);
    }

    @Override
    public Object invoke(BridgeRequest request) {
        BridgePromise promise = new BridgePromise(instance.getInstanceId(), instanceId,
                request.bridge, request.method, request.callbackId);

        android.taobao.windvane.jsbridge.i jsRequest = new android.taobao.windvane.jsbridge.i();
        // Uses the renderer field set at construction, not a fresh lookup.
        jsRequest.a = this.renderer;
        jsRequest.d = request.bridge;
        jsRequest.e = request.method;
        jsRequest.f = request.params;
        android.taobao.windvane.jsbridge.l.b().a(
                this.windvaneJsBridge, jsRequest, new FailCallback(promise), new SuccessCallback(promise));

        return null;
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        if (this.windvaneJsBridge != null) {
            this.windvaneJsBridge.a();
        }
    }

    @Override
    public void release() {
        super.release();
        // release() runs onDestroyed(), so both end in windvaneJsBridge.a().
        onDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.windvaneJsBridge != null) {
            // Called after the base method, which does nothing.
            this.windvaneJsBridge.a(requestCode, resultCode, data);
        }
    }

}
