/*
 * Sends a code to the code-check endpoint, adding a pay platform only in one case.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SignCodeRequest extends JsonHttpTask<JSONModel> {
    public SignCodeRequest(HttpCallBack callback, Context context, String code, String payType) {
        super(callback, context, AppConstants.ApiEndpoints.judgeCodeUrl);
        addFormParams("code", code);
        // pay_plat is sent only when payType is exactly "0"; any other value, or null, leaves it
        // out.
        if ("0".equals(payType)) {
            addFormParams("pay_plat", payType);
        }

    }
}
