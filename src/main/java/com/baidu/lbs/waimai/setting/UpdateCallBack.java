/*
 * Receives the result of the update check started from the settings fragment. On success it reads
 * the model from the task stored on the fragment and, when both the model and its result are
 * present, runs an upgrade check with it. The start and exception callbacks do nothing.
 */
package com.baidu.lbs.waimai.setting;

import com.baidu.lbs.waimai.UpgradeChecker;
import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class UpdateCallBack implements HttpCallBack {

    private UpdateClickListener updateClick;
    
    UpdateCallBack(UpdateClickListener updateClick) {
        this.updateClick = updateClick;
    }
    
    @Override
    public final void onStart(HttpTask task) {

    }

    @Override
    public final void onSuccess(HttpTask task) {
        StartUpModel model = (StartUpModel) updateClick.fragment.updateTask.getModel();
        if (model != null && model.getResult() != null) {
            UpgradeChecker checker = new UpgradeChecker(updateClick.fragment.getActivity());
            checker.checkUpgrade(false, model);
        }

    }

    @Override
    public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
    }

}
