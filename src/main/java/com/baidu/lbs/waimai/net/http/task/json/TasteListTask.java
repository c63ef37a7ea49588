/*
 * Requests the taste list near the session address. The three-argument constructor sets the shared
 * coordinate URL parameters. The other two constructors call it first and then add taste_id,
 * falling back to a second source when the params carry no taste.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.model.TasteListModel;

import app.network.UserSession;
import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class TasteListTask extends JsonHttpTask<TasteListModel> {

    public TasteListTask(Context context, HttpCallBack callback, ShopListParams params, String taste) {
        this(context, callback, params);
        String t = params.getTaste();
        // The argument is used only when the params taste is empty and the argument is not. Taste
        // "" with argument "7" sends 7, while taste "5" sends 5 whatever the argument holds.
        addFormParams("taste_id", TextUtils.isEmpty(t) && !TextUtils.isEmpty(taste) ? taste : t);
    }

    public TasteListTask(Context context, HttpCallBack callback, ShopListParams params, HomeModel.EightEntry eightEntry) {
        this(context, callback, params);
        String t = params.getTaste();
        // A null eightEntry keeps the params taste, even when that taste is empty.
        addFormParams("taste_id", TextUtils.isEmpty(t) && eightEntry != null ? eightEntry.getId() : t);
    }

    public TasteListTask(Context context, HttpCallBack callback,
                         ShopListParams params) {
        // This constructor never reads params and adds no taste_id, so on its own it sends only
        // the coordinates.
        super(callback, context, AppConstants.ApiEndpoints.tasteListUrl);

        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }

}
