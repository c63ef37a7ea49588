package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * Asks the voice result's order-again address where it leads: the answer's result holds the
 * page's url.
 */
public final class UrlCheckTask extends JSONHttpTask<UrlCheckTask.UrlCheckModel> {
    public UrlCheckTask(Context context, HttpCallBack callBack, String url) {
        super(callBack, context, url);
    }

    public UrlCheckModel.Task getTask() {
        return getModel().result;
    }

    public static class UrlCheckModel extends JSONModel {
        Task result;

        public static class Task {
            String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
