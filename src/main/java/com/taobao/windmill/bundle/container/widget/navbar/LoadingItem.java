/*
 * Contract for a navigation bar item that shows and hides loading.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface LoadingItem {

    void showLoading();

    void hideLoading();
}
