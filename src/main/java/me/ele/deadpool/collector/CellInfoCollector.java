/*
 * Collector that gathers cell-network data entirely in native code. The map-filling o__0000 is the
 * entry point, and the other overloads take a Context or a list of CellInfo. No Java code here
 * sets telephonyManager.
 */
package me.ele.deadpool.collector;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import cn.securitystack.stee.STEE;

import java.util.List;
import java.util.Map;

public class CellInfoCollector implements Collector {
    TelephonyManager telephonyManager;

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    @STEE
    private native Map<String, Object> o_0_o___(Context context);

    @STEE
    private native Map<String, Object> o__0000(Context context);

    /**
     * Marked for API level 18 or later, so any caller must check the SDK version first.
     */
    @STEE
    @RequiresApi(18)
    private native Map<String, Object> o__0000(List<CellInfo> cellInfoList);
}
