/*
 * Turns a JSON object string supplied by the caller into form parameters for orderAgainSearchUrl
 * and returns the parsed OrderAgainSearchModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.OrderAgainSearchModel;

import app.network.JsonHttpTask;

import java.util.Iterator;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import org.json.JSONObject;

public class OrderAgainSearchTask extends JsonHttpTask<OrderAgainSearchModel> {


    public OrderAgainSearchTask(Context context,HttpCallBack callBack,String json) {
        super(callBack, context, AppConstants.ApiUrls.orderAgainSearchUrl);
        try {
            // Each top-level key becomes one form field whose value is optString of that key, so
            // nested objects or arrays are sent as their JSON text.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                addFormParams(key,jsonObject.optString(key));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public OrderAgainSearchModel getModel() {
        return mJSONModel;
    }

}
