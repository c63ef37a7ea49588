/*
 * Requests user info with only the bduss value, and the JSONHttpTask base parses the reply as a
 * UserInfoModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.UserInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class UserInfoTask extends JSONHttpTask<UserInfoModel>
{
    public UserInfoTask(HttpCallBack httpCallBack, Context context)
    {
        super(httpCallBack, context, "http://client.takeout.example/mobileui/user/v1/getuserinfo");
        addFormParams("bduss", PassportHelper.getBDUSS());

    }
}
