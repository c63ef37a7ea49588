/*
 * Builds a JSON HTTP task for the push button list endpoint, parsed into a SettingPushModel. The
 * constructor adds no parameters of its own.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.SettingPushModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class PushSettingRequest extends  JsonHttpTask<SettingPushModel>{
    public  PushSettingRequest(HttpCallBack callBack, Context ctx,String pushStatus) {
        super(callBack, ctx, AppConstants.pushButtonListUrl);

    }
}
