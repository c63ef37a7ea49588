/*
 * Requests one page of items from the userLeftUrl endpoint, filtered by a time type, and parses
 * them into UserLeftItemModel entries.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.GetUserLeftModel;
import me.ele.star.atme.model.UserLeftItemModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class UserLeftRequest extends DataSetListRequest<GetUserLeftModel, UserLeftItemModel> {
    public UserLeftRequest(HttpCallBack callback, Context context, String page, int count, int timeType) {
        super(context, callback, AppConstants.ApiEndpoints.userLeftUrl, page, count);
        // page and count go both to the superclass and as explicit form values; count and timeType
        // are sent as decimal strings.
        addFormParams("page", page);
        addFormParams("count", count + "");
        addFormParams("time_type", timeType + "");
    }
}
