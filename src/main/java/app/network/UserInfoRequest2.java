/*
 * Requests the user's info from the user-info endpoint with no extra parameters and parses the
 * reply into a UserInfoModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.UserInfoModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class UserInfoRequest2 extends JsonHttpTask<UserInfoModel> {
    public UserInfoRequest2(HttpCallBack callback, Context context) {
        super(callback, context, AppConstants.ApiEndpoints.userInfoUrl);
    }

}
