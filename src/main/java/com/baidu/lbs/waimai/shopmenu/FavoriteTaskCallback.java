/*
 * Receives the response of an add or cancel favourite request, whose result the container holds in
 * favoriteToggleTask. onStart posts a menu refresh, and both outcomes post a shop-info update. A
 * network failure or a non-zero error number shows a toast and flips the check box back. Success
 * posts an event on the default EventBus and shows a success toast built from actionName.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.widget.CheckBox;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import de.greenrobot.event.EventBus;

final class FavoriteTaskCallback implements HttpCallBack {
    private ShopMenuFragmentContainer container;
    /**
     * 0 posts FAV_SHOP on success and 1 posts UNFAV_SHOP; any other value posts no event.
     */
    private int requestType;
    /**
     * Passed to the toasts for success and for server errors; the network-failure toast is built
     * without it.
     */
    private int duration;
    private String actionName;
    private CheckBox checkBox;

    FavoriteTaskCallback(ShopMenuFragmentContainer container, int requestType, int duration, String actionName, CheckBox checkBox) {
        this.container = container;
        this.requestType = requestType;
        this.duration = duration;
        this.actionName = actionName;
        this.checkBox = checkBox;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        this.container.postShopInfoUpdate();
        (new MessageToast(this.container.context, this.actionName + "失败，请稍后重试")).show(0);
        // Flips the box back, since the request did not go through.
        checkBox.toggle();
    }

    @Override
    public final void onStart(HttpTask task) {
        this.container.postMenuRefresh();
    }

    @Override
    public final void onSuccess(HttpTask task) {
        this.container.postShopInfoUpdate();
        // errorNo 0 means success; any other value shows the server's errorMsg and flips the box
        // back.
        if(((FavoriteTaskModel)this.container.favoriteToggleTask.getModel()).getErrorNo() == 0) {
            if(this.requestType == 0) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.FAV_SHOP));
            } else if(this.requestType == 1) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.UNFAV_SHOP));
            }
            (new MessageToast(this.container.context, this.duration, this.actionName + "成功")).show(0);
        } else {
            (new MessageToast(this.container.context, this.duration, ((FavoriteTaskModel)this.container.favoriteToggleTask.getModel()).getErrorMsg())).show(0);
            checkBox.toggle();
        }

    }
}
