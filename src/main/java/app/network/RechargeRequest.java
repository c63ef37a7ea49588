/*
 * Builds a JSON HTTP task that posts a cash amount and a pay platform to the recharge endpoint and
 * parses the reply into a RechargeModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.RechargeModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RechargeRequest extends JsonHttpTask<RechargeModel>{
    public RechargeRequest(HttpCallBack callBack, Context ctx,String amount,String type) {
        super(callBack, ctx, AppConstants.rechargeUrl);
        addFormParams("cash_amount",amount);
        addFormParams("pay_plat",type);

    }
}
