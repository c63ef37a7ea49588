/*
 * Adapts a GCanvasInstance to the bridge dispatch flow: the constructor stores the owner and
 * bridge name, which getInstance and getBridgeName hand to BridgeDispatcher.dispatchCall, and a
 * call that passes validation ends in invoke.
 */
package app.network;

import android.content.Intent;

import com.taobao.windmill.rt.runtime.AppInstance;

public class AppWorker extends BridgeDispatcher {

    private GCanvasInstance instance;
    private String name;

    @Override
    protected AppInstance getInstance() {
        return getOwner();
    }

    public AppWorker(GCanvasInstance gCanvasInstance, String name) {
        this.instance = gCanvasInstance;
        this.name = name;
    }


    /**
     * Receives the bridge and method halves of the dispatched name but always returns null, so
     * dispatchCall yields null for this worker.
     */
    @Override
    public Object invoke(String bridge, String method, String params, String context) {
        return null;
    }

    protected GCanvasInstance getOwner() {
        return instance;
    }

    @Override
    protected String getBridgeName() {
        return name;
    }

    /**
     * All lifecycle callbacks below do nothing.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRelease() {

    }
}
