/*
 * Posts shop_id to feedbackReasonsUrl and parses the reply as ComplainOptTaskModel; the
 * constructor takes Context first but passes the callback first to JsonHttpTask.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ComplainOptTaskModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RequestComplainOptTask extends JsonHttpTask<ComplainOptTaskModel> {

    public RequestComplainOptTask(Context context,HttpCallBack httpCallBack,String shopId) {
        super(httpCallBack,context, AppConstants.ApiUrls.feedbackReasonsUrl);
        addFormParams("shop_id",shopId);
    }
    
}
