/*
 * Handles the reply to an add or remove favorite request from the shop menu. favType picks the
 * event posted on success (0 added, 1 removed), shopName starts each toast text, and favCheckBox
 * is toggled back when the request fails or returns a non-zero error number. The activity's data
 * is refreshed on every outcome.
 */
package com.baidu.lbs.waimai;

import android.widget.CheckBox;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class FavoriteTaskCallback implements HttpCallBack {

    private ShopMenuActivity activity;
    private int favType;
    private int toastDuration;
    private String shopName;
    private CheckBox favCheckBox;

    FavoriteTaskCallback(ShopMenuActivity activity, int favType,
            int toastDuration, String shopName, CheckBox checkbox) {
        this.activity = activity;
        this.favType = favType;
        this.toastDuration = toastDuration;
        this.shopName = shopName;
        this.favCheckBox = checkbox;
    }

    @Override
    public final void onException(HttpTask task,
            EXCEPTION_TYPE type, Exception e) {
        activity.refreshData();
        // The exception toast uses the default length, unlike the reply toasts, which pass
        // toastDuration.
        new MessageToast(activity, shopName + "失败，请稍后重试")
                .show(0);
        favCheckBox.toggle();
    }

    @Override
    public final void onStart(HttpTask task) {
        // Only the view is refreshed at start; data is refreshed once the request ends.
        activity.refreshView();
    }

    @Override
    public final void onSuccess(HttpTask task) {
        activity.refreshData();
        // The model comes from the activity's favoriteTask, not from the task argument.
        if (((FavoriteTaskModel)activity.favoriteTask.getModel())
                .getErrorNo() == 0) {

            // A favType other than 0 or 1 posts no event but still shows the success toast.
            if (favType == 0) {
                de.greenrobot.event.EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.FAV_SHOP));
            } else if (favType == 1) {
                de.greenrobot.event.EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.UNFAV_SHOP));
            }
            new MessageToast(activity, toastDuration, shopName + "成功")
                    .show(0);
        } else {
            new MessageToast(activity, toastDuration,
                    ((FavoriteTaskModel)activity.favoriteTask.getModel())
                            .getErrorMsg()).show(0);
            favCheckBox.toggle();
        }
    }
}
