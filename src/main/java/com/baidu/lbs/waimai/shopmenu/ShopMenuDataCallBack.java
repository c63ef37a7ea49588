/*
 * HTTP callback for the shop menu data that controls the fragment's ready flag. ready is cleared
 * when the request starts. It is set again after a failure or after a success that produced a menu
 * model. The other callbacks dismiss the loading dialog only while ready is true.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import de.greenrobot.event.EventBus;

final class ShopMenuDataCallBack implements HttpCallBack {

    private ShopMenuFragment fragment;

    ShopMenuDataCallBack(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(HttpTask task) {
        fragment.showLoadingDialog();
        fragment.ready = false;
    }

    @Override
    public void onSuccess(HttpTask task) {
        fragment.dismissLoadingDialog();
        fragment.updateMenuView();
        // menuModel is checked after updateMenuView runs; a null model shows the empty state and
        // leaves ready false, and only a non-null model posts the menu-done event on the EventBus.
        if (fragment.menuModel == null) {
            fragment.showEmptyState();
        } else {
            fragment.ready = true;
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DATA_DONE));
        }

    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        fragment.dismissLoadingDialog();
        fragment.ready = true;
        // Failure hides the content view and shows the empty state.
        fragment.contentView.setVisibility(View.INVISIBLE);
        fragment.showEmptyState();
    }
}
