/*
 * Builds a JSON HTTP task that posts the given cash amount to the withdraw endpoint and reports
 * the parsed JSONModel to the callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CashAmountRequest extends JsonHttpTask<JSONModel> {
    public CashAmountRequest(HttpCallBack callBack, Context ctx, String amount) {
        super(callBack, ctx, AppConstants.withdrawUrl);

        addFormParams("cash_amount", amount);

    }
}
