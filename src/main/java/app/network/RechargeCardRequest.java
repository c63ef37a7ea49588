/*
 * Submits a card code to the exchange-code endpoint and parses the reply into a RechargeModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.RechargeModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RechargeCardRequest extends JsonHttpTask<RechargeModel> {
    public RechargeCardRequest(HttpCallBack callback, Context context, String card) {
        super(callback, context, AppConstants.ApiEndpoints.exchangeCodeUrl);
        addFormParams("cardcode", card);
    }
}
