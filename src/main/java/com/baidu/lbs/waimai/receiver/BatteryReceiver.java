/*
 * Receives a broadcast whose extras carry battery readings, copies the "status", "level" and
 * "voltage" ints into a new BatteryInfo and stores it through AppSettings for the given context. A
 * loaded hot-fix patch, if present, takes the whole call instead.
 */
package com.baidu.lbs.waimai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.BatteryInfo;
import me.ele.star.waimaihostutils.utils.AppSettings;

public class BatteryReceiver extends BroadcastReceiver {
    public BatteryReceiver() {
        super();
        // The lookup result is discarded here, so construction itself never dispatches to a patch.
        InstantFixClassMap.get(4717, 31122);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A loaded hot-fix patch, if any, handles the call instead
        IncrementalChange change = InstantFixClassMap.get(4717, 31123);
        if (change != null) {
            change._access$dispatch(31123, this, context, intent);
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so a broadcast lacking any of these
            // extras records 0 for that reading rather than failing.
            if (extras != null) {
                int status = extras.getInt("status");
                BatteryInfo info = new BatteryInfo();
                info.setBatteryLevel(extras.getInt("level"));
                info.setBatteryStatus(status);
                info.setBatteryVoltage(extras.getInt("voltage"));
                AppSettings.saveBatteryInfo(context, info);
            }
        }
    }
}
