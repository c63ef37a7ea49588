/*
 * Builds the form request for one page of a shop's comments. The constructor points the task at
 * the shop-comment endpoint and adds form parameters: location, shop id, filter tab, rank, paging
 * window and label id. The nested model exposes the decoded result object. Every numeric argument
 * is sent as its decimal text.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopCommentModel;
import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public class ShopCommentTask extends JSONHttpTask<ShopCommentTask.ShopCommentTaskModel> {

    public ShopCommentTask(HttpCallBack httpCallBack, Context context, String shopId, int start, int count,
                           int tab, int rank, String labelId) {
        super(httpCallBack, context, Constants.Net.SHOP_COMMENT);
        // Appending an empty string turns the coordinate into text, so a latitude of 31.2 is sent
        // as "31.2". shopId and labelId are passed through without any null check.
        addFormParams("lat", HostBridge.getLat() + "");
        addFormParams("lng", HostBridge.getLng() + "");
        addFormParams("shop_id", shopId);
        addFormParams("filter_tab", tab + "");
        addFormParams("rank", rank + "");
        // For example, start 20 and count 10 go out as the strings "20" and "10".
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
