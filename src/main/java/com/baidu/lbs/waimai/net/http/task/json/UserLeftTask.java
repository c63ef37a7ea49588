/*
 * Loads one page of UserLeftItemModel entries, parsed into a GetUserLeftModel, filtered by a time
 * type.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.GetUserLeftModel;
import com.baidu.lbs.waimai.model.UserLeftItemModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class UserLeftTask extends DataSetJSONHttpTask<GetUserLeftModel, UserLeftItemModel>
{
    public UserLeftTask(HttpCallBack callback, Context context, String page,int timeType)
    {
        // The page and the size 10 given to the base match the page and count form fields.
        // timeType is sent as its decimal text, so 3 becomes "3".
        super(context, callback, "http://client.takeout.example/mobileui/pay/v1/getuserleft", page, 10);
        addFormParams("page", page);
        addFormParams("count", "10");
        addFormParams("time_type", String.valueOf(timeType));
        addFormParams("bduss", PassportHelper.getBDUSS());
    }
}
