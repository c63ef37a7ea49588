/*
 * Posts a verification code together with a new limit amount to the account-limit endpoint and
 * parses the reply as a generic JSON model.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CreditLimitRequest extends JsonHttpTask<JSONModel> {
    public CreditLimitRequest(HttpCallBack callback, Context context, String code, String limitAmount) {
        super(callback, context,  AppConstants.ApiEndpoints.changeAccountLimitUrl);
        addFormParams("ver_code", code);
        addFormParams("limit_amount", limitAmount);
    }
}
