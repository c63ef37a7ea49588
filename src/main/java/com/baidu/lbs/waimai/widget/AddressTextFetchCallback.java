/*
 * Completes an address request on success. It copies the city id, city name and address text from
 * the title bar's address task model into the given params, writes the address into the title text
 * view, and then calls HomeTitleBar.finishAddressFetch. The model comes from titleBar.addressTask
 * rather than from the HttpTask argument. The start and exception callbacks are empty, so the
 * finish call happens only after a success.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class AddressTextFetchCallback implements HttpCallBack {
    private HomeTitleBar titleBar;
    private ShopAddressTask.CallbackAddressParams params;

    AddressTextFetchCallback(HomeTitleBar titleBar, ShopAddressTask.CallbackAddressParams params) {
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
                        params.setAddressName(addressData.getAddress());
                    }

                    if (titleBar.titleText != null) {
                        titleBar.titleText.setText(addressData.getAddress());
                    }
                }
            }

            // This call runs on both the normal path and the catch path, so any exception raised
            // while reading the model or setting the text still ends the fetch.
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
