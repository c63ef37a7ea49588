/*
 * Requests subclassifyUrl with no parameters of its own and returns the parsed
 * HomeNaviSubCategoryModel; the constructor takes Context first but passes the callback first to
 * JsonHttpTask.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HomeNaviSubCategoryModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class HomeNaviSubCatetoryTask extends JsonHttpTask<HomeNaviSubCategoryModel> {

    public HomeNaviSubCatetoryTask(Context context, HttpCallBack httpCallBack) {
        super(httpCallBack, context, AppConstants.ApiUrls.subclassifyUrl);
    }

    @Override
    public HomeNaviSubCategoryModel getModel() {
        return mJSONModel;
    }

}
