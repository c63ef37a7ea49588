/*
 * Contract receiving start, stop and destroy lifecycle callbacks.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface NavLifecycle {

    void onStart();

    void onStop();

    void onDestroy();
}
