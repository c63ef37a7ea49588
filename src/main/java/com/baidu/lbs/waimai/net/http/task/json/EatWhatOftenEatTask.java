/*
 * Builds a list request to eatAndEatUrl whose response is read as EatWhatOftenEatListModel items,
 * sending the session address coordinates as e_lng and e_lat while lng and lat go out as empty
 * strings.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;

import app.network.DataSetListRequest;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class EatWhatOftenEatTask extends DataSetListRequest<EatWhatOftenEatListModel, EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {
    public EatWhatOftenEatTask(Context context, HttpCallBack callBack) {
        // Passes an empty string and 50 in the positions where the paged sibling tasks pass their
        // page value and item count.
        super(context, callBack, AppConstants.ApiUrls.eatAndEatUrl, "", 50);
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng",String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
    }
}
