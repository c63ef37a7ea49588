/*
 * Binds the generic data-set controller to the EatAndEatTask request, typed on the often-eat list
 * model and its item model; the constructor only forwards context and handler to the base class.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import com.baidu.lbs.waimai.net.http.task.json.EatAndEatTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class EatWhatOftenEatController extends
        DataSetController<EatWhatOftenEatListModel, EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {

    EatWhatOftenEatController(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callBack) {
        // Each call builds a new task tied to the given callback and this controller's context.
        return new EatAndEatTask(this.context, callBack);
    }
}
