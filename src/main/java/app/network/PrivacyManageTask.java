/*
 * Requests the privacy-number settings for the session's current address and parses the reply into
 * PrivacyManageModel through JsonHttpTask.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.PrivacyManageModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 隐私号管理接口
 *
 */
public class PrivacyManageTask extends JsonHttpTask<PrivacyManageModel> {

    public PrivacyManageTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, AppConstants.privacyManageUrl);

        // lat and lng are sent empty; the position goes only as e_lat and e_lng, the session
        // address coordinates turned into strings by appending "".
        this.addFormParams("lat", "");
        this.addFormParams("lng", "");
        this.addFormParams("e_lat", UserSession.getAddressLat() + "");
        this.addFormParams("e_lng", UserSession.getAddressLng() + "");

        this.addFormParams("return_type", "all");
        addURLParams("rnv", "0.40.0");
    }
}
