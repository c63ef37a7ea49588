/*
 * Loads the list of withholding signings from the sign-list endpoint, as page "0" with count 10,
 * and attaches to each entry an icon for its sign channel. getDataSet rebuilds its result from the
 * parsed model on every call.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.GetWithHoldItemModel;
import me.ele.star.atme.model.GetWithHoldTaskModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class WithHoldRequest extends DataSetListRequest<GetWithHoldTaskModel, GetWithHoldItemModel> {
    public WithHoldRequest(HttpCallBack callback, Context context) {
        super(context, callback, AppConstants.ApiEndpoints.withholdSignListUrl, "0", 10);
    }

    /**
     * Returns a new list even when the parsed list is null, so callers get an empty list rather
     * than null.
     */
    @Override
    public List<GetWithHoldItemModel> getDataSet() {
        List<GetWithHoldItemModel> dataSet = new ArrayList<>();
        List<GetWithHoldItemModel> signList = super.getModel().getDataSet();
        if (signList != null) {
            // Channels 1, 2 and 3 map to the three icons; any other channel value leaves imgSrc as
            // it was.
            for (GetWithHoldItemModel getWithHoldItemModel : signList) {
                //百度钱包
                if (getWithHoldItemModel.getSign_channel() == 1) {
                    getWithHoldItemModel.setImgSrc(AtmeResource.Drawables.bdpayicon);
                    //支付宝
                } else if (getWithHoldItemModel.getSign_channel() == 2) {
                    getWithHoldItemModel.setImgSrc(AtmeResource.Drawables.zfbpayicon);
                    //微信
                } else if (getWithHoldItemModel.getSign_channel() == 3) {
                    getWithHoldItemModel.setImgSrc(AtmeResource.Drawables.wechaticon);
                }
                // Every item is kept, whether or not its channel matched, and the original order
                // is preserved.
                dataSet.add(getWithHoldItemModel);
            }
        }
        return dataSet;
    }
}
