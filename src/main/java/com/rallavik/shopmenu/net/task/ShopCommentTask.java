/*
 * Builds a form-encoded HTTP request for one page of a shop's comments. The constructor fills
 * every form field up front, and the JSON reply is parsed into ShopCommentTaskModel, whose result
 * field holds the comment data.
 */
package com.rallavik.shopmenu.net.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.JSONHttpTask;
import com.rallavik.shopmenu.model.ShopCommentModel;

public class ShopCommentTask extends JSONHttpTask<ShopCommentTask.ShopCommentTaskModel> {
    public ShopCommentTask(HttpCallBack callBack, Context context,
                           String shopId,
                           int start,
                           int count,
                           int filterTab,
                           int rank,
                           String labelId) {
        super(callBack, context, Constants.Net.SHOP_COMMENT);
        // Both the lng/lat pair and the e_lng/e_lat pair are read from HostBridge while the task
        // is being built, so a later change of location does not reach this request.
        addFormParams("lng", String.valueOf(HostBridge.getLng()));
        addFormParams("lat", String.valueOf(HostBridge.getLat()));
        addFormParams("e_lng", String.valueOf(HostBridge.getLng()));
        addFormParams("e_lat", String.valueOf(HostBridge.getLat()));
        addFormParams("shop_id", shopId);
        addFormParams("filter_tab", filterTab + "");
        addFormParams("rank", rank + "");
        // Integers are sent as their decimal text, e.g. a start of 20 becomes "20".
        addFormParams("start", start + "");
        addFormParams("count", count + "");
        addFormParams("label_id", labelId);
    }

    public static class ShopCommentTaskModel extends JSONModel {
        private ShopCommentModel result;

        public ShopCommentModel getResult() {
            return result;
        }
    }

}
