/*
 * Receives bridge calls for one instance id and forwards lifecycle events to the two bridges it
 * owns. invoke wraps the arguments in a BridgeRequest and picks one route. Requests for
 * "AppWorker" go to the app's render listener, names known to ApiRegistry go to ModuleBridge, and
 * everything else goes to WindvaneBridge. Each lifecycle callback reaches ModuleBridge first and
 * WindvaneBridge second.
 */
package app.network;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

public class WebAppInstance extends BridgeDispatcher{

    private String instanceId;
    private com.taobao.windmill.rt.web.app.WVAppInstance app;
    private ModuleBridge moduleBridge;
    private WindvaneBridge windvaneBridge;

    @Override
    protected AppInstance getInstance() {
        return getApp();
    }

    public WebAppInstance(com.taobao.windmill.rt.web.app.WVAppInstance app, String instanceId) {
        this.app = app;
        this.instanceId = instanceId;
        // Both bridges are built here with the same app and id, so each resolves its renderer at
        // construction time.
        moduleBridge    = new ModuleBridge(this.app, instanceId);
        windvaneBridge  = new WindvaneBridge(this.app, instanceId);
    }

    protected com.taobao.windmill.rt.web.app.WVAppInstance getApp() {
        return app;
    }

    @Override
    protected String getBridgeName() {
        return this.instanceId;
    }

    @Override
    public Object invoke(String name, String type, String message, String callbackId) {
        // A call with an empty name or method gets null and no callback.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
            return null;
        }
        BridgeRequest request = new BridgeRequest();
        request.bridge = name;
        request.method = type;
        request.id = instanceId;
        request.callbackId = callbackId;
        request.params = message;

        Object result = null;
        // "AppWorker" is matched before the registry lookup. Only the ModuleBridge route returns a
        // value; the other two routes return null.
        if ("AppWorker".equals(request.bridge)) {
            app.setRenderListener(request);
        } else if (ApiRegistry.isRegistered(name)) {
            result = moduleBridge.invoke(request);
        } else {
            // jsbridge direct invoke mode and will handle callbackId by self.
            windvaneBridge.invoke(request);
        }
        return result;
    }


    @Override
    public void onInit() {
        // Releasing here drops ModuleBridge's cached module objects, and WindvaneBridge runs its
        // onDestroyed.
        moduleBridge.release();
        windvaneBridge.release();
    }

    @Override
    public void onRelease() {
        // Only signals page hide to the module bridges; nothing is released.
        moduleBridge.notifyPageHide();
    }

    @Override
    public void onCreate() {
        moduleBridge.onCreate();
        windvaneBridge.onCreate();
    }

    @Override
    public void onStart() {
        moduleBridge.onStart();
        windvaneBridge.onStart();
    }

    @Override
    public void onPause() {
        moduleBridge.onPause();
        windvaneBridge.onPause();
    }

    @Override
    public void onResume() {
        moduleBridge.onResume();
        windvaneBridge.onResume();
    }

    @Override
    public void onStop() {
        moduleBridge.onStop();
        windvaneBridge.onStop();
    }

    @Override
    public void onDestroyed() {
        moduleBridge.onDestroyed();
        windvaneBridge.onDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ModuleBridge may add requestCode and resultCode extras to data before WindvaneBridge
        // receives the same Intent.
        moduleBridge.onActivityResult(requestCode, resultCode, data);
        windvaneBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        moduleBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        windvaneBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
