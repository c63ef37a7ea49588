/*
 * On a successful request, copies the city id, city name and address from the title bar's address
 * task model into the caller's params, shows the address in the title text, and calls
 * HomeTitleBar.finishAddressFetch. Its logic matches AddressTextFetchCallback line for line. Both
 * read the result from titleBar.addressTask rather than from the HttpTask handed to onSuccess.
 * Nothing happens on start or on a request exception.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class AddressTextUpdateCallback implements HttpCallBack {
    private HomeTitleBar titleBar;
    private ShopAddressTask.CallbackAddressParams params;

    AddressTextUpdateCallback(HomeTitleBar titleBar,
                              ShopAddressTask.CallbackAddressParams params) {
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

                    if (null != addressData) {
                        params.setCityId(addressData.getCityId());
                        params.setCityName(addressData.getCityName());
                        params.setAddressName(addressData.getAddress());
                    }

                    if (null != titleBar.titleText) {
                        titleBar.titleText.setText(addressData.getAddress());
                    }
                }
            }

            // This call is reached on both the normal path and the catch path, so the fetch is
            // ended even if reading the model or updating the title text throws.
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
