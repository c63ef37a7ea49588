/*
 * Builds a paged request for the card list, parsed into a MealCardListModel of MealCardItemModel
 * entries.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.MealCardItemModel;
import me.ele.star.atme.model.MealCardListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MealCardListRequest extends DataSetListRequest<MealCardListModel, MealCardItemModel> {


    public MealCardListRequest(Context ctx, HttpCallBack callBack, String page, int count) {
        super(ctx, callBack, AppConstants.cardListUrl, page, count);

        // page and count go to the parent and are also sent as form fields, along with display set
        // to json.
        addFormParams("page", page);
        addFormParams("count", "" + count);
        addFormParams("display","json");


    }
}
