package com.taobao.windmill.service;

import android.content.Context;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.core.WindmillContext;

public class ProgressService implements TimeTracker{

    /**
     * Contexts other than a WindmillContext are ignored. Times go to the bridge registered under
     * the empty name, and nothing is recorded when it is absent.
     */
    @Override
    public void recordDuration(Context context, long timeStart, long timeEnd){
        if(!(context instanceof WindmillContext)){
            return;
        }
        BridgeContext bridgeContext = ((WindmillContext)context).getBridge("");
        if(bridgeContext != null){
            bridgeContext.recordTime(timeStart, timeEnd);
        }
    }

}
