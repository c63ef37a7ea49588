/*
 * Starts an update check on tap: it builds a start-up request with an UpdateCallBack, stores it on
 * the settings fragment, where the callback later reads its model, then executes it.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.net.http.task.json.StartUpTask;

final class UpdateClickListener implements View.OnClickListener {

    final SettingFragment fragment;
    
    UpdateClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.updateTask = new StartUpTask(new UpdateCallBack(this), fragment.getActivity());
        fragment.updateTask.execute();
    }

}
