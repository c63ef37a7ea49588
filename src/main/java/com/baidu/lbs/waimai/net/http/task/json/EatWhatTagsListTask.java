/*
 * Builds a list request to getUserTagUrl whose response is read as EatWhatTagsListModel with
 * EatWhatTagsItemModel entries, starting from page value "0" with 50 items and adding no form
 * parameters of its own.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;

import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class EatWhatTagsListTask extends DataSetListRequest<EatWhatTagsListModel, EatWhatTagsListModel.EatWhatTagsItemModel> {
    public EatWhatTagsListTask(Context context, HttpCallBack callBack) {
        super(context, callBack, AppConstants.ApiUrls.getUserTagUrl, "0", 50);
    }
}
