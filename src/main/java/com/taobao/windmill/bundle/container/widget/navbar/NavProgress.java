/*
 * Contract for a progress indicator that can be shown, hidden and queried.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface NavProgress {
    boolean isShowing();

    void show();

    void hide();
}
