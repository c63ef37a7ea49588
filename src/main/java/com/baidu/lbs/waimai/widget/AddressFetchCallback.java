/*
 * Handles the success of an HTTP request by copying the city id and city name from the title bar's
 * address task model into the given address params, then calling HomeTitleBar.finishAddressFetch.
 * The model is read from titleBar.addressTask, not from the task passed to onSuccess. If that
 * task, its model or the params is null, nothing is copied, but the fetch is still finished. The
 * start and exception callbacks do nothing.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class AddressFetchCallback implements HttpCallBack {
    private HomeTitleBar titleBar;
    private ShopAddressTask.CallbackAddressParams params;

    AddressFetchCallback(HomeTitleBar titleBar, ShopAddressTask.CallbackAddressParams params) {
        this.titleBar = titleBar;
        this.params = params;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        try {
            if (titleBar.addressTask != null && titleBar.addressTask.getModel() != null && null
                    != params) {
                NearbyTaskModel model =
                        (NearbyTaskModel) titleBar.addressTask.getModel();
                if (model != null) {
                    NearbyTaskModel.AddressModel addressData = model.getAddress();
                    if (addressData != null) {
                        params.setCityId(addressData.getCityId());
                        params.setCityName(addressData.getCityName());
                    }
                }
            }

            // This call runs on both the normal path and the catch path, so an exception while
            // reading the model still ends the fetch.
            HomeTitleBar.finishAddressFetch(titleBar);
        } catch (Exception e) {
            HomeTitleBar.finishAddressFetch(titleBar);
        }
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onException(HttpTask task,
                                  EXCEPTION_TYPE exceptionType,
                                  Exception exception) {
    }
}
