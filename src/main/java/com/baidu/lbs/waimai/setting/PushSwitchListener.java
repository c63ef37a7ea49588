/*
 * Reacts to the push switch: it saves the new state as 1 or 0 under a preferences key, then sends
 * an operate-activity action to the host service with a flag that is the inverse of the switch
 * state.
 */
package com.baidu.lbs.waimai.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.util.SharedPrefsUtil;
import com.baidu.lbs.waimai.widget.SlipButton;
import com.baidu.waimai.link.HostService;

final class PushSwitchListener implements SlipButton.OnSwitchListener {

    private SettingFragment fragment;
    
    PushSwitchListener(SettingFragment fragment) {
        this.fragment  = fragment;
    }
    
    @Override
    public final void onSwitchChanged(boolean isChecked) {

        FragmentActivity activity = fragment.getActivity();
        // When the fragment is detached the preference is not saved, but the service intent below
        // is still sent because it uses the application context.
        if(activity != null) {
            SharedPreferences preferences = SharedPrefsUtil.getSharedPrefs(activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("KEY_SETTING_PUSH_CHECK", isChecked ? 1 : 0);
            editor.commit();
        }

        Context pushContext = WaimaiApplication.getInstance();
        Intent intent = new Intent(pushContext, HostService.class);
        intent.setAction("com.baidu.waimai.link.action.operateactivity");
        // For example, turning the switch on sends false and turning it off sends true.
        intent.putExtra("switchoperatactivity", isChecked ? false : true);
        pushContext.startService(intent);
    
    }

}
