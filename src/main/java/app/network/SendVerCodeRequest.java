/*
 * Builds a JSON HTTP task that asks the endpoint to send a verification code of the given type and
 * parses the reply into a SendVerCodeModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.SendVerCodeModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

public class SendVerCodeRequest extends JsonHttpTask<SendVerCodeModel> {

    public SendVerCodeRequest(HttpCallBack callBack, Context ctx, String smsType) {
        super(callBack, ctx, AppConstants.sendVerCodeUrl);
        // from is the fixed string na-android on every call. cuid is filled from
        // DeviceInfo.getEncodedSimOperator.
        addFormParams("from", "na-android");
        addFormParams("type", smsType);
        addFormParams("cuid", DeviceInfo.getEncodedSimOperator(ctx));


    }
}
