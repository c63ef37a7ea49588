/*
 * Requests userInfoUrl with no parameters of its own and reads the reply as UserInfoModel; unlike
 * some sibling tasks, it does not override getModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.UserInfoModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class GetUserInfoTask extends JsonHttpTask<UserInfoModel> {

    public GetUserInfoTask(HttpCallBack hcb, Context context) {
        super(hcb, context, AppConstants.ApiUrls.userInfoUrl);
    }

}
