/*
 * Builds a JSON HTTP task that posts a card id to the transaction list endpoint and parses the
 * reply into a MealCardDetailModel for the callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.MealCardDetailModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MealCardDetailRequest extends JsonHttpTask<MealCardDetailModel> {
    public MealCardDetailRequest(HttpCallBack callBack, Context ctx, String  cardId) {
        super(callBack, ctx, AppConstants.transListUrl);
        addFormParams("card_id",cardId);


    }
}
