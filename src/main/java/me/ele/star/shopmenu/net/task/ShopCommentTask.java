/*
 * Fetches a page of shop comments. The session's address coordinates are sent as both lat/lng and
 * e_lat/e_lng, together with shop id, filter, rank, paging and label fields, all as form fields.
 * The reply is parsed into the nested ShopCommentTaskModel, whose result holds the
 * ShopCommentModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;
import app.network.UserSession;

import me.ele.star.shopmenu.model.ShopCommentModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取商家评论列表
 */
public class ShopCommentTask extends JsonHttpTask<ShopCommentTask.ShopCommentTaskModel> {

    public ShopCommentTask(HttpCallBack callback, Context context, String shopId,
            int start, int count, int bad, int fiveStar, String labelId) {
        super(callback, context, ApiEndpoints.SHOP_COMMENT_URL);

        addFormParams("lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));

        addFormParams("shop_id", shopId);
        // bad is sent as filter_tab and fiveStar as rank, each as a decimal string; e.g. bad 1
        // gives filter_tab "1".
        addFormParams("filter_tab", "" + bad);
        addFormParams("rank", "" + fiveStar);
        addFormParams("start", "" + start);
        addFormParams("count", "" + count);
        addFormParams("label_id", labelId);
    }

    /**
     * Matches the reply shape, with the comment payload under result and the common fields
     * inherited from JSONModel.
     */
    public static class ShopCommentTaskModel extends JSONModel {

        public ShopCommentModel result;

        public ShopCommentModel getResult() {
            return result;
        }

    }
}
